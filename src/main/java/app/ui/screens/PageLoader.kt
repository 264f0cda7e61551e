/*
 * Loads the next page of a paged list each time the collected flow emits, and ignores the emitted
 * value. Kind 0 passes the next page to loadPageWithKeyword and kind 1 passes it to
 * loadHolderPage. Every other kind runs load, which fetches page plus one, appends the items and
 * updates the page, loading, error and has-more states. Only the constructor states that the
 * chosen path reads have to be non-null.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import app.monitor.toUserMessage

private class PageLoader(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val api: RemoteCalls,
    private val query: String?,
    private val pageState: MutableIntState?,
    private val loadingState: MutableState<Boolean>?,
    private val errorState: MutableState<String?>?,
    private val itemsState: MutableState<List<Any>>?,
    private val hasMoreState: MutableState<Boolean?>?,
    private val queryState: MutableState<String>? = null,
    private val pageInfoState: MutableState<PageInfo>? = null,
    private val requestContext: RequestContext? = null,
    private val pageCursor: PageCursor? = null,
    private val listHolder: ListHolder? = null,
    private val indexState: MutableIntState? = null,
) : FlowCollector<Any?> {

  /**
   * Each branch uses !! on the states it needs, so a null there throws when the flow emits.
   */
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        // The next page is one past the stored page, so stored page 3 requests page 4.
        val nextPage = pageInfoState!!.value.page + 1
        val keyword = queryState!!.value
        loadPageWithKeyword(
            scope,
            itemsState!!,
            pageInfoState,
            api,
            requireNotNull(query),
            requestContext!!,
            hasMoreState!!,
            nextPage,
            true,
            keyword,
        )
      }
      1 -> {
        // The index is read at emit time, so the current selection decides which holder list
        // loads.
        val index = indexState!!.intValue
        val nextPage = pageCursor!!.page.intValue + 1
        loadHolderPage(
            listHolder!!,
            scope,
            api,
            requireNotNull(query),
            requestContext!!,
            loadingState!!,
            index,
            nextPage,
            true,
        )
      }
      else -> load()
    }
  }

  suspend fun load() {
    val nextPage = pageState!!.intValue + 1
    // nothing has been loaded yet, so there is no next page to append
    if (nextPage <= 1) {
      return
    }
    // Loading is set and any earlier error is cleared before the request starts.
    loadingState!!.value = true
    errorState!!.value = null
    // runCatching routes every exception thrown inside it, including a failed queryState!!, to
    // onFailure.
    runCatching {
          when (kind) {
            // Kind 2 fetches ranking pages with retry. Any other kind queries the default anime
            // list with 24 items per page, ordered by "latest" and filtered by the current query
            // text.
            2 -> fetchPageWithRetry(api, requireNotNull(query), nextPage)
            else ->
                api.animeListDefault(
                    page = nextPage,
                    pageSize = 24,
                    typeId = null,
                    parentTypeId = null,
                    className = null,
                    year = null,
                    area = null,
                    keyword = queryState!!.value,
                    order = "latest",
                    parentTypeName = null,
                )
          }
        }
        .onSuccess {
          // New items are appended to the old list, and the page number is taken from the
          // response, not from nextPage.
          itemsState!!.value = itemsState.value + it.items
          pageState.intValue = it.page
          hasMoreState!!.value = it.hasMore
          loadingState.value = false
        }
        .onFailure {
          // The fallback message depends on kind, a ranking error for kind 2 and a search error
          // otherwise. Loading is reset on both success and failure.
          errorState.value =
              it.toUserMessage(
                  if (kind == 2) "排行榜加载失败，请稍后重试" else "搜索失败，请稍后重试",
              )
          loadingState.value = false
        }
  }
}
