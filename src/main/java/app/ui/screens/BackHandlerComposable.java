/*
 * Holds the arguments of one of three composables and, when invoked as a (Composer, Integer)
 * function, calls that composable again with them and the given Composer. kind selects the target:
 * 0 calls AppScreens.accountVipBadge, 1 calls BackHandler, and any other value calls
 * PredictiveBackHandler. content is stored as a plain kotlin.Function and cast according to kind,
 * so its type must match the chosen target.
 */
package app.ui.screens;

import androidx.activity.compose.BackHandlerKt;
import androidx.activity.compose.PredictiveBackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BackHandlerComposable implements Function2 {
    public final int kind;

    public final boolean enabled;

    /**
     * Cast to Function0 for kinds 0 and 1 and to Function2 for any other kind, so a content of the
     * wrong type fails with ClassCastException at invoke.
     */
    public final kotlin.Function content;

    public final int changedFlags;

    public final int flags;

    /**
     * The argument order differs from the field order, and kind comes last.
     */
    public BackHandlerComposable(boolean bl, kotlin.Function content, int n, int n2, int n3) {
        this.kind = n3;
        this.enabled = bl;
        this.content = content;
        this.changedFlags = n;
        this.flags = n2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The Integer argument is only unboxed and never used, so a null there throws
        // NullPointerException in every branch.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)object;
                ((Integer)object2).getClass();
                // Every kind ORs bit 0 into changedFlags before passing it on; flags goes as stored.
                int n = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                Function0 function0 = (Function0)this.content;
                int n2 = this.flags;
                AppScreens.accountVipBadge(this.enabled, function0, composer, n, n2);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)object;
                int n = (Integer)object2;
                int n2 = this.changedFlags;
                int n3 = this.flags;
                BackHandlerKt.BackHandler(this.enabled, (Function0)this.content, composer, RecomposeScopeImplKt.updateChangedFlags(n2 | 1), n3);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)object;
                int n = (Integer)object2;
                int n2 = this.changedFlags;
                int n4 = this.flags;
                PredictiveBackHandlerKt.PredictiveBackHandler(this.enabled, (Function2)this.content, composer, RecomposeScopeImplKt.updateChangedFlags(n2 | 1), n4);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
