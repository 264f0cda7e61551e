package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlin.coroutines.cancellation.CancellationException

private suspend fun reportPostCoroutine(repository: RemoteCalls, post: FeedPostDto, deviceId: String, account: LocalAccountState, state: MutableState<String?>) {
    // Any reportFeed failure is caught and turned into a message in state instead of propagating;
    // a cancellation is rethrown.
    runCatching {
        repository.reportFeed(
            post.id,
            deviceId,
            "内容违规",
            account.token
        )
    }
        .onSuccess {
            state.value = "已举报"
        }.onFailure { error ->
            if (error is CancellationException) throw error
            state.value = error.toUserMessage("举报失败，请稍后重试")
        }
}
