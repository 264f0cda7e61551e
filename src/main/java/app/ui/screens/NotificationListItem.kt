/*
 * Draws one notification row inside a lazy list by looking up the item at index. Its click and
 * delete actions are handler objects that capture the account, scope, repository, user id and the
 * shared selection state.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.brivivex.shop.jy.data.remote.NotificationDto
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

@Composable
private fun LazyItemScope.NotificationListItem(
    notifications: List<NotificationDto>,
    account: LocalAccountState,
    scope: CoroutineScope,
    userId: String,
    selectedState: MutableState<NotificationState>,
    readState: MutableState<Boolean>,
    onClick: (Int) -> Unit,
    onDelete: (NotificationDto) -> Unit,
    repository: RemoteCalls,
    index: Int
) {
    // Throws IndexOutOfBoundsException if index is outside the notifications list.
    val notification = notifications[index]
    NotificationRow(
        notification = notification,
        onClick = remember(notification, account, scope, userId, selectedState, readState, onClick, onDelete) {
            FeedActionHandler(notification, onDelete, account, scope, repository, userId, onClick, selectedState, readState)
        },
        onDelete = remember(account, scope, userId, selectedState, onClick, notification) {
            // The cast succeeds only if ActionHandler is a () -> Unit at runtime. Otherwise it
            // throws ClassCastException.
            ActionHandler(notification, account, scope, repository, userId, onClick, selectedState) as () -> Unit
        }
    )
}
