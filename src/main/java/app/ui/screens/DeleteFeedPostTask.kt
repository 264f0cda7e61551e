/*
 * Deletes a feed post on the server and, on success, removes it from the single list in state,
 * calls onSuccess and sets a confirmation message; other failures set an error message.
 */
package app.ui.screens

import app.monitor.toUserMessage
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlin.coroutines.cancellation.CancellationException

/** 删除动态后从该列表移除 */
internal suspend fun DeleteFeedPostTask(
    repository: app.lantator.remote.RemoteCalls,
    post: FeedPostDto,
    deviceId: String,
    current: LocalAccountState,
    state: ListScreenState,
    onSuccess: () -> Unit,
    errorMsgState: MutableState<String?>
) {
    runCatching {
        repository.deleteFeed(
            postId = post.id,
            deviceId = deviceId,
            userId = current.userId,
            token = current.token
        )
    }.onSuccess {
        state.items.value = state.items.value.filter { it.id != post.id }
        onSuccess()
        errorMsgState.value = "动态已删除"
    }.onFailure {
        // Rethrowing cancellation lets the coroutine stop instead of reporting it as a failed
        // delete.
        if (it is CancellationException) throw it
        errorMsgState.value = it.toUserMessage("删除失败，请稍后重试")
    }
}
