/*
 * Deletes one comment through the remote repository, identifying it by the page's anime id, the
 * comment id, the device id and the signed-in user's id and token. On success control passes to
 * the onDeleted callback and then to startPlaybackUpdate, which receives the same page state,
 * comment state and job holder this action was given. Any other error becomes a user message in
 * the comment state.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.CommentDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class DeleteCommentAction(
    private val repository: RemoteCalls,
    private val comment: CommentDto,
    private val context: Context,
    private val user: LocalAccountState,
    private val uiState: MutableState<PlayerPageState>,
    private val onDeleted: () -> Unit,
    private val order: MutableState<String>,
    private val scopeState: CoroutineScope,
    private val state: MutableState<PlayerCommentState>,
    private val commentsJob: MutableState<kotlinx.coroutines.Job?>
) {
    /**
     * On failure only errorMessage is set; the comment list and order stay as they were.
     */
    suspend fun invoke() {
        // runCatching also catches CancellationException, so onFailure must rethrow it before
        // mapping errors to a message, or a cancelled delete would show an error and the coroutine
        // would not stop.
        runCatching {
            repository.deleteComment(
                animeId = uiState.value.anime.id,
                commentId = comment.id,
                deviceId = getAndroidDeviceId(context),
                userId = user.userId,
                token = user.token
            )
        }.onSuccess {
            // onDeleted runs first, then the comment list is reloaded through startPlaybackUpdate,
            // passing the current order so the sort is kept.
            onDeleted()
            // The literal 1 and false are positional arguments whose meaning lies in
            // startPlaybackUpdate; commentsJob is handed over as its playerCommentList.
            startPlaybackUpdate(
                scopeState = scopeState,
                uiState = uiState,
                state = state,
                repository = repository,
                context = context,
                user = user,
                playerCommentList = commentsJob,
                1,
                false,
                order.value
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            state.value = state.value.copy(errorMessage = error.toUserMessage("删除失败，请稍后重试"))
        }
    }
}
