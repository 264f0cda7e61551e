/*
 * Sends a like or unlike for one feed post and reconciles the shared feed list with the outcome.
 * On success, every list item whose id matches takes the server's count and liked flag. On
 * failure, each matching item is replaced by the `originalPost` snapshot, undoing any local
 * change, and a user message is set. Coroutine cancellation is rethrown before any rollback, so a
 * cancelled request neither restores the post nor shows an error.
 */
package app.ui.screens

import app.monitor.toUserMessage
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class FeedPostLikeAction(
    private val repository: RemoteCalls,
    private val post: FeedPostDto,
    private val deviceId: String,
    private val like: Boolean,
    private val account: LocalAccountState,
    private val feedHolder: ListScreenState,
    private val originalPost: FeedPostDto,
    private val message: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        runCatching {
            repository.toggleFeedLike(
                postId = post.id,
                deviceId = deviceId,
                active = like,
                token = account.token
            )
        }.onSuccess { result ->
            feedHolder.items.value = feedHolder.items.value.map { item ->
                if (item.id == post.id) {
                    // Uses the server's `count` and `enabled` rather than the requested `like`
                    // flag, so the list ends up matching the server even if it disagrees.
                    item.copy(likeCount = result.count, isLiked = result.enabled)
                } else {
                    item
                }
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // The whole item is swapped for the snapshot, so any other fields changed since it was
            // taken are reverted as well.
            feedHolder.items.value = feedHolder.items.value.map { item ->
                if (item.id == post.id) originalPost else item
            }
            cardWidth
            // `toUserMessage` gets the fallback text to use when the error has no better message.
            message.value = error.toUserMessage("点赞失败，请稍后重试")
        }
    }
}
