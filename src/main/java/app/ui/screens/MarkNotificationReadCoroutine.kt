/*
 * Deletes one notification on the server, then updates the shared notification UI state. On
 * success the item is removed locally, the counts are adjusted, and the caller is told the new
 * unread count. On failure only an error message is set, and the list and counts stay unchanged.
 * Cancellation is rethrown rather than shown as an error.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

import com.brivivex.shop.jy.data.remote.NotificationDto

import app.lantator.remote.RemoteCalls as ApiRepository
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException

class MarkNotificationReadCoroutine(
    private val repository: ApiRepository,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val notification: NotificationDto,
    private val onUnreadCountChanged: (Int) -> Unit,
    private val uiState: MutableState<NotificationUiState>
) {
    suspend operator fun invoke() {
        // runCatching also catches CancellationException, which is why the failure branch must
        // rethrow it so the coroutine stops when cancelled.
        val readResult = runCatching {
            repository.deleteNotifications(
                deviceId,
                account.token,
                listOf(notification.id)
            )
        }
        // On success the notification leaves the local list and the server's unread count replaces
        // the local one. The total is floored at 0.
        readResult.onSuccess { result ->
            uiState.value = uiState.value.copy(
                items = uiState.value.items.filterNot { it.id == notification.id },
                total = (uiState.value.total - 1).coerceAtLeast(0),
                unreadCount = result.unreadCount,
                errorMessage = null
            )
            // Runs only after the state update succeeds, so outside listeners receive the same
            // unread count now stored in uiState.
            onUnreadCountChanged(result.unreadCount)
        }
        // Errors go through toUserMessage with a fixed fallback text, so any failure other than
        // cancellation becomes a message string.
        readResult.onFailure { throwable ->
            if (throwable is CancellationException) throw throwable
            uiState.value = uiState.value.copy(
                errorMessage = throwable.toUserMessage("删除通知失败，请稍后重试")
            )
        }
    }
}
