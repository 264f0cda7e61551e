package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class MineLoader(
  private val userContext: LocalAccountState,
  private val listState: LazyListState,
  private val uiState: MutableState<AccountFeedState>,
  private val errorState: MutableState<String>,
  private val repository: AnimeRepository,
  private val keyword: String,
  private val keywordState: MutableState<String>,
) {
  suspend fun CoroutineScope.load() {
    if (!userContext.isLoggedIn() || userContext.token.isBlank()) {
      uiState.value = AccountFeedState()
    } else {
      uiState.value = uiState.value.copy(
        items = emptyList(),
        page = 0,
        hasMore = true,
        isLoading = true,
        isLoadingMore = false,
        errorMessage = null
      )
      errorState.value = ""
      listState.scrollToItem(index = 0)
      val result = runCatching {
        repository.feedListDefault(
          1,
          20,
          "mine",
          keyword,
          userContext.token,
          status = keywordState.value
        )
      }
      val loadError = result.exceptionOrNull()
      if (loadError != null) {
        if (loadError is CancellationException) throw loadError
        uiState.value = AccountFeedState(
          items = emptyList(),
          page = 0,
          hasMore = false,
          total = 0,
          isLoading = false,
          isLoadingMore = false,
          errorMessage = loadError.toUserMessage("动态加载失败，请稍后重试")
        )
      } else {
        val feedResponse = result.getOrThrow()
        uiState.value = AccountFeedState(
          items = feedResponse.items,
          page = feedResponse.page,
          total = feedResponse.total,
          hasMore = feedResponse.hasMore
        )
      }
    }
  }
}
