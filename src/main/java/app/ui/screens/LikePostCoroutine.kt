/*
 * Sends a like or unlike for one feed post to the server and applies the result to Compose state,
 * in two forms. The suspend function edits the matching post inside a list state through
 * updatePost. The class edits a single post state and passes each new post to onUpdate. On
 * success, both take the liked flag and the count from the server's reply. On any failure other
 * than cancellation, both put back the post's original values and set an error message.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.RelationCountDto
import kotlin.coroutines.cancellation.CancellationException

internal suspend inline fun LikePostCoroutine(
    repository: RemoteCalls,
    post: FeedPostDto,
    deviceId: kotlin.String,
    liked: kotlin.Boolean,
    account: LocalAccountState,
    postsState: MutableState<List<FeedPostDto>>,
    errorMsg: MutableState<String?>,
) {
    val result =
        runCatching {
            repository.toggleFeedLike(post.id, deviceId, liked, account.token)
        }
    // Only the entry whose id equals post.id is changed, and the server's values replace the local
    // ones: a reply of enabled true and count 12 shows the post liked with 12 likes.
    result.onSuccess { counts ->
        updatePost(postsState, post.id) { it.copy(isLiked = counts.enabled, likeCount = counts.count) }
    }
    // runCatching also catches CancellationException, so it is rethrown first; this stops a
    // cancelled call from rolling back the post or setting an error.
    result.exceptionOrNull()?.let { error ->
        if (error is CancellationException) throw error
        // Restore the post as it was before the like was toggled
        updatePost(postsState, post.id) { it.copy(isLiked = post.isLiked, likeCount = post.likeCount) }
        errorMsg.value = error.toUserMessage("点赞失败，请稍后重试")
    }
}

internal class LikePostCoroutine(
    private val repository: RemoteCalls,
    private val post: FeedPostDto,
    private val deviceId: String,
    private val liked: Boolean,
    private val account: LocalAccountState,
    private val postState: MutableState<FeedPostDto>,
    private val onUpdate: (FeedPostDto) -> Unit,
    private val errorMessage: MutableState<String?>
) {
    suspend fun run() {
        runCatching {
            repository.toggleFeedLike(post.id, deviceId, liked, account.token)
        }.onSuccess { dto: RelationCountDto ->
            val updated = postState.value.copy(likeCount = dto.count, isLiked = dto.enabled)
            postState.value = updated
            onUpdate(updated)
        }.onFailure { e ->
            if (e is CancellationException) throw e
            // Roll back to the original post and report the error
            postState.value = post
            onUpdate(post)
            errorMessage.value = e.toUserMessage("\u70b9\u8d5e\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
        }
    }
}
