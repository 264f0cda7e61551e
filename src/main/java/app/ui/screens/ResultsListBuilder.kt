package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.compose.Function1Adapter

class ResultsListBuilder(
    private val items: List<Any?>,
    private val filters: List<Any?>,
    private val selectedIndex: MutableIntState,
    private val categoryState: MutableState<Any?>,
    private val tagState: MutableState<Any?>,
    private val priceState: MutableState<Any?>,
    private val ratingState: MutableState<Any?>,
    private val sortOrderState: MutableState<Any?>,
    private val sourceState: MutableState<Any?>,
    private val searchState: MutableState<Any?>,
    private val selectedItemState: MutableState<Any?>,
    private val expandedState: MutableState<Any?>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val keyPrefix: String,
    private val onItemClick: (Any?) -> Unit,
    private val hasMoreState: MutableState<Boolean>,
    private val loadingMoreState: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    /**
     * Builds the list in a fixed order: filter panel, at most one status item, the result rows,
     * then the footer.
     */
    override fun invoke(p1: LazyListScope) {
        p1.item("filter_panel", "filter_panel") {
            FilterPanelContent(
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
            )
        }

        val isLoading = loadingState.value

        // Status items show only while items is empty. The order picks loading over error and
        // error over empty, so the empty branch runs only when not loading and with no error.
        if (isLoading && items.isEmpty()) {
            p1.item("filter_loading", null, ComposableLambdas.lambda07)
        } else if (errorState.value != null && items.isEmpty()) {
            p1.item("filter_error", null, ComposableLambdas.lambda08)
        } else if (!isLoading && items.isEmpty()) {
            p1.item("filter_empty", null, ComposableLambdas.lambda09)
        }


        // Three items per row
        val rows = (items.size + 2) / 3
        // The row count rounds up: 7 items give (7 + 2) / 3 = 3 rows, and 0 items give 0 rows.
        p1.items(
            count = rows,
            key = Function1Adapter(2, keyPrefix, items),
            contentType = A1.k(4),
            itemContent = { rowIndex -> ResultItemsContent(rowIndex, items, onItemClick) }
        )

        // The footer is added every time, even when items is empty.
        p1.item("filter_footer", "load_more") {
            LoadMoreFooterContent(
                items,
                hasMoreState,
                loadingMoreState,
            )
        }
    }
}
