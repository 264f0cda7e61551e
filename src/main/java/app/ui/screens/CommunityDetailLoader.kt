/*
 * Fetches the post a notification targets, using its id, this device's id and the account token.
 * On success it stores the post and opens the detail screen. On failure it sets only the error
 * message.
 */
package app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage

import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.NotificationDto

import kotlin.coroutines.cancellation.CancellationException

class CommunityDetailLoader(
    private val repository: RemoteCalls,
    private val notification: NotificationDto,
    private val context: Context,
    private val userState: State<LocalAccountState>,
    private val postState: MutableState<FeedPostDto?>,
    private val destinationState: MutableState<CommunityScreen?>,
    private val pendingState: MutableState<Any?>,
    private val completedState: MutableState<List<Any>>,
    private val errorState: MutableState<String?>
) {

    suspend fun load() {
        runCatching {
            repository.getFeedPost(notification.targetId, getAndroidDeviceId(context), userState.value.token)
        }.onSuccess { post ->
            postState.value = post
            destinationState.value = CommunityScreen.CommunityDetail
            pendingState.value = null
            completedState.value = emptyList()
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // runCatching also catches cancellation, so it is rethrown above to let the coroutine
            // stop. Every other failure becomes the shown message, with a fallback text.
            errorState.value = error.toUserMessage("动态已不存在或暂不可见")
        }
    }
}
