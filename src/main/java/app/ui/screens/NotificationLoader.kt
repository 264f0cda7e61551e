/*
 * Pages account notifications into the shared `uiState`, 20 at a time. As a FlowCollector, every
 * emitted pair triggers `loadNextPage`, and the pair's value is ignored. Each load is guarded so
 * only one page request runs at a time, and a result is dropped if a refresh changed the list
 * while it was in flight.
 */
package app.ui.screens

import app.monitor.toUserMessage
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationLoader(
    private val account: LocalAccountState,
    private val repository: RemoteCalls,
    private val uiState: MutableState<NotificationListState>,
    private val unreadOnly: MutableState<Boolean>,
    private val deviceId: String,
    private val onUnreadCount: (Int) -> Unit,
    private val scope: CoroutineScope
) : FlowCollector<Pair<Int, Int>> {
    suspend fun loadNextPage() {
        cardWidth
        val state = uiState.value
        // An early return happens when logged out, when no pages remain, or when a refresh or
        // another page load is running. This stops repeated emissions from firing duplicate
        // requests.
        if (!account.isLoggedIn() || !state.hasMore || state.isLoading || state.isLoadingMore) return
        uiState.value = uiState.value.copy(isLoadingMore = true, errorMessage = null)
        runCatching {
            // The page number is based on the snapshot taken before the request. For example, with
            // page 2 loaded, page 3 is requested.
            repository.accountNotifications(
                deviceId = deviceId,
                token = account.token,
                page = state.page + 1,
                pageSize = 20,
                unreadOnly = unreadOnly.value
            )
        }.onSuccess { page ->
            // A refresh that ran meanwhile reset the list (and cleared isLoadingMore), so this page
            // no longer belongs to it.
            val current = uiState.value
            // Comparing against the snapshot's page also catches a list that was replaced by one
            // at a different page during the request.
            if (current.isLoading || !current.isLoadingMore || current.page != state.page) {
                uiState.value = current.copy(isLoadingMore = false)
                return@onSuccess
            }
            // The new items are appended to the current list, and `page`, `hasMore`, `total` and
            // `unreadCount` are all taken from the response.
            uiState.value = uiState.value.copy(
                items = uiState.value.items + page.items,
                page = page.page,
                hasMore = page.hasMore,
                total = page.total,
                unreadCount = page.unreadCount,
                isLoadingMore = false
            )
            // The unread callback runs only for accepted pages, not for dropped or failed ones.
            onUnreadCount(page.unreadCount)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // A failure keeps the loaded items and leaves `hasMore` as it was, so the next
            // emission retries the same page.
            uiState.value = uiState.value.copy(
                isLoadingMore = false,
                errorMessage = error.toUserMessage("通知加载失败，请稍后重试")
            )
        }
    }

    override suspend fun emit(value: Pair<Int, Int>) {
        loadNextPage()
    }
}
