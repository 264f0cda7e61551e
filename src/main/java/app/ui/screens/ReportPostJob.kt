package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlin.coroutines.cancellation.CancellationException

/** 动态举报 Job。 */
internal class ReportPostJob(
    private val repository: RemoteCalls,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val postState: MutableState<FeedPostDto>,
    private val statusState: MutableState<String>
) {
    suspend fun run() {
        // The report sends the loaded post's id along with the device id. Either outcome replaces the
        // status text.
        runCatching { repository.reportFeed(postState.value.id, deviceId, "内容违规", account.token) }
            .onSuccess { statusState.value = "已举报" }
            .onFailure { error -> if (error is CancellationException) throw error; statusState.value = error.toUserMessage("举报失败，请稍后重试") }
    }
}
