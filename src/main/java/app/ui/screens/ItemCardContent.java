/*
 * Restart lambda that re-runs AppScreens.playerTitleBlock with the page state, enabled flag, id,
 * click and long-click callbacks, and content slot captured at construction.
 */
package app.ui.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ItemCardContent implements Function2 {
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function3 content;
    public final PlayerPageState item;
    public final boolean enabled;
    /**
     * Passed to playerTitleBlock as a long, unchanged.
     */
    public final long id;
    public final int changedFlags;

    public ItemCardContent(PlayerPageState playerPage, boolean z, long j, Function0 Function0, Function0 Function02, Function3 Function3, int i) {
        this.item = playerPage;
        this.enabled = z;
        this.id = j;
        this.onClick = Function0;
        this.onLongClick = Function02;
        this.content = Function3;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).getClass();
        // Stored flags get bit 1 set and go through updateChangedFlags, which makes the block run
        // again on recomposition instead of being skipped.
        AppScreens.playerTitleBlock(this.item, this.enabled, this.id, this.onClick, this.onLongClick, this.content, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
        return kotlin.Unit.INSTANCE;
    }
}
