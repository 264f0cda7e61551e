package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlin.coroutines.cancellation.CancellationException

class CommentReportAction(
    private val repository: RemoteCalls,
    private val comment: FeedCommentDto,
    private val deviceId: String,
    private val state: LocalAccountState,
    private val postState: MutableState<FeedPostDto>,
    private val reportedState: MutableState<String?>,
    private val commentsState: MutableState<CommunityDetailCommentState>
) {
    suspend operator fun invoke() {
        // The reason text is fixed and only the device id varies. On failure, copy keeps the loaded
        // comments and flags, and reportedState is left unchanged.
        runCatching { repository.reportFeedComment(postState.value.id, comment.id, deviceId, "内容违规", state.token) }
            .onSuccess { reportedState.value = "已举报" }
            .onFailure { error -> if (error is CancellationException) throw error; commentsState.value = commentsState.value.copy(errorMessage = error.toUserMessage("举报失败，请稍后重试")) }
    }
}
