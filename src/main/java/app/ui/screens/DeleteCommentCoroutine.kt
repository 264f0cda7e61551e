/*
 * Deletes one of the account's comments on the server and updates the shared comment-list state.
 * Comments whose source type is feed go through the feed endpoint, and all others through the
 * anime endpoint. On success the comment is removed from the list and the total drops by one. On
 * failure an error message is stored, while coroutine cancellation is rethrown so it still
 * propagates.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.AccountCommentDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun deleteCommentCoroutine(
    scope: CoroutineScope,
    comment: AccountCommentDto,
    repository: RemoteCalls,
    deviceId: String,
    account: LocalAccountState,
    state: MutableState<AccountCommentListState>,
) {
    runCatching {
        if (comment.sourceType == "feed") {
            repository.deleteFeedComment(
                postId = comment.post?.id ?: 0L,
                commentId = comment.comment.id,
                deviceId = deviceId,
                userId = account.userId,
                token = account.token,
            )
        } else {
            repository.deleteComment(
                animeId = comment.anime.id,
                commentId = comment.comment.id,
                deviceId = deviceId,
                userId = account.userId,
                token = account.token,
            )
        }
    }.onSuccess {
        state.value = state.value.copy(
            items = state.value.items.filterNot { it.comment.id == comment.comment.id },
            total = (state.value.total - 1).coerceAtLeast(0),
        )
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Only failures other than cancellation reach this line, and the given fallback text is
        // used when no user message can be derived from the error.
        state.value = state.value.copy(errorMessage = error.toUserMessage("删除失败，请稍后重试"))
    }
}
