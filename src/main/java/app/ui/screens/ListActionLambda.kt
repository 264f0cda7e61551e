/*
 * One no-argument callback whose job is fixed when it is built: each constructor sets mode and
 * fills the same ten shared fields with its own states, and invoke casts those fields back to the
 * types that constructor wrote. Mode 0 writes empty or initial values into the search states and
 * scrolls the list to its top. Mode 1 passes its states to a SubmitCommentJob launched in the
 * stored scope. The casts in invoke must stay in step with both constructors, or a read can fail
 * at runtime.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.text.input.TextFieldValue
import android.content.Context
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// One class backs two actions: mode 0 resets the search state, mode 1 launches SubmitCommentJob.
internal class ListActionLambda : () -> Unit {
  /**
   * Set only by the constructors, to 0 or 1; invoke treats any value other than 0 as the launch
   * action.
   */
  private val mode: Int
  /**
   * Each field name gives the mode-0 meaning first and the mode-1 meaning second; for example,
   * listStateOrRepo holds a LazyListState in mode 0 and a RemoteCalls in mode 1.
   */
  private val ownerOrScope: Any
  private val listStateOrRepo: Any
  private val queryFieldOrLoadingMore: MutableState<*>
  private val queryOrItems: MutableState<*>
  private val itemsOrLoading: MutableState<*>
  private val totalPagesOrSyncRepo: Any
  private val loadingOrAutoLoad: MutableState<*>
  private val hasMore: MutableState<*>
  private val autoLoadOrContentSize: MutableState<*>
  private val contentSizeOrContext: Any

  constructor(owner: SearchState, listState: LazyListState, queryState: MutableState<TextFieldValue>, query: MutableState<String>, items: MutableState<List<AnimeDto>>, totalPages: MutableIntState, isLoading: MutableState<Boolean>, hasMore: MutableState<Boolean>, autoLoadTriggered: MutableState<Boolean>, lastContentSizePx: MutableState<Int?>) {
    this.mode = 0
    this.ownerOrScope = owner
    this.listStateOrRepo = listState
    this.queryFieldOrLoadingMore = queryState
    this.queryOrItems = query
    this.itemsOrLoading = items
    this.totalPagesOrSyncRepo = totalPages
    this.loadingOrAutoLoad = isLoading
    this.hasMore = hasMore
    this.autoLoadOrContentSize = autoLoadTriggered
    this.contentSizeOrContext = lastContentSizePx
  }

  /**
   * Parameters arrive in a different order from the fields, so each assignment maps by name;
   * lastContentSizePx is non-nullable here but nullable in mode 0.
   */
  constructor(coroutineScope: CoroutineScope, isLoadingMore: MutableState<Boolean>, repo: RemoteCalls, context: Context, syncRepo: SyncRepository, items: MutableState<List<AnimeDto>>, isLoading: MutableState<Boolean>, autoLoadTriggered: MutableState<Boolean>, hasMore: MutableState<Boolean>, lastContentSizePx: MutableState<Int>) {
    this.mode = 1
    this.ownerOrScope = coroutineScope
    this.queryFieldOrLoadingMore = isLoadingMore
    this.listStateOrRepo = repo
    this.contentSizeOrContext = context
    this.totalPagesOrSyncRepo = syncRepo
    this.queryOrItems = items
    this.itemsOrLoading = isLoading
    this.loadingOrAutoLoad = autoLoadTriggered
    this.hasMore = hasMore
    this.autoLoadOrContentSize = lastContentSizePx
  }

  /**
   * Fields are typed Any or MutableState<*>, so the generic casts below cannot be checked at
   * runtime; a wrong element type shows up only when the value is read.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke() {
    when (mode) {
      0 -> {
        (queryFieldOrLoadingMore as MutableState<TextFieldValue>).value = TextFieldValue("")
        (queryOrItems as MutableState<String>).value = ""
        (itemsOrLoading as MutableState<List<AnimeDto>>).value = emptyList()
        (totalPagesOrSyncRepo as MutableIntState).intValue = 0
        (loadingOrAutoLoad as MutableState<Boolean>).value = true
        (hasMore as MutableState<Boolean>).value = false
        setBooleanState(autoLoadOrContentSize as MutableState<Boolean>, false)
        (contentSizeOrContext as MutableState<Int?>).value = null
        (ownerOrScope as SearchState).pendingQuery = null
        (listStateOrRepo as LazyListState).requestScrollToItem(0, 0)
      }
      else -> {
        // The load-more flag is only read here, never set, so this guard blocks a second launch
        // only after something else has set the flag to true.
        val isLoadingMore = queryFieldOrLoadingMore as MutableState<Boolean>
        if (!isLoadingMore.value) {
          (ownerOrScope as CoroutineScope).launch(
            block = SubmitCommentJob(
              isLoadingMore,
              listStateOrRepo as RemoteCalls,
              contentSizeOrContext as Context,
              totalPagesOrSyncRepo as SyncRepository,
              queryOrItems as MutableState<List<AnimeDto>>,
              itemsOrLoading as MutableState<Boolean>,
              loadingOrAutoLoad as MutableState<Boolean>,
              hasMore as MutableState<Boolean>,
              true,
              autoLoadOrContentSize as MutableState<Int>
            )
          )
        }
      }
    }
  }
}
