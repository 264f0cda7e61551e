/*
 * Sends a like or unlike for one feed comment and writes the result into the comment list state.
 * invoke calls the remote toggle, then replaces the matching item. On success the new item comes
 * from RelationCountMapper. On failure the item is put back to the constructor's comment and a
 * user-facing error message is set.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class CommentLikeAction(
    private val repository: RemoteCalls,
    private val comment: FeedCommentDto,
    private val text: String,
    private val liked: Boolean,
    private val session: LocalAccountState,
    private val postState: MutableState<FeedPostDto>,
    private val uiState: MutableState<CommunityDetailCommentState>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any thrown error becomes the failure branch instead of escaping the coroutine; a
        // cancellation is rethrown from there.
        val result = runCatching {
            repository.toggleFeedCommentLike(
                postId = postState.value.id,
                commentId = comment.id,
                deviceId = text,
                token = session.token,
                active = liked
            )
        }
        result.fold(
            {
                uiState.value = (uiState.value
                    .copy(items = uiState.value.items.replaceCommentById(comment.id, RelationCountMapper(it, 1))))
            },
            {
                // This check comes before any state write, so a cancelled toggle changes neither
                // the list nor the error message.
                if (it is CancellationException) throw it
                uiState.value = (uiState.value
                    .copy(items = uiState.value.items.replaceCommentById(comment.id, { comment }),
                        errorMessage = it.toUserMessage("评论点赞失败，请稍后重试")))
            },
        )
    }
}
