package app.ui.screens

import app.monitor.toUserMessage
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException

internal suspend fun loadCommentsJob(
    account: LocalAccountState,
    repository: RemoteCalls,
    listState: LazyListState,
    commentListState: MutableState<AccountCommentListState>,
    deviceId: String,
    status: State<String>
) {
    // Without a non-blank token the state resets to a fresh AccountCommentListState and no request
    // is sent.
    val token = account.token
    if (!account.hasToken() || token.isBlank()) {
        commentListState.value = AccountCommentListState()
        return
    }

    // Old items are cleared and loading is flagged before the request, so comments from an earlier
    // device or status never show while this one loads.
    commentListState.value = commentListState.value.copy(
        items = emptyList(),
        page = 0,
        hasMore = true,
        isLoading = true,
        isLoadingMore = false,
        errorMessage = null
    )
    listState.scrollToItem(0)

    val result = runCatching {
        // This always fetches page 1 at 20 per page, with the status read at call time.
        repository.accountComments(
            deviceId = deviceId,
            token = token,
            page = 1,
            pageSize = 20,
            status = status.value
        )
    }

    // A fresh state is built here, so fields not passed take the constructor defaults instead of
    // the loading flags set above.
    result.onSuccess { response ->
        commentListState.value = AccountCommentListState(
            items = response.items,
            page = response.page,
            total = response.total,
            hasMore = response.hasMore
        )
    }.onFailure { error ->
        if (error is CancellationException) throw error
        commentListState.value = commentListState.value.copy(
            items = emptyList(),
            page = 0,
            hasMore = false,
            total = 0,
            isLoading = false,
            isLoadingMore = false,
            errorMessage = error.toUserMessage("评论加载失败，请稍后重试")
        )
    }
}
