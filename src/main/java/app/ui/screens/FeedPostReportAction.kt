package app.ui.screens

import app.monitor.toUserMessage
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class FeedPostReportAction(
    private val repository: RemoteCalls,
    private val post: FeedPostDto,
    private val token: String,
    private val viewState: LocalAccountState,
    private val message: MutableState<String?>
) {
    /**
     * The report always sends the same fixed reason. The user sees a message for both outcomes.
     */
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        runCatching {
            repository.reportFeed(
                postId = post.id,
                deviceId = token,
                reason = "内容违规",
                token = viewState.token
            )
        }.onSuccess {
            cardWidth
            message.value = "已举报"
        }.onFailure { error ->
            if (error is CancellationException) throw error
            cardWidth
            // Falls back to the given text when the error gives no user message.
            message.value = error.toUserMessage("举报失败，请稍后重试")
        }
    }
}
