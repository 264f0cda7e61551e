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
    userInfo: LocalAccountState,
    listState: CoroutineScope,
    userId: String,
    selectedState: MutableState<NotificationState>,
    readState: MutableState<Boolean>,
    onClick: (Int) -> Unit,
    onDelete: (NotificationDto) -> Unit,
    repository: RemoteCalls,
    index: Int
) {
    // index must be within notifications, or this throws.
    val profile = notifications[index]
    NotificationRow(
        notification = profile,
        onClick = remember(profile, userInfo, listState, userId, selectedState, readState, onClick, onDelete) {
            FeedActionHandler(profile, onDelete, userInfo, listState, repository, userId, onClick, selectedState, readState)
        },
        onDelete = remember(userInfo, listState, userId, selectedState, onClick, profile) {
            ActionHandler(profile, userInfo, listState, repository, userId, onClick, selectedState) as () -> Unit
        }
    )
}
