/*
 * Returns a callback that posts a comment or reply to the current episode with an optimistic
 * update. A pending copy is inserted into the shared comment state at once, and the request runs
 * in the given scope. The copy is then replaced by the server's comment, or removed on failure.
 * isPosting blocks further posts until the request completes.
 */
package app.ui.screens

import app.monitor.toUserMessage
import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.CommentDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun PostCommentAction(
    account: LocalAccountState,
    onLoginRequired: () -> Unit,
    episodeId: String,
    context: Context,
    scope: CoroutineScope,
    playerState: MutableState<PlayerUiState>,
    commentsState: MutableState<CommentListState>,
    repository: AnimeRepository,
    onCommented: () -> Unit,
): (String, CommentDto?) -> Unit = { content, parent ->
    val trimmedContent = content.trim()
    when {
        // If no anime is loaded (id 0 or less) or the trimmed text is blank, the callback does
        // nothing.
        playerState.value.anime.id <= 0 || trimmedContent.isBlank() -> Unit
        // While another post is in flight, the call is ignored.
        commentsState.value.isPosting -> Unit
        // A missing login or empty token calls onLoginRequired and posts nothing.
        !account.isLoggedIn() || account.token.isBlank() -> onLoginRequired()
        else -> {
            // Replying to a top-level comment uses its id as root. Replying to a reply uses that
            // reply's parentId, which keeps threads two levels deep. For example, replying to
            // comment 7 with parentId 3 gives rootId 3 and replyId 7. With no parent, both are 0.
            val rootId = parent?.let { if (it.parentId == 0L) it.id else it.parentId } ?: 0L
            val replyId = parent?.id ?: 0L
            // Temporary negative id marks the locally inserted comment until the server answers.
            val optimisticId = -System.currentTimeMillis()
            // For a top-level comment, the placeholder's rootId is its own temporary id. For a
            // reply, it is the thread root.
            val optimisticComment = CommentDto(
                id = optimisticId,
                animeId = playerState.value.anime.id,
                animeName = playerState.value.animeTitle,
                parentId = rootId,
                replyId = replyId,
                rootId = if (rootId == 0L) optimisticId else rootId,
                episodeId = episodeId,
                nickname = account.nickname,
                isVip = account.isVip,
                level = account.getClampedLevel(),
                content = trimmedContent,
                time = System.currentTimeMillis() / 1000,
                replyNickname = parent?.nickname ?: "",
                deviceId = androidDeviceIdentifier(context),
                uid = account.uid,
                status = 0,
                isPending = true,
            )
            // A new top-level comment is merged ahead of the existing items.
            commentsState.value = if (rootId == 0L) {
                commentsState.value.copy(
                    items = mergeCommentLists(listOf(optimisticComment), commentsState.value.items),
                    isPosting = true,
                    errorMessage = null,
                )
            } else {
                // A reply is added to the replies of every item whose id or rootId equals the
                // root.
                commentsState.value.copy(
                    items = commentsState.value.items.map { comment ->
                        if (comment.id == rootId || comment.rootId == rootId) {
                            comment.copy(
                                replies = mergeCommentLists(
                                    comment.replies,
                                    listOf(optimisticComment),
                                )
                            )
                        } else {
                            comment
                        }
                    },
                    isPosting = true,
                    errorMessage = null,
                )
            }

            // Each callback re-reads commentsState.value, so changes made while the request runs
            // are kept.
            scope.launch {
                runCatching {
                    repository.feedPostComment(
                        token = account.token,
                        request = FeedPostCommentRequest(
                            episodeId = episodeId,
                            parentId = rootId,
                            rootId = replyId,
                            content = trimmedContent,
                            deviceId = androidDeviceIdentifier(context),
                        )
                    )
                }.onSuccess { createdComment ->
                    commentsState.value = commentsState.value.copy(
                        items = commentsState.value.items.map { comment ->
                            when {
                                // A top-level placeholder is replaced in place by the server
                                // comment, with its time resolved and the new and pending flags
                                // cleared.
                                comment.id == optimisticId -> createdComment.copy(
                                    time = createdComment.resolveCommentTime(),
                                    isNew = false,
                                    isPending = false,
                                )
                                // For a reply, the placeholder is filtered out of the thread and
                                // the server comment is merged in first. Both replyTotal and
                                // childCount go up by one.
                                rootId != 0L && (comment.id == rootId || comment.rootId == rootId) -> comment.copy(
                                    replies = mergeCommentLists(
                                        listOf(createdComment),
                                        comment.replies.filterNot { it.id == optimisticId },
                                    ),
                                    replyTotal = comment.replyTotal + 1,
                                    childCount = comment.childCount + 1,
                                )
                                else -> comment
                            }
                        },
                        isPosting = false,
                        errorMessage = null,
                    )
                    // onCommented runs only on success, after the state has been updated.
                    onCommented()
                }.onFailure { throwable ->
                    commentsState.value = commentsState.value.copy(
                        items = commentsState.value.items.mapNotNull { comment ->
                            when {
                                // On failure, a top-level placeholder is removed. A reply
                                // placeholder is filtered out of its thread, and the counters stay
                                // as they were.
                                comment.id == optimisticId -> null
                                rootId != 0L && (comment.id == rootId || comment.rootId == rootId) -> comment.copy(
                                    replies = comment.replies.filterNot { it.id == optimisticId },
                                )
                                else -> comment
                            }
                        },
                        isPosting = false,
                        errorMessage = throwable.toUserMessage("评论失败，请稍后重试"),
                    )
                }
            }
        }
    }
}
