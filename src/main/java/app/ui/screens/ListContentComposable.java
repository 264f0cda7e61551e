/*
 * Restart lambda for AppScreens.CommunityMediaPreview. It stores the media list, modifier, enabled
 * flag, click callback, change flags and a trailing int. It replays them in one call when the
 * composition restarts that function, and the incoming change word p2 is read and discarded.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListContentComposable implements Function2 {
    public final int kind;
    public final List items;
    public final Modifier modifier;
    public final boolean enabled;
    public final Function1 onClick;
    public final int changedFlags;
    /**
     * Passed on unchanged as the last argument, after the composer and the updated flags; its
     * meaning is set by CommunityMediaPreview.
     */
    public final int index;

    public ListContentComposable(List items, Modifier modifier, boolean enabled, Function1 onClick, int changedFlags, int index, int kind) {
        this.kind = kind;
        this.items = items;
        this.modifier = modifier;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.index = index;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                List items = this.items;
                Modifier modifier = this.modifier;
                boolean enabled = this.enabled;
                Function1 onClick = this.onClick;
                int changedFlags = this.changedFlags;
                // The force bit is added so the preview re-runs rather than skipping, and
                // updateChangedFlags turns the stored flags into the form a restarted call
                // expects.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x00000001);
                int index = this.index;
                AppScreens.CommunityMediaPreview(items, modifier, enabled, onClick, composer, updatedFlags, index);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer)p1;
                ((Number)p2).intValue();
                List items = this.items;
                Modifier modifier = this.modifier;
                boolean enabled = this.enabled;
                Function1 onClick = this.onClick;
                int changedFlags = this.changedFlags;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x00000001);
                int index = this.index;
                AppScreens.CommunityMediaPreview(items, modifier, enabled, onClick, composer, updatedFlags, index);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
