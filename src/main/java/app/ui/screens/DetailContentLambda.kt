/*
 * Holds the composable content for two different screen slots in one class, with the secondary
 * constructor used deciding which kind the instance is. Kind 0 renders a lazy-list item: a
 * load-failure block with a retry action built from the list, screen, account and network objects.
 * Kind 1 renders episode chips inside a flow row, plus a more chip when the full list is long.
 * Both constructors store their arguments in the same untyped fields, so each branch casts them
 * back to the types its own constructor put there.
 */
package app.ui.screens

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import kotlin.jvm.functions.Function6
import kotlinx.coroutines.CoroutineScope

/**
 * The field names fit kind 1. For kind 0, source, episodes, selectedEpisode, onEpisodeClick,
 * sharedState and api hold the list state, screen state, tab, coroutine scope, account and remote
 * calls, title holds deviceId and showMore holds topic.
 */
class DetailContentLambda private constructor(
    private val kind: Int,
    private val showMore: MutableState<Boolean>,
    private val title: String,
    private val source: Any?,
    private val episodes: Any?,
    private val selectedEpisode: Any?,
    private val onEpisodeClick: Any?,
    private val sharedState: Any?,
    private val api: Any?,
) {

    constructor(
        listState: ListScreenState,
        screenState: ScreenState,
        account: LocalAccountState,
        repository: RemoteCalls,
        tab: MutableIntState,
        topic: MutableState<Boolean>,
        deviceId: String,
        scope: CoroutineScope,
    ) : this(0, topic, deviceId, listState, screenState, tab, scope, account, repository)

    /**
     * For kind 1, source holds the chips to draw and episodes the full list. The watch record
     * marks the selected chip, and sharedState and api carry the sync repository and the detail.
     */
    constructor(
        visibleEpisodes: List<EpisodeDto>,
        episodes: List<EpisodeDto>,
        showMore: MutableState<Boolean>,
        watchRecord: WatchHistoryRecord?,
        onEpisodeClick: Function6<*, *, *, *, *, *, *>,
        title: String,
        syncRepository: SyncRepository,
        detail: AnimeDetailDto?,
    ) : this(1, showMore, title, visibleEpisodes, episodes, watchRecord, onEpisodeClick, syncRepository, detail)

    @Composable
    operator fun invoke(scope: Any) {
        // The scope must be a LazyItemScope for kind 0 and a FlowRowScope otherwise; any kind
        // other than 0 takes the flow-row path.
        when (kind) {
            0 -> item(scope as LazyItemScope)
            else -> flowRow(scope as FlowRowScope)
        }
    }

    @Composable
    fun item(`$this$item`: LazyItemScope) {
        val errorState = source as ListScreenState
        // A null error message is shown as an empty string.
        val errorMsg = errorState.errorMessage.value ?: ""
        // The retry action is kept across recompositions and rebuilt only when one of these keys
        // changes.
        val onRetry = remember(episodes, selectedEpisode, onEpisodeClick, title, sharedState, showMore) {
            MultiActionLambda(
                episodes as ScreenState,
                sharedState as LocalAccountState,
                api as RemoteCalls,
                selectedEpisode as MutableIntState,
                showMore,
                title,
                onEpisodeClick as CoroutineScope,
            )
        }
        communityEmptyBlock("动态加载失败", errorMsg, "重新加载", onRetry as () -> Unit)
    }

    @Composable
    fun flowRow(`$this$FlowRow`: FlowRowScope) {
        val visibleEpisodes = source as List<EpisodeDto>
        val allEpisodes = episodes as List<EpisodeDto>
        // Each visible episode gets one chip. With a watch record whose episodeId is 5, only the
        // chip whose id is 5 is selected, and sort is not consulted.
        for (episode in visibleEpisodes) {
            // Without a watch record, the first episode counts as selected.
            val isSelected =
                (selectedEpisode as WatchHistoryRecord?)?.episodeId?.let { it == episode.id } ?: (episode.sort == 1)
            // Each chip's click action is remembered separately, keyed on its own episode as well
            // as the shared callback, list, title, repository and detail.
            val onClick = remember(
                onEpisodeClick,
                episode,
                allEpisodes,
                title,
                sharedState,
                api
            ) {
                episodeClickAction(
                    onEpisodeClick as Function6<*, *, *, *, *, *, *>,
                    episode,
                    allEpisodes,
                    title,
                    sharedState as SyncRepository,
                    api as AnimeDetailDto?,
                )
            }
            episodeChip(
                episode = episode,
                selected = isSelected,
                onClick = onClick,
            )
        }
        // The check uses the full list, not the visible subset: 13 episodes show the more chip,
        // while exactly 12 do not.
        if (allEpisodes.size > 12) {
            // The toggle action is keyed only on showMore, so it survives recompositions that
            // change the episodes.
            val onMore = remember(showMore) { ToggleStateAction(showMore, 23) }
            EpisodeMoreChip(null, onMore as () -> Unit)
        }
    }
}
