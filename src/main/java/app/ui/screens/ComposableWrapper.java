/*
 * Restart lambda for AppScreens.RankPageContent. It keeps that call's arguments and original
 * change flags so the composition can re-run this one function with the same inputs. The incoming
 * change word p2 is read and ignored; only the stored flags are passed on.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.rank.RankPageState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final int mode;
    public final RankPageState config;
    public final boolean enabled;
    public final float ratio;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function1 onChange;
    public final int changedFlags;

    public ComposableWrapper(int mode, RankPageState config, boolean enabled, float ratio, Function0 onClick, Function0 onLongClick, Function1 onChange, int changedFlags) {
        this.mode = mode;
        this.config = config;
        this.enabled = enabled;
        this.ratio = ratio;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onChange = onChange;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer)p1;
        ((Number)p2).intValue();
        int changedFlags = this.changedFlags;
        // OR-ing in 1 sets the force bit, so the restarted RankPageContent runs instead of
        // skipping. updateChangedFlags then turns the stored flags into the form a restarted call
        // expects.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x00000001);
        AppScreens.RankPageContent(this.mode, this.config, this.enabled, this.ratio, this.onClick, this.onLongClick, this.onChange, composer, updatedFlags);
        return kotlin.Unit.INSTANCE;
    }
}
