/*
 * Restart lambda for AppScreens.RankListFooter. It keeps three booleans and the original change
 * flags and replays the footer call with them when its scope is recomposed.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

public final class ReapplyFlagsContent implements Function2 {
    public final int kind;
    public final boolean enabled;
    public final boolean selected;
    public final boolean visible;
    public final int changedFlags;

    /**
     * The constructor takes the flags first, while the footer call below takes them last, after
     * the composer.
     */
    public ReapplyFlagsContent(int changedFlags, int kind, boolean enabled, boolean selected, boolean visible) {
        this.kind = kind;
        this.enabled = enabled;
        this.selected = selected;
        this.visible = visible;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int kind = this.kind;
        Composer composer = (Composer)p1;
        ((Number)p2).intValue();
        switch (kind) {
            case 0: {
                boolean enabled = this.enabled;
                boolean selected = this.selected;
                boolean visible = this.visible;
                int changedFlags1 = this.changedFlags;
                // Bit 0 is OR-ed in so the footer runs instead of skipping; the caller's own
                // change word p2 is read and not used.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags1 | 0x00000001);
                AppScreens.RankListFooter(enabled, selected, visible, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                boolean enabled = this.enabled;
                boolean selected = this.selected;
                boolean visible = this.visible;
                int changedFlags1 = this.changedFlags;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags1 | 0x00000001);
                AppScreens.RankListFooter(enabled, selected, visible, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
