/*
 * Deletes a feed post on the server using the account's user id and token. On success it passes
 * the post id to onDeleted; on any other failure it puts a user-facing message into errorState.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlin.coroutines.cancellation.CancellationException

internal class DeletePostJob(
    private val repository: RemoteCalls,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val postState: MutableState<FeedPostDto>,
    private val onDeleted: (Long) -> Unit,
    private val errorState: MutableState<String?>,
) {
    suspend fun run() {
        // runCatching also catches CancellationException.
        val result = runCatching {
            repository.deleteFeed(
                postId = postState.value.id,
                deviceId = deviceId,
                userId = account.userId,
                token = account.token,
            )
        }
        if (result.isSuccess) {
            // The id is read from postState after the call returns, so it is the value current at
            // that moment.
            postState.value.id.let(onDeleted)
        }
        result.exceptionOrNull()?.let {
            // Cancellation is rethrown so the coroutine still cancels normally instead of showing
            // an error message.
            if (it is CancellationException) throw it
            errorState.value = it.toUserMessage("删除失败，请稍后重试")
        }
    }
}
