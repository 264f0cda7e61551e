/*
 * Loads the home sections from the repository, copies banners, latest, ranking and recommend into
 * the UI state, and ends both loading flags either way. Success clears the error, sets hasCache
 * with the current time and calls saveSnapshot. Failure keeps the previous sections and sets a
 * user message, and cancellation is rethrown.
 */
package ui.home

import com.brivivex.shop.jy.ui.home.HomeViewModel
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException

suspend fun HomeViewModel.loadHome() {
    val currentState = uiState
    runCatching { repository.home() }
        .onSuccess { home ->
            currentState.value = currentState.value.copy(
                isLoading = false,
                isRefreshing = false,
                errorMessage = null,
                banners = home.banners,
                latest = home.latest,
                ranking = home.ranking,
                recommend = home.recommend,
                hasCache = true,
                cacheUpdatedAt = System.currentTimeMillis(),
            )
            saveSnapshot()
        }.onFailure { error ->
            if (error is CancellationException) throw error
            currentState.value = currentState.value.copy(
                isLoading = false,
                isRefreshing = false,
                errorMessage = error.toUserMessage("首页加载失败，请稍后重试"),
            )
        }
}
