/*
 * Renders one page of a day-by-day pager. It looks up the page's day in the shared list, turns
 * that day's raw entries into card items, and shows either a centered empty-day message or a lazy
 * column of cards. Scroll positions come from the screen state's cache, keyed by page index. The
 * cast assumes every entry stored under a page index is a LazyListState.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brivivex.shop.jy.data.remote.AnimeDto
import com.brivivex.shop.jy.data.remote.CalendarDayDto

/** One page of the calendar pager: the day's list, or a placeholder when the day has no items. */
@Composable
fun PagerScope.CalendarPageContent(
    screenState: DraftState,
    onItemClick: (AnimeCardUi) -> Unit,
    dayListState: MutableState<List<CalendarDayDto>>,
    page: Int
) {
    // getOrNull sends a page index past the loaded list to the empty message instead of throwing;
    // for example, page 7 of a 7-day list gives null and no items.
    val dayData = dayListState.value.getOrNull(page)
    val rawItems = dayData?.items ?: emptyList()
    val day = toRankItems(rawItems)
    if (day.isEmpty()) {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = "今天暂无更新",
                color = subtitleColor,
                fontSize = 13.sp
            )
        }
    } else {
        // One scroll state per page, kept in the screen state so it survives paging away and back
        val state = screenState.cache.getOrPut(page) { LazyListState() } as LazyListState
        val modifier = Modifier.fillMaxSize()
        val contentPadding = PaddingValues(
            start = 0.dp,
            top = 12.dp,
            end = 0.dp,
            bottom = 24.dp
        )
        val verticalArrangement = Arrangement.spacedBy(12.dp)
        // Remembered against the items, the page and the click handler, so the list-content lambda
        // is rebuilt only when one of them changes.
        val content = remember(day, page, onItemClick) { CalendarListContent(page, day, onItemClick) }
        LazyColumn(
            modifier = modifier,
            state = state,
            contentPadding = contentPadding,
            verticalArrangement = verticalArrangement,
            content = content
        )
    }
}
