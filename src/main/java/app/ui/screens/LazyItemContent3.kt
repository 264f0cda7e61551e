package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.library.dao.OfflineCacheTaskEntity
import com.brivivex.shop.jy.data.remote.EpisodeDto

/**
 * The kind value decides how the untyped fields are read. Kind 0 expects EpisodeDto items, a Map
 * keyed by episode id, a Set and a MutableState of a set. Any other kind expects FavoriteItem
 * items, a list of WatchHistoryRecord and two FavoriteItem callbacks.
 */
class LazyItemContent3(val items: List<*>, val lookup: Any?, val selection: Any?, val state: Any?, val kind: Int) : @Composable (Any, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: Any, index: Int) {
        if (this.kind == 0) {
            val currentEpisode = this.items[index] as EpisodeDto
            // Null when the map has no cache task for this episode id.
            val cacheTask0 = (this.lookup as Map<*, *>)[currentEpisode.id] as OfflineCacheTaskEntity?
            val selectionState = this.state as MutableState<Set<Any?>>
            val listContainsId = selectionState.value.contains(currentEpisode.id)
            val selected = this.selection as Set<*>
            // Keyed on listContainsId as well, so the toggle is rebuilt whenever this episode's
            // selected state flips.
            val clickAction = remember(selected, currentEpisode, selectionState, listContainsId) {
                EpisodeSelectionToggle(selected, currentEpisode, listContainsId, selectionState)
            }
            AppScreens.cacheEpisodeCell(currentEpisode, cacheTask0, listContainsId, clickAction)
            return
        }
        val currentItem = this.items[index] as FavoriteItem
        // Null when no history record has the same media id.
        val cacheTask = (this.lookup as List<*>).firstOrNull { (it as WatchHistoryRecord).media.id == currentItem.media.id } as WatchHistoryRecord?
        val function = this.selection as Function1<FavoriteItem, Unit>
        val function2 = this.state as Function1<FavoriteItem, Unit>
        val clickAction2 = remember(function, currentItem) { FavoriteItemAction(function, currentItem, 0) }
        val markMarkedClick = remember(function2, currentItem) { FavoriteItemAction(function2, currentItem, 1) }
        AppScreens.followManageRow(currentItem, cacheTask, clickAction2, markMarkedClick)
    }
}
