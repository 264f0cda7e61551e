/*
 * Reports one feed post with a fixed reason string and writes the outcome text into the shared
 * `message` state. Confirmation text is written on success and an error-derived text on failure.
 * Cancellation is rethrown instead of being turned into a message.
 */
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
    private val deviceId: String,
    private val account: LocalAccountState,
    private val message: MutableState<String?>
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        runCatching {
            repository.reportFeed(
                postId = post.id,
                deviceId = deviceId,
                reason = "内容违规",
                token = account.token
            )
        }.onSuccess {
            cardWidth
            message.value = "已举报"
        }.onFailure { error ->
            if (error is CancellationException) throw error
            cardWidth
            message.value = error.toUserMessage("举报失败，请稍后重试")
        }
    }
}
