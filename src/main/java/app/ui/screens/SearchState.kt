/*
 * Holds the search screen's list position, query text, results and UI flags, so they outlive
 * recomposition. reset returns it to an empty search.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import com.brivivex.shop.jy.data.remote.AnimeDto

internal class SearchState {
    val listState = LazyListState()
    var queryField by mutableStateOf(TextFieldValue(""))
    var query by mutableStateOf("")
    var selectedItem by mutableStateOf<List<String>>(emptyList())
    var filter by mutableStateOf<List<AnimeDto>>(emptyList())
    var scrollIndex by mutableIntStateOf(0)

    var showHistory by mutableStateOf(true)
    var expanded by mutableStateOf(false)
    var loading by mutableStateOf(false)
    var error by mutableStateOf<String?>(null)
    /**
     * historyLoaded and pendingQuery are plain fields, so writing them never recomposes anything.
     */
    var historyLoaded = false
    var pendingQuery: String? = null

    /**
     * reset leaves selectedItem and historyLoaded as they are, so the history is not loaded again
     * after a reset.
     */
    fun reset() {
        pendingQuery = null
        queryField = TextFieldValue("")
        query = ""
        filter = emptyList()
        scrollIndex = 0
        showHistory = true
        expanded = false
        loading = false
        error = null
        // The request is not suspending. It takes effect on the list's next layout pass.
        listState.requestScrollToItem(0)
    }
}
