/*
 * Sends read marks for notifications to the server; on success it updates the local notification
 * state and then reports the server's unread count. An empty readIds is handled as covering every
 * loaded item. On failure, only the error message changes, and cancellation is rethrown.
 */
package app.ui.screens

import app.monitor.toUserMessage
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException

internal suspend fun markNotificationsReadJob(
    repository: RemoteCalls,
    deviceId: String,
    account: LocalAccountState,
    readIds: List<Long>,
    onMarkedRead: (Int) -> Unit,
    notificationUiState: MutableState<NotificationState>,
    unreadOnlyState: State<Boolean>,
) {
    val result = runCatching {
        val token = account.token
        repository.markNotificationsRead(
            token = token,
            ids = readIds,
            deviceId = deviceId,
        )
    }

    result.onSuccess { readResult ->

        val readIdSet = readIds.toSet()
        val current = notificationUiState.value
        // readAt is stored in Unix seconds
        val updatedItems = when {
            // In the unread-only view every loaded item now counts as read, so the list empties.
            readIds.isEmpty() && unreadOnlyState.value -> emptyList()
            // Every item is stamped with the current time, even items that already had a readAt.
            readIds.isEmpty() -> current.items.map {
                it.copy(
                    readAt = System.currentTimeMillis() / 1000,
                )
            }
            // The unread-only view drops read items rather than stamping them.
            unreadOnlyState.value -> current.items.filter { it.id !in readIdSet }
            else -> current.items.map {
                if (it.id in readIdSet) {
                    it.copy(
                        readAt = System.currentTimeMillis() / 1000,
                    )
                } else {
                    it
                }
            }
        }

        val updatedTotal = when {
            readIds.isEmpty() && unreadOnlyState.value -> 0
            // readIdSet drops duplicate ids: a total of 10 with 3 ids gives 7, and a total of 2
            // with 3 ids is held at 0.
            unreadOnlyState.value -> (notificationUiState.value.total - readIdSet.size)
                .coerceAtLeast(0)
            else -> notificationUiState.value.total
        }

        notificationUiState.value = current.copy(
            items = updatedItems,
            unreadCount = readResult.unreadCount,
            total = updatedTotal,
            errorMessage = null,
        )
        onMarkedRead(readResult.unreadCount)

    }.onFailure { error ->
        if (error is CancellationException) throw error
        // Items are kept unchanged, and only the error message is set.
        notificationUiState.value = notificationUiState.value.copy(
            errorMessage = error.toUserMessage("标记已读失败，请稍后重试"),
        )
    }
}
