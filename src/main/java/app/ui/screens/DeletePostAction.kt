package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class DeletePostAction(
    val repository: RemoteCalls,
    val post: FeedPostDto,
    val deviceId: String,
    val account: LocalAccountState,
    val onDeleted: () -> Unit,
    val feedState: MutableState<AccountFeedState>,
    val messageState: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Performs the delete request and applies the result to the feed state. Exceptions from the
     * call are caught rather than thrown to the caller, except a cancellation, which is rethrown.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val result = runCatching {
            repository.deleteFeed(post.id, deviceId, account.userId, account.token)
        }
        if (result.isSuccess) {
            // Drop the deleted post and decrement the total, never below zero
            feedState.value = feedState.value.copy(
                items = feedState.value.items.filterNot { it.id == post.id },
                total = (feedState.value.total - 1).coerceAtLeast(0)
            )
            // The message and onDeleted run only after a successful delete.
            messageState.value = "\u52a8\u6001\u5df2\u5220\u9664"
            onDeleted()
        }
        // On failure, only the feed error is set. The items, total and messageState are left
        // unchanged.
        result.exceptionOrNull()?.let { e ->
            if (e is CancellationException) throw e
            feedState.value = feedState.value.copy(
                errorMessage = e.toUserMessage("\u5220\u9664\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
            )
        }
    }
}
