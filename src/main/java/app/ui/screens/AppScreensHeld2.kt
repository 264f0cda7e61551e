@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.AccountDanmakuDto
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.NotificationDto
import kotlin.jvm.functions.Function6
import kotlinx.coroutines.CoroutineScope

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

// ActionHandler's three kinds launch these; Java can't launch the plain classes' suspend invoke.

/** Deletes one of my danmaku ([DeleteDanmakuAction]: the list rolls back to [before] on failure). */
fun deleteDanmakuJob(repository: RemoteCalls, danmaku: AccountDanmakuDto, deviceId: String, account: LocalAccountState, deletingId: MutableState<Long?>, before: List<AccountDanmakuDto>, beforeTotal: Int, state: MutableState<AccountDanmakuListState>): suspend CoroutineScope.() -> Unit =
    { DeleteDanmakuAction(repository, danmaku, deviceId, account, deletingId, before, beforeTotal, state)() }

/** Sends a post's like ([LikePostCoroutine]: the server's count, or the post as it was and a message). */
fun feedLikeJob(repository: RemoteCalls, post: FeedPostDto, deviceId: String, liked: Boolean, account: LocalAccountState, posts: MutableState<List<FeedPostDto>>, message: MutableState<String?>): suspend CoroutineScope.() -> Unit =
    { LikePostCoroutine(repository, post, deviceId, liked, account, posts, message) }

/** Marks one notification read ([MarkNotificationReadCoroutine]). */
fun markNotificationReadJob(repository: RemoteCalls, deviceId: String, account: LocalAccountState, notification: NotificationDto, onUnreadCountChanged: (Int) -> Unit, state: MutableState<NotificationUiState>): suspend CoroutineScope.() -> Unit =
    { MarkNotificationReadCoroutine(repository, deviceId, account, notification, onUnreadCountChanged, state)() }
