/*
 * Deletes a feed post on the server, then drops it from every list in feedState; success calls
 * onSuccess and sets a confirmation message, failure sets an error message.
 */
package app.ui.screens

import app.monitor.toUserMessage
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlin.coroutines.cancellation.CancellationException

/** 删除动态后从全部列表移除 */
internal suspend fun DeleteFeedPostFromAllTask(
    repository: app.lantator.remote.RemoteCalls,
    post: FeedPostDto,
    deviceId: String,
    current: LocalAccountState,
    feedState: ScreenState,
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
        // Lists that never held the post stay unchanged by the id filter.
        feedState.items.forEach { state ->
            state.items.value = state.items.value.filter { it.id != post.id }
        }
        onSuccess()
        errorMsgState.value = "动态已删除"
    }.onFailure {
        // Cancellation is rethrown rather than shown as an error.
        if (it is CancellationException) throw it
        errorMsgState.value = it.toUserMessage("删除失败，请稍后重试")
    }
}
