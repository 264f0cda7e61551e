/*
 * Sends a new comment or reply to the server and reconciles the local copy, identified by
 * commentId, with the server's answer. The request body is built from the current uiState, the
 * account and the device id. The outcome then updates commentsState. Every path clears isPosting,
 * and onSuccess runs only when the server returns status 1.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.CommentPostRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.postCommentCoroutine(
    repository: RemoteCalls,
    appContext: Context,
    content: String,
    parentId: Long,
    replyToId: Long,
    account: LocalAccountState,
    quotedText: String,
    uiState: MutableState<PlayerPageState>,
    commentId: Long,
    onSuccess: () -> Unit,
    commentsState: MutableState<PlayerCommentState>,
) {
    // Any exception from the request, including a network failure, ends up in onFailure, which
    // removes the local comment; a cancellation is rethrown there instead.
    val result = runCatching {
        val anime = uiState.value.anime
        repository.postComment(
            animeId = anime.id,
            body = CommentPostRequest(
                getAndroidDeviceId(appContext),
                uiState.value.episodeId,
                content,
                parentId,
                replyToId,
                account.userId,
                quotedText,
                account.token,
            ),
        )
    }

    result.onSuccess { created ->
        when {
            // Status 2 or 3 drops the local copy without adding anything, and onSuccess is not
            // called.
            created.status == 3 || created.status == 2 -> {
                commentsState.value = commentsState.value.copy(
                    items = removeTempComment(commentsState.value.items, commentId),
                    isPosting = false,
                )
            }

            else -> {
                // A parentId of 0 means a top-level comment, and the local copy is swapped for the
                // created one. total grows only for status 1, so a status 0 answer replaces the
                // copy but leaves total unchanged.
                commentsState.value = if (parentId == 0L) {
                    commentsState.value.copy(
                        items = replaceTempComment(commentsState.value.items, commentId, created),
                        total = commentsState.value.total + if (created.status == 1) 1 else 0,
                        isPosting = false,
                    )
                } else {
                    commentsState.value.copy(
                        items = commentsState.value.items.map { comment ->
                            if (comment.id == parentId || comment.rootId == parentId) {
                                comment.copy(
                                    replyCount = comment.replyCount + if (created.status == 1) 1 else 0,
                                    replies = replaceTempComment(comment.replies, commentId, created),
                                )
                            } else {
                                comment
                            }
                        },
                        isPosting = false,
                    )
                }
                if (created.status == 1) onSuccess()
            }
        }
    }.onFailure { error ->
        if (error is CancellationException) throw error
        // A failure removes the local copy and shows a message taken from the error, with a fixed
        // fallback text.
        commentsState.value = commentsState.value.copy(
            items = removeTempComment(commentsState.value.items, commentId),
            isPosting = false,
            errorMessage = error.toUserMessage("评论发送失败，请稍后重试"),
        )
    }
}
