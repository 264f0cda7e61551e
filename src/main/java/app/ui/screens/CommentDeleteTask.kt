/*
 * Deletes one comment on a feed post through `repo`, and on success lowers the post's comment
 * count locally before reloading the first page of comments through `requestFeedPost`.
 * `postState`, `errorState` and `commentState` are shared with that reload, so the reload starts
 * from the already-reduced post. A failed delete puts a user message into
 * `errorState.errorMessage` and triggers no reload.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class CommentDeleteTask(
    private val repo: AnimeRepository,
    private val comment: FeedCommentDto,
    private val text: String,
    private val draft: LocalAccountState,
    private val postState: MutableState<FeedPostDto>,
    private val onUpdated: (FeedPostDto) -> Unit,
    private val textState: MutableState<String?>,
    private val coroutineScope: CoroutineScope,
    private val errorState: MutableState<CommunityDetailCommentState>,
    private val commentState: MutableState<Set<Long>>
) {
    suspend fun delete() {
        // Any exception from the delete is captured here instead of being thrown, except a
        // cancellation, which is rethrown below.
        val result = runCatching {
            repo.deleteFeedComment(
                postId = postState.value.id,
                commentId = comment.id,
                deviceId = text,
                userId = draft.userId,
                token = draft.token
            )
        }
        if (result.isSuccess) {
            // A top-level comment (parentId 0) takes its replies with it, so replyCount 3 removes
            // 4; a reply removes only 1.
            val commentDecrement = if (comment.parentId == 0L) comment.replyCount + 1 else 1
            // The count is clamped at zero: commentCount 2 with a decrement of 4 gives 0, not -2.
            val nextPost = postState.value.copy(commentCount = kotlin.math.max(postState.value.commentCount - commentDecrement, 0))
            postState.value = nextPost
            onUpdated(nextPost)
            // The current `textState` value is passed as the anchor for the reload of page 1,
            // which replaces the list rather than appending to it.
            val anchor = textState.value
            requestFeedPost(
                coroutineScope = coroutineScope,
                postState = postState,
                errorState = errorState,
                repo = repo,
                text = text,
                draft = draft,
                commentState = commentState,
                page = 1,
                append = false,
                anchor = anchor
            )
        }
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            // The string is the fallback message given to `toUserMessage`.
            errorState.value = errorState.value.copy(errorMessage = error.toUserMessage("删除失败，请稍后重试"))
        }
    }
}
