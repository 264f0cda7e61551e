/*
 * Renders one lazy list row in one of two modes selected by kind. The untyped fields are cast
 * differently in each mode. With kind 0, it shows an episode with its offline cache task and a tap
 * action that toggles the episode in a selection set. With any other kind, it shows a library
 * record with its matching watch history and two tap actions built from the supplied callbacks.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.library.dao.OfflineCacheTaskEntity
import com.brivivex.shop.jy.data.remote.EpisodeDto

class LazyItemContent3(val items: List<*>, val lookup: Any?, val selection: Any?, val state: Any?, val kind: Int) : @Composable (Any, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: Any, index: Int) {
        if (this.kind == 0) {
            val currentEpisode = this.items[index] as EpisodeDto
            // The lookup is a map keyed by episode id; an episode with no entry gets a null cache
            // task.
            val cacheTask0 = (this.lookup as Map<*, *>)[currentEpisode.id] as OfflineCacheTaskEntity?
            val selectionState = this.state as MutableState<Set<Any?>>
            // The set is read from state during composition, so the row recomposes when the
            // selection changes.
            val listContainsId = selectionState.value.contains(currentEpisode.id)
            val selected = this.selection as Set<*>
            // The listed keys make the action rebuild whenever the episode, either set or the
            // selected flag changes.
            val clickAction = remember(selected, currentEpisode, selectionState, listContainsId) {
                ToggleEpisodeSelection(selected, currentEpisode, listContainsId, selectionState) as () -> Unit
            }
            cacheEpisodeCell(currentEpisode, cacheTask0, listContainsId, clickAction)
            // The return keeps episode mode from falling through into the record casts below.
            return
        }
        val currentItem = this.items[index] as LibraryAnimeRecord
        // Scans the history list in order and takes the first record whose anime id matches, or
        // null if none does.
        val cacheTask = (this.lookup as List<*>).firstOrNull { (it as WatchHistoryRecord).anime.id == currentItem.anime.id } as WatchHistoryRecord?
        val function = this.selection as Function1<LibraryAnimeRecord, Unit>
        val function2 = this.state as Function1<LibraryAnimeRecord, Unit>
        // Both actions come from ItemSelectAction and differ only in the callback and the final
        // argument.
        val clickAction2 = remember(function, currentItem) { ItemSelectAction(function, currentItem, 0) as () -> Unit }
        val markMarkedClick = remember(function2, currentItem) { ItemSelectAction(function2, currentItem, 1) as () -> Unit }
        followManageRow(currentItem, cacheTask, clickAction2, markMarkedClick)
    }
}
