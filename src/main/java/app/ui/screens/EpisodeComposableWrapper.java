/*
 * Compose restart lambda for two composables picked by variant. Variant 0 calls
 * AppScreens.accountCommunityStatusFilters with a String, a one-argument callback and a flag; any
 * other variant calls AppScreens.episodeChip with an EpisodeDto, a flag and a no-argument
 * callback. target and callback are typed loosely so one class holds both, and each constructor
 * fixes the variant that matches the types it accepts.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brivivex.shop.jy.data.remote.EpisodeDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Function;
import kotlin.Unit;

public final class EpisodeComposableWrapper implements Function2 {
    public final int variant;
    public final Object target;
    public final boolean flag;
    public final Function callback;
    public final int changed;

    public EpisodeComposableWrapper(EpisodeDto target, boolean flag, Function0 callback, int changed) {
        this.variant = 1;
        this.target = target;
        this.flag = flag;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int updateChangedFlags;
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        Integer num = (Integer) changedObject;
        switch (variant) {
            case 0:
                // getClass only null-checks the boxed Integer; its value is never used.
                num.getClass();
                updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                Function1 onChange = (Function1) this.callback;
                boolean flag = this.flag;
                AppScreens.accountCommunityStatusFilters((String) this.target, onChange, flag, composer, updateChangedFlags);
                return Unit.INSTANCE;
            default:
                num.intValue();
                // The trailing 2 is a Compose default mask with the second parameter's bit set.
                // The modifier therefore counts as defaulted, and Modifier.Companion only fills
                // the slot.
                AppScreens.episodeChip((EpisodeDto) this.target, androidx.compose.ui.Modifier.Companion, this.flag, (Function0) this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 2);
                return Unit.INSTANCE;
        }
    }

    public EpisodeComposableWrapper(String target, Function1 callback, boolean flag, int changed) {
        this.variant = 0;
        this.target = target;
        this.callback = callback;
        this.flag = flag;
        this.changed = changed;
    }
}
