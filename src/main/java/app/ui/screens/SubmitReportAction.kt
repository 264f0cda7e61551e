/*
 * Reports a comment on the current anime with a fixed reason, sending the device id and account
 * token, and shows the outcome through the errorMessage field of commentState.
 */
package app.ui.screens

import android.content.Context
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.CommentDto
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class SubmitReportAction(
    private val repo: RemoteCalls,
    private val comment: CommentDto,
    private val context: Context,
    private val account: LocalAccountState,
    private val pageState: MutableState<PlayerPageState>,
    private val commentState: MutableState<PlayerCommentState>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // runCatching also traps cancellation, which onFailure rethrows so the coroutine stops
        // instead of showing a failure message.
        runCatching {
            repo.reportComment(pageState.value.anime.id, comment.id, getAndroidDeviceId(context), "内容违规", account.token)
        }.onSuccess {
            // The success text is also written to errorMessage; copy leaves the other fields
            // unchanged.
            commentState.value = commentState.value.copy(errorMessage = "已举报")
        }.onFailure { e ->
            if (e is CancellationException) throw e
            commentState.value = commentState.value.copy(errorMessage = e.toUserMessage("举报失败，请稍后重试"))
        }
    }
}
