/*
 * Reloads the first page of the account's danmaku list. It shows an empty loading state, scrolls
 * to the top, then requests page 1 with 20 items filtered by the current status value. Finally it
 * replaces the whole state with the response or with an error message.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import kotlin.coroutines.cancellation.CancellationException

/** 弹幕分页加载 Job。 */
internal class LoadCommentPageJob(
    private val account: LocalAccountState,
    private val repository: RemoteCalls,
    private val listState: LazyListState,
    private val uiState: MutableState<AccountDanmakuListState>,
    private val status: MutableState<String>,
    private val deviceId: String
) {
    suspend fun run() {
        // With no usable token, the state resets to its defaults and no request is sent.
        if (!account.hasToken() || account.token.isBlank()) {
            uiState.value = AccountDanmakuListState()
            return
        }
        uiState.value = uiState.value.copy(
            items = emptyList(),
            page = 0,
            total = 0,
            isLoading = true,
            isLoadingMore = false,
            errorMessage = null
        )
        // Runs after the items are cleared, so the fresh first page starts at the top.
        listState.scrollToItem(0)
        runCatching {
            repository.accountDanmaku(deviceId, account.token, 1, 20, status.value)
        }.onSuccess { response ->
            uiState.value = AccountDanmakuListState(
                items = response.items,
                page = response.page,
                total = response.total,
                hasMore = response.hasMore
            )
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Cancellation is rethrown just above, so a cancelled load is not shown as an error.
            // Any other failure empties the list and turns off paging.
            uiState.value = uiState.value.copy(
                items = emptyList(),
                page = 0,
                total = 0,
                hasMore = false,
                isLoading = false,
                isLoadingMore = false,
                errorMessage = error.toUserMessage("弹幕加载失败，请稍后重试")
            )
        }
    }
}
