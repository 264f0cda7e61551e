package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.NotificationDto
import com.brivivex.shop.jy.data.remote.NotificationReadResultDto
import kotlinx.coroutines.CancellationException

class NotificationMarkReadAction(
    private val repository: RemoteCalls,
    private val context: Context,
    private val notification: NotificationDto,
    private val accountState: MutableState<LocalAccountState>,
    private val unreadCountState: MutableIntState
) {

    suspend operator fun invoke() {
        // Any exception but a cancellation thrown while getting the device id or marking the
        // notification read is swallowed. The unread count changes only when the server returns
        // a new count.
        runCatching {
            val deviceId = getAndroidDeviceId(context)
            repository.markNotificationsRead(
                deviceId,
                accountState.value.token,
                listOf(notification.id)
            )
        }
            .onSuccess { result: NotificationReadResultDto -> unreadCountState.intValue = result.unreadCount }
            .onFailure { if (it is CancellationException) throw it }
    }
}
