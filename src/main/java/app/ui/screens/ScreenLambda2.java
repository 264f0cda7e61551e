/*
 * Restart block with two modes sharing ten generic slots. Variant 0 casts the slots back to their
 * types and re-calls CommunityCircleContent with the Composer it gets; variant 1 holds a
 * ComposableLambdaImpl in host and the nine other slots as untyped arguments. In both modes the
 * stored changed word gets bit 0 set and passes through updateChangedFlags before the call.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function6;

public final class ScreenLambda2 implements Function2 {
    public final int changed;
    /**
     * CommunityAnimeCircleState in variant 0, the ComposableLambdaImpl to replay in variant 1.
     */
    public final Object host;
    /**
     * In variant 1 this slot and the eight after it, through lastAction, are passed as the
     * lambda's arguments in field order.
     */
    public final Object listState;
    public final Object account;
    public final Object title;
    public final Object firstAction;
    public final Object secondAction;
    public final Object firstCallback;
    public final Object secondCallback;
    public final Object content;
    public final Object lastAction;
    /**
     * 0 from the typed constructor, 1 from the ComposableLambdaImpl constructor; the switch treats
     * any non-zero value as 1.
     */
    public final int variant;

    public ScreenLambda2(CommunityAnimeCircleState communityAnimeCircleState, ListScreenState listScreenState, LocalAccountState localAccountState, String str, Function0 function0, Function0 function02, Function1 function1, Function1 function12, Function6 function6, Function0 function03, int i) {
        this.variant = 0;
        this.host = communityAnimeCircleState;
        this.listState = listScreenState;
        this.account = localAccountState;
        this.title = str;
        this.firstAction = function0;
        this.secondAction = function02;
        this.firstCallback = function1;
        this.secondCallback = function12;
        this.content = function6;
        this.lastAction = function03;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Ten values go in declaration order, then the Composer and the flags; e.g.
                // changed = 8 is passed as updateChangedFlags(9).
                AppScreens.CommunityCircleContent((CommunityAnimeCircleState) this.host, (ListScreenState) this.listState, (LocalAccountState) this.account, (String) this.title, (Function0) this.firstAction, (Function0) this.secondAction, (Function1) this.firstCallback, (Function1) this.secondCallback, (Function6) this.content, (Function0) this.lastAction, composer, iUpdateChangedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                // Unboxed but not used; only the stored changed word feeds the flags.
                int iIntValue = ((Integer) obj2).intValue();
                Object obj3 = this.listState;
                Object obj4 = this.account;
                Object obj5 = this.title;
                Object obj6 = this.firstAction;
                Object obj7 = this.secondAction;
                Object obj8 = this.firstCallback;
                Object obj9 = this.secondCallback;
                Object obj10 = this.content;
                // Variant 1 replays the composable lambda with the nine stored values and the stored
                // changed word, and returns what it returns.
                return ((ComposableLambdaImpl) this.host).invoke(obj3, obj4, obj5, obj6, obj7, obj8, obj9, obj10, this.lastAction, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        }
    }

    public ScreenLambda2(ComposableLambdaImpl composableLambdaImpl, Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object obj7, Object obj8, Object obj9, int i) {
        this.variant = 1;
        this.host = composableLambdaImpl;
        this.listState = obj;
        this.account = obj2;
        this.title = obj3;
        this.firstAction = obj4;
        this.secondAction = obj5;
        this.firstCallback = obj6;
        this.secondCallback = obj7;
        this.content = obj8;
        this.lastAction = obj9;
        this.changed = i;
    }
}
