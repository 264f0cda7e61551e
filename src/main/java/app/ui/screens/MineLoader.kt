/*
 * Reloads the signed-in user's own feed from page one into uiState. When the user is logged out or
 * the token is blank, it only resets the state. Otherwise it clears the list, marks loading,
 * empties toast and scrolls to the top. Then it requests the first 20 items of the mine feed,
 * filtered by status, and stores either the response or an error state.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class MineLoader(
  private val account: LocalAccountState,
  private val listState: LazyListState,
  private val uiState: MutableState<AccountFeedState>,
  private val toast: MutableState<String>,
  private val repository: AnimeRepository,
  private val deviceId: String,
  private val status: MutableState<String>,
) {
  /**
   * The function is suspending because scrollToItem and the repository call both suspend.
   */
  suspend fun CoroutineScope.load() {
    if (!account.isLoggedIn() || account.token.isBlank()) {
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
      toast.value = ""
      listState.scrollToItem(index = 0)
      val result = runCatching {
        repository.feedListDefault(
          1,
          20,
          "mine",
          deviceId,
          account.token,
          status = status.value
        )
      }
      val loadError = result.exceptionOrNull()
      if (loadError != null) {
        // Cancellation is rethrown because runCatching would otherwise turn a cancelled load into
        // an error message.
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
        // getOrThrow cannot throw here, since the failure case was handled above.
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
