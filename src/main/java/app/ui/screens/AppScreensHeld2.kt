@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import kotlin.jvm.functions.Function6

/**
 * An episode chip's click (DetailContentLambda kind 1): opens the player at [episode] with the
 * whole list, the history position and the detail's counts (the call names an EpisodeClickAction of this
 * shape, which the tree lacks).
 */
fun episodeClickAction(onPlay: Function6<*, *, *, *, *, *, *>, episode: EpisodeDto, episodes: List<EpisodeDto>, title: String, syncRepository: SyncRepository, detail: AnimeDetailDto?): () -> Unit = {
    @Suppress("UNCHECKED_CAST")
    (onPlay as (EpisodeDto, List<EpisodeDto>, String, Long, Int, Int) -> Unit)(
        episode, episodes, title, syncRepository.findHistoryItem(episode.id)?.positionMs ?: 0L, detail?.likeCount ?: -1, detail?.followCount ?: -1,
    )
}
