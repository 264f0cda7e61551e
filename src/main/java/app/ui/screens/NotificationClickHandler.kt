/*
 * Handles a tap on a notification: it marks the notification read when needed, then routes it by
 * kind. Status notifications only set a text label. Feed targets launch CommunityDetailLoader,
 * which gets the target, reply, pending, selected and status states. Any other target builds a
 * FeedState for showPlayStartPrompt and then clears the pending and selected states. The unread
 * counter is lowered locally before NotificationMarkReadAction is launched.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.NotificationDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class NotificationClickHandler(
    private val scope: CoroutineScope,
    private val accountState: MutableState<LocalAccountState>,
    private val unreadCount: MutableIntState,
    private val repository: AnimeRepository,
    private val context: Context,
    private val statusText: MutableState<String>,
    private val targetState: MutableState<FeedState?>,
    private val replyState: MutableState<CommentData?>,
    private val pendingState: MutableState<PendingAction?>,
    private val selectedState: MutableState<List<*>>,
    private val danmakuState: MutableState<DanmakuData?>,
    private val commentState: MutableState<CommentData?>,
    private val episodeState: MutableState<AnimeEpisodeDto?>,
) : (NotificationDto) -> Unit {
    override fun invoke(notification: NotificationDto) {
        // A notification counts as a status update when its type has the status suffix or its
        // title has one of three prefixes; this check is made before targetType is looked at.
        val status = notification.type.endsWith("_status") ||
            notification.title.startsWith("feed_status_") ||
            notification.title.startsWith("comment_status_") ||
            notification.title.startsWith("danmaku_status_")
        // Unread means readAt is zero or negative, and marking it read needs a non-blank token, so
        // a tap without one skips both the counter change and the request.
        if (notification.readAt <= 0L &&
            accountState.value.hasToken() &&
            !accountState.value.token.isBlank()
        ) {
            // Clamped so that a stale count of 0 stays 0 instead of going to -1.
            unreadCount.value = (unreadCount.value - 1).coerceAtLeast(0)
            scope.launch(block = NotificationMarkReadAction(repository, context, notification, accountState, unreadCount))
        }
        if (status) {
            // The order of the checks decides the label: a type containing both feed and danmaku
            // gets the feed label, and anything that matches neither gets the comment label.
            val targetName = when {
                notification.type.contains("feed") ||
                    notification.title.startsWith("feed_status_") -> "动态"
                notification.type.contains("danmaku") ||
                    notification.title.startsWith("danmaku_status_") -> "弹幕"
                else -> "评论"
            }
            statusText.value = reviewStatusLabel(notification.status, targetName, notification.title)
        } else if (notification.targetType == "feed") {
            val loader = CommunityDetailLoader(
                repository,
                notification,
                context,
                accountState,
                targetState,
                replyState,
                pendingState,
                selectedState,
                statusText,
            )
            scope.launch(block = loader)
        } else {
            val anime = buildAnimeCard(notification.anime, 1)
            // The danmaku case starts at the notification's timeMs with 0 as the ninth argument;
            // the comment case below starts at 0L with 1. Each carries its own content object
            // built from the notification.
            if (notification.targetType == "danmaku") {
                val danmaku = DanmakuData(notification.status, notification.timeMs, notification.createdAt, notification.content)
                showPlayStartPrompt(
                    context,
                    danmakuState,
                    accountState,
                    commentState,
                    episodeState,
                    replyState,
                    FeedState(
                        anime,
                        notification.episodeId,
                        formatEpisodeLabel(notification.episodeId),
                        emptyList(),
                        anime.subtitle,
                        notification.timeMs,
                        -1,
                        -1,
                        0,
                        danmaku,
                    ),
                )
            } else {
                val comment = CommentData(notification.content, status = notification.status, createdAt = notification.createdAt)
                showPlayStartPrompt(
                    context,
                    danmakuState,
                    accountState,
                    commentState,
                    episodeState,
                    replyState,
                    FeedState(
                        anime,
                        notification.episodeId,
                        formatEpisodeLabel(notification.episodeId),
                        emptyList(),
                        anime.subtitle,
                        0L,
                        -1,
                        -1,
                        1,
                        comment,
                    ),
                )
            }
            // These states are cleared only on this branch; status and feed notifications leave
            // the pending and selected states as they were.
            pendingState.value = null
            selectedState.value = emptyList<Any>()
        }
    }
}
