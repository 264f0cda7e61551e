/*
 * Restart lambda shared by two composables, chosen by which constructor was used. Mode 0 re-runs
 * AppScreens.fullscreenEpisodePanel and mode 1 re-runs AppScreens.rankingSection. Both get the
 * stored text, list, dismiss and click callbacks, plus the original change flags with the force
 * bit added. The two constructors take the same types in different orders, so the order of
 * arguments at the call site is what chooses the panel.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListComposable implements Function2 {
    public final int mode;
    public final String text;
    public final List items;
    public final Function1 onClick;
    public final Function0 onDismiss;
    public final int changedFlags;

    public ListComposable(List items, String text, Function0 onDismiss, Function1 onClick, int changedFlags) {
        mode = 0;
        this.items = items;
        this.text = text;
        this.onDismiss = onDismiss;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    public ListComposable(String text, List items, Function1 onClick, Function0 onDismiss, int changedFlags) {
        mode = 1;
        this.text = text;
        this.items = items;
        this.onClick = onClick;
        this.onDismiss = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        Composer composer = (Composer)p1;
        ((Number)p2).intValue();
        switch (mode) {
            case 0: {
                int changedFlags = this.changedFlags;
                // OR-ing in 1 sets the force bit so the restarted panel does not skip; the other
                // stored bits still describe the original arguments.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x00000001);
                String s = this.text;
                List items = this.items;
                Function1 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                // The call order is text, list, dismiss, click, which differs from the mode 0
                // constructor's order of list, text, dismiss, click.
                AppScreens.fullscreenEpisodePanel(s, items, onDismiss, onClick, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                int changedFlags = this.changedFlags;
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 0x00000001);
                String s = this.text;
                List items = this.items;
                Function1 onClick = this.onClick;
                Function0 onDismiss = this.onDismiss;
                AppScreens.rankingSection(s, items, onDismiss, onClick, composer, updatedFlags);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
