/*
 * Builds the contents of a lazy list as a LazyListScope function. In order, it adds a filter panel
 * item, at most one status item, the results in rows of three, and a load-more footer. All filter
 * and selection state goes straight to FilterPanelContent. The loading, error and paging states
 * decide which status item appears and also feed the footer.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brivivex.shop.jy.data.remote.CategoryDto
import com.brivivex.shop.jy.data.remote.FilterConfigDto

class ResultsListBuilder(
    private val items: List<AnimeCardUi>,
    private val filters: List<CategoryDto>,
    private val selectedIndex: MutableIntState,
    private val categoryState: MutableState<String>,
    private val tagState: MutableState<String>,
    private val priceState: MutableState<String>,
    private val ratingState: MutableState<String>,
    private val sortOrderState: MutableState<String>,
    private val sourceState: MutableState<String?>,
    private val searchState: MutableState<List<CategoryDto>>,
    private val selectedItemState: MutableState<String?>,
    private val expandedState: State<FilterConfigDto?>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val keyPrefix: String,
    private val onItemClick: (Any?) -> Unit,
    private val hasMoreState: MutableState<Boolean>,
    private val loadingMoreState: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(p1: LazyListScope) {
        p1.item("filter_panel", "filter_panel") {
            with(FilterPanelContent(
                filters,
                selectedIndex,
                categoryState,
                tagState,
                priceState,
                ratingState,
                sortOrderState,
                sourceState,
                searchState,
                
                selectedItemState,
                expandedState,
            )) { invoke() }
        }

        // The value is read once, so all three status checks below see the same loading flag.
        val isLoading = loadingState.value

        // Status items appear only while items is empty, with loading first, then error, then
        // empty. For example, loading with an error set still shows the loading item, and any
        // loaded items hide all three.
        if (isLoading && items.isEmpty()) {
            p1.item("filter_loading", null, ComposableLambdas.lambda07)
        } else if (errorState.value != null && items.isEmpty()) {
            p1.item("filter_error", null, ComposableLambdas.lambda08)
        } else if (!isLoading && items.isEmpty()) {
            p1.item("filter_empty", null, ComposableLambdas.lambda09)
        }


        // Three items per row
        val rows = (items.size + 2) / 3
        // The row count is the ceiling of size/3, so 7 items give 3 rows with one item in the
        // last. Each key uses keyPrefix and the id of the row's first item, at index*3, which is
        // always in range. Those first-item ids must be unique.
        p1.items(
            count = rows,
            key = { index -> "filter_" + keyPrefix + "_" + items[index * 3].id },
            contentType = { "filter_row" },
            itemContent = { rowIndex -> ResultItemsContent(rowIndex, items, onItemClick) }
        )

        // The footer is added even when the list is empty or nothing is loading.
        p1.item("filter_footer", "load_more") {
            LoadMoreFooter2(
                items,
                isLoading = loadingMoreState,
                hasMore = hasMoreState,
            )
        }
    }
}
