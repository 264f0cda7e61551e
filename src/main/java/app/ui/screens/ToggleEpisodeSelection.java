/*
 * Click action that adds or removes one episode id in a selection state, but only for episodes
 * whose id is in selectedIds. selected is captured at construction: true removes the id and false
 * adds it. The new set from plus or minus replaces the state's value, so observers see a fresh set
 * rather than an in-place change.
 */
package app.ui.screens;

import androidx.compose.runtime.MutableState;

import com.brivivex.shop.jy.data.remote.EpisodeDto;

import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class ToggleEpisodeSelection implements Function0 {
    public final Set selectedIds;
    public final EpisodeDto episode;
    public final boolean selected;
    public final MutableState selectionState;

    public ToggleEpisodeSelection(Set selectedIds, EpisodeDto episode, boolean selected, MutableState selectionState) {
        this.selectedIds = selectedIds;
        this.episode = episode;
        this.selected = selected;
        this.selectionState = selectionState;
    }

    @Override
    public final Object invoke() {
        EpisodeDto it = this.episode;
        String id = it.getId();
        // An id not in selectedIds makes the click do nothing. For example, with selectedIds
        // holding only "a", an episode with id "b" leaves the state as it is.
        if (selectedIds.contains(id)) {
            MutableState state = this.selectionState;
            Set result;
            if (this.selected) {
                result = kotlin.collections.SetsKt.minus((Set)state.getValue(), it.getId());
            } else {
                result = kotlin.collections.SetsKt.plus((Set)state.getValue(), it.getId());
            }
            state.setValue(result);
        }
        return kotlin.Unit.INSTANCE;
    }
}
