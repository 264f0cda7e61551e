/*
 * Deletes a comment when invoked as a callback. It checks for a login, then launches the request
 * on the given scope while it drives the deleting, error and refresh states around it. On success
 * it drops the comment from the shown list and reports it through onCommentDeleted.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class CommentDeleteHandler(
    private val accountState: LocalAccountState,
    private val onLoginRequired: () -> Unit,
    private val scope: CoroutineScope,
    private val repository: AnimeRepository,
    private val animeId: String,
    private val commentsState: MutableState<List<FeedCommentDto>>,
    private val onCommentDeleted: (FeedCommentDto) -> Unit,
    private val errorState: MutableState<String?>,
    private val deletingState: MutableState<Boolean>,
    private val refreshState: MutableState<Int>,
) : (FeedCommentDto) -> Unit {
    override fun invoke(comment: FeedCommentDto) {
        // If either the token flag is false or the token is blank, the user is sent to login and
        // no request starts.
        if (!accountState.hasToken() || accountState.token.isBlank()) {
            onLoginRequired()
            return
        }
        scope.launch {
            deletingState.value = true
            errorState.value = ""
            runCatching { repository.deleteFeedComment(comment.postId, comment.id, animeId, accountState.userId, accountState.token) }
                .onSuccess {
                    // Each comment goes through removeBlockedComments with a set holding only the
                    // deleted id; any null result is dropped from the list.
                    commentsState.value = commentsState.value.mapNotNull { removeBlockedComments(it, setOf(comment.id)) }
                    onCommentDeleted(comment)
                }
                .onFailure { e -> if (e is CancellationException) throw e; errorState.value = e.toUserMessage("评论删除失败，请稍后重试") }
            // These lines run only after the request finishes, because cancellation is rethrown
            // above. The counter rises after both success and failure, so anything keyed on it
            // reloads either way.
            deletingState.value = false
            refreshState.value += 1
        }
    }
}
