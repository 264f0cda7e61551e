/*
 * Packs two kinds of click action into one no-argument function object: handling a notification
 * click, or toggling the like on a feed post. Each constructor sets kind and stores its arguments
 * in shared untyped fields, which invoke casts back according to kind. A notification click either
 * calls the open callback or, if it is a status notice or has no target, marks the notification
 * read through refreshList when it is still unread. A like click first updates the selected tab's
 * list, then launches FeedPostLikeAction on the scope. Without a token it calls the login callback
 * instead.
 */
package app.ui.screens

import app.lantator.remote.RemoteCalls as AnimeRepository
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.NotificationDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** 处理通知点击（kind 0）与动态点赞（kind 1）两种操作。 */
internal class FeedActionHandler : () -> Unit {
    /**
     * 0 means notification mode and 1 means like mode; invoke treats any value other than 0 as
     * like mode.
     */
    private val kind: Int
    private val payload: Any
    private val accountState: LocalAccountState
    /**
     * Holds the open callback, which takes a NotificationDto, or the no-argument login callback;
     * invoke restores the real type by casting.
     */
    private val onFallback: Function<Unit>
    /**
     * Holds onUnreadCountChange in notification mode and the CommunityRouteCache in like mode.
     */
    private val source: Any
    private val scope: CoroutineScope
    private val indexState: MutableState<*>
    private val repository: AnimeRepository
    private val deviceId: String
    private val loadingState: MutableState<*>

    /**
     * Notification mode: loadingState holds state and indexState holds unreadOnly.
     */
    constructor(
        notification: NotificationDto,
        onOpen: (NotificationDto) -> Unit,
        account: LocalAccountState,
        scope: CoroutineScope,
        repository: AnimeRepository,
        deviceId: String,
        onUnreadCountChange: (Int) -> Unit,
        state: MutableState<NotificationState>,
        unreadOnly: MutableState<Boolean>,
    ) {
        this.kind = 0
        this.payload = notification
        this.onFallback = onOpen
        this.accountState = account
        this.scope = scope
        this.repository = repository
        this.deviceId = deviceId
        this.source = onUnreadCountChange
        this.loadingState = state
        this.indexState = unreadOnly
    }

    /**
     * Like mode: indexState holds the selected tab index and loadingState holds message.
     */
    constructor(
        post: FeedPostDto,
        account: LocalAccountState,
        onLogin: () -> Unit,
        cache: CommunityRouteCache,
        scope: CoroutineScope,
        selectedTab: MutableIntState,
        repository: AnimeRepository,
        deviceId: String,
        message: MutableState<String?>,
    ) {
        this.kind = 1
        this.payload = post
        this.accountState = account
        this.onFallback = onLogin
        this.source = cache
        this.scope = scope
        this.indexState = selectedTab
        this.repository = repository
        this.deviceId = deviceId
        this.loadingState = message
    }

    /**
     * Needed because invoke casts untyped fields to generic types such as
     * MutableState<NotificationState>, whose type argument cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke() {
        when (kind) {
            0 -> {
                val notification = payload as NotificationDto
                // A notification counts as a status notice if its type ends with "_status" or its
                // title has one of three status prefixes; status notices are only marked read.
                val isStatusType = notification.type.endsWith("_status")
                if (!isStatusType && !notification.title.startsWith("feed_status_") && !notification.title.startsWith("comment_status_") && !notification.title.startsWith("danmaku_status_")) {
                    // Without a feed or episode target there is nowhere to navigate; only mark it read.
                    if (notification.targetType != "feed" && (notification.anime.id <= 0 || notification.episodeId.isBlank())) {
                        // A readAt of zero or less means unread; a notification that is already
                        // read sends no request.
                        if (notification.readAt <= 0L) {
                            // Passes only this notification's id, together with the unread-count
                            // callback held in source.
                            refreshList(accountState, repository, loadingState as MutableState<NotificationState>, indexState as MutableState<Boolean>, deviceId, listOf(notification.id), source as (Int) -> Unit, scope)
                        }
                    }
                    else {
                        (onFallback as (NotificationDto) -> Unit).invoke(notification)
                    }
                }
                else if (notification.readAt <= 0L) {
                    refreshList(accountState, repository, loadingState as MutableState<NotificationState>, indexState as MutableState<Boolean>, deviceId, listOf(notification.id), source as (Int) -> Unit, scope)
                }
            }
            else -> {
                val account = accountState
                // Both hasToken and a non-blank token are required; otherwise onFallback sends the
                // user to login.
                if (account.hasToken() && !account.token.isBlank()) {
                    val cache = source as CommunityRouteCache
                    val tab = cache.items[(indexState as MutableIntState).intValue]
                    val post = payload as FeedPostDto
                    val liked = post.isLiked
                    val newLiked = !liked
                    val items = tab.items
                    // Update the like state locally before the request finishes.
                    items.value = items.value.map { item ->
                        if (item.id == post.id) {
                            // Example: an unliked post with 4 likes becomes 5 and liked. A liked
                            // post showing 0 would drop to -1, which coerceAtLeast clamps to 0.
                            val likeCount = item.likeCount + if (!liked) 1 else -1
                            item.copy(likeCount = likeCount.coerceAtLeast(0), isLiked = newLiked)
                        }
                        else {
                            item
                        }
                    }
                    // Launched after the local update, so the list already shows the new like
                    // state while the request runs; the tab and the message state go with it.
                    scope.launch(block = FeedPostLikeAction(repository, post, deviceId, newLiked, account, tab, post, loadingState as MutableState<String?>))
                }
                else {
                    (onFallback as () -> Unit).invoke()
                }
            }
        }
    }
}
