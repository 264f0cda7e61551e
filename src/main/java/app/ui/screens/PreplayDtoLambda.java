/*
 * Re-invokes RewardedPreplayDialog with the preplay data, the reward and token readiness flags,
 * and the start and dismiss callbacks captured at construction.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.brivivex.shop.jy.data.remote.AdRewardedPreplayDto;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PreplayDtoLambda implements Function2 {
    public final AdRewardedPreplayDto preplay;
    public final boolean rewardReady;
    public final boolean tokenReady;
    public final Function0 onDismiss;
    public final Function0 onStart;
    public final int flags;

    /**
     * onStart comes before onDismiss here, matching the dialog's argument order, while the fields
     * are declared the other way round.
     */
    public PreplayDtoLambda(AdRewardedPreplayDto preplay, boolean rewardReady, boolean tokenReady, Function0 onStart, Function0 onDismiss, int flags) {
        this.preplay = preplay;
        this.rewardReady = rewardReady;
        this.tokenReady = tokenReady;
        this.onStart = onStart;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        ((Integer) changed).intValue();
        // The changed argument is ignored. The stored flags, with bit 0 set, are passed through
        // updateChangedFlags.
        AppScreens.RewardedPreplayDialog(
                this.preplay,
                this.rewardReady,
                this.tokenReady,
                this.onStart,
                this.onDismiss,
                $composer,
                RecomposeScopeImplKt.updateChangedFlags(this.flags | 1)
        );
        return kotlin.Unit.INSTANCE;
    }
}
