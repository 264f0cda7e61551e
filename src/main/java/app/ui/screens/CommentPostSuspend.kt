/*
 * Sends one comment to the server and then reconciles the pending placeholder (identified by
 * tempCommentId) in the comment list state with the server's reply. The class is a suspend
 * function object: invoke builds a FeedCommentPostRequest from the constructor values and the
 * local account, posts it, and branches on the returned status. Status 1 is the only case that
 * raises the post's commentCount and the list's total or the root's replyCount, and the only one
 * that fires onPostUpdated and onCommentSent. Statuses 2 and 3, or any thrown error, remove the
 * placeholder; every path that ends normally clears isPosting.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.monitor.toUserMessage
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedCommentPostRequest
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class CommentPostSuspend(
    val remoteCalls: RemoteCalls,
    val content: String,
    val displayContent: String,
    val rootId: Long,
    val replyToId: Long,
    val localAccount: LocalAccountState,
    val replyToName: String,
    val post: MutableState<FeedPostDto>,
    val onCommentSent: () -> Unit,
    val tempCommentId: Long,
    val state: MutableState<CommunityDetailCommentState>,
    val onPostUpdated: (FeedPostDto) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Any exception from building or sending the request is captured in result and handled
        // below instead of propagating, except a cancellation, which is rethrown there.
        val result = scope.runCatching {
            // The post id is read when invoke runs, not when the object is built, so it follows
            // later changes to post.
            val postId = post.value.id
            val request = FeedCommentPostRequest(
                content,
                displayContent,
                rootId,
                replyToId,
                localAccount.userId,
                replyToName,
                localAccount.token,
            )
            // The returned comment replaces the placeholder below, so its id and status come from
            // the server.
            remoteCalls.postFeedComment(postId, request)
        }
        result.onSuccess { comment ->
            // Status 2 and 3 mean the comment was not accepted: drop the pending placeholder
            if (comment.status != 3 && comment.status != 2) {
                val updatedState: CommunityDetailCommentState
                // A rootId of 0 marks a top-level comment; any other value is a reply placed under
                // that root.
                if (rootId == 0L) {
                    // Only an accepted comment changes the post: a commentCount of 5 becomes 6,
                    // and the new post is written to the state before it is passed to
                    // onPostUpdated.
                    if (comment.status == 1) {
                        val updatedPost = post.value.copy(commentCount = post.value.commentCount + 1)
                        post.value = updatedPost
                        onPostUpdated(updatedPost)
                    }
                    // The placeholder in the top-level list is swapped for the server comment, and
                    // total rises by one only for status 1, so an entry with another status keeps
                    // the count unchanged.
                    updatedState = state.value.copy(
                        items = replaceTempComment(state.value.items, tempCommentId, comment),
                        total = state.value.total + (if (comment.status == 1) 1 else 0),
                        isPosting = false,
                    )
                } else {
                    if (comment.status == 1) {
                        val updatedPost = post.value.copy(commentCount = post.value.commentCount + 1)
                        post.value = updatedPost
                        onPostUpdated(updatedPost)
                    }
                    val current = state.value
                    // The reply lands in every item that either is the root or shares its rootId,
                    // and each one's replyCount rises by one only when the status is 1.
                    val comments = state.value.items.map { item ->
                        if (item.id == rootId || item.rootId == rootId) {
                            item.copy(
                                replyCount = item.replyCount + (if (comment.status == 1) 1 else 0),
                                replies = replaceTempComment(item.replies, tempCommentId, comment),
                            )
                        } else {
                            item
                        }
                    }
                    // total counts top-level comments only, so a reply leaves it as it is.
                    updatedState = current.copy(items = comments, isPosting = false)
                }
                state.value = updatedState
                // onCommentSent runs after the state write, so the caller already sees the updated
                // list.
                if (comment.status == 1) {
                    onCommentSent()
                }
            } else {
                // A rejected comment removes the placeholder without touching any count.
                state.value = state.value.copy(
                    items = removeTempComment(state.value.items, tempCommentId),
                    isPosting = false,
                )
            }
        }
        // onSuccess skips a failed result, so at most one of the two branches changes the state.
        val error = result.exceptionOrNull()
        if (error != null) {
            // Rethrowing cancellation lets the coroutine stop normally instead of showing an error
            // message.
            if (error is CancellationException) throw error
            // The fixed string is passed to toUserMessage together with the error.
            state.value = state.value.copy(
                items = removeTempComment(state.value.items, tempCommentId),
                isPosting = false,
                errorMessage = error.toUserMessage("\u8bc4\u8bba\u53d1\u9001\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"),
            )
        }
    }
}
