/*
 * Draws the rank tab: five category pages in a horizontal pager over a RankViewModel, with period
 * pills shown only on the first three pages, and turns rank data into rows and cards. The pager
 * state holds the page and a local state holds the period; both effects are keyed on the period,
 * so a period change cancels and restarts them. RankPageContent draws one ranked list and asks for
 * the next page when the user nears its end, but only while its page is active. tabForPage maps a
 * page and period to one of the view model's tabs, and toRankItem and toRankItems turn rank and
 * anime data into the cards that the detail route opens.
 */
@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.rank.RankPageState
import coil.compose.AsyncImage
import com.brivivex.shop.jy.data.remote.AnimeDto
import com.brivivex.shop.jy.data.remote.RankDto
import com.brivivex.shop.jy.ui.rank.RankViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

// The pager's pages (the first three by category, then score and latest) and the periods of the
// first three; RankViewModel.tabs holds one query per page and period in this order.
private val rankCategories = listOf("全部", "动漫", "电影", "高分", "最新")
/**
 * tabForPage uses this list's size (4) as its stride, so pages 0-2 cover tabs 0-11 and pages 3 and
 * 4 land on 12 and 13 through the +9; page 1 with period 2 gives 6. With a fifth period, page 2
 * with period 4 would give 14 and page 2 with period 2 would collide with page 3's 12.
 */
private val rankPeriods = listOf("总榜", "日榜", "周榜", "月榜")

/** The RankViewModel tab of a pager page: pages 0-2 take four periods each, pages 3 and 4 one. */
fun tabForPage(pageIndex: Int, period: Int): Int =
    if (pageIndex <= 2) pageIndex * rankPeriods.size + period else pageIndex + 9

/**
 * The rank tab: category tabs over a pager of ranked lists, period tabs for the first three pages.
 * [pageIndex] and [periodIndex] are held by the caller, so leaving the tab keeps them.
 */
@Composable
fun rankScreen(
    innerPadding: PaddingValues,
    pageIndex: Int,
    periodIndex: Int,
    onPageChange: (Int) -> Unit,
    onPeriodChange: (Int) -> Unit,
    onOpenAnime: (AnimeCardUi) -> Unit
) {
    // viewModel() returns the instance held by the nearest ViewModelStoreOwner, so recompositions
    // reuse it instead of making a new one.
    val viewModel: RankViewModel = viewModel()
    // The State object itself, not its value, is handed to each page, so the value is read inside
    // the page content.
    val state = viewModel.uiState.collectAsState()
    // initialPage is only used when the state is first created; the lambda sets the page count to
    // the five categories.
    val pagerState = rememberPagerState(initialPage = pageIndex) { rankCategories.size }
    // The remember has no key, so a later periodIndex from the caller doesn't reset this state;
    // after creation the pills write it.
    val period = remember { mutableIntStateOf(periodIndex) }
    val scope = rememberCoroutineScope()
    // Page changes load the page's tab and its neighbours; a period change does the same for it.
    LaunchedEffect(pagerState, period.intValue) {
        // pageIndex here is the caller's value at this launch, while the period key makes this
        // collector restart with the current period.
        RankPagerCollector(pageIndex, period.intValue, pagerState, viewModel, onPageChange).run()
    }
    // The effect object is passed as the block through an unchecked cast, so it must be a suspend
    // CoroutineScope.() -> Unit at runtime; it reruns whenever the period changes.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(period.intValue, block = PagerPageChangeEffect(periodIndex, period.intValue, pagerState, viewModel, null, onPeriodChange) as suspend CoroutineScope.() -> Unit)
    // Only the top inset is applied here; innerPadding goes on to each page, where RankPageContent
    // takes a bottom padding for its list content.
    Column(Modifier.fillMaxSize().background(Color.White).padding(top = innerPadding.calculateTopPadding())) {
        Text("排行榜", Modifier.padding(start = 16.dp, top = 12.dp, bottom = 4.dp), color = titleColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        // The selected tab follows pagerState.currentPage, so a swipe moves the tab highlight as
        // well as a tap.
        rankCategoryTabs(rankCategories, pagerState.currentPage, PagerScrollAction2(scope, pagerState, 0).asCallback())
        // The pills show only for pages 0-2, which matches tabForPage, where pages 3 and 4 have a
        // single tab each.
        if (pagerState.currentPage <= 2) rankPeriodTabs(rankPeriods, period.intValue) { period.intValue = it }
        // weight(1f) gives the pager the height left under the title and tabs; every page gets the
        // same period and the current page.
        HorizontalPager(pagerState, Modifier.weight(1f)) { page ->
            RankPagerContent(page, period.intValue, pagerState.currentPage, innerPadding, viewModel, onOpenAnime, state)
        }
    }
}

/** The pager's tabs (全部/动漫/电影/高分/最新). */
@Composable
fun rankCategoryTabs(items: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    TabRow(selectedTabIndex = selected, containerColor = Color.White, contentColor = accentColor) {
        items.forEachIndexed { index, label ->
            Tab(
                selected = index == selected,
                onClick = { onSelect(index) },
                text = { Text(label, fontSize = 15.sp, fontWeight = if (index == selected) FontWeight.Bold else FontWeight.Normal) },
                selectedContentColor = accentColor,
                unselectedContentColor = subtitleColor
            )
        }
    }
}

/** The period pills (总榜/日榜/周榜/月榜). */
@Composable
fun rankPeriodTabs(items: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items.forEachIndexed { index, label ->
            val on = index == selected
            Text(
                label,
                Modifier.clip(RoundedCornerShape(14.dp)).background(if (on) accentColor else backgroundColor)
                    .selectable(on) { onSelect(index) }.padding(horizontal = 14.dp, vertical = 6.dp),
                color = if (on) Color.White else subtitleColor,
                fontSize = 13.sp
            )
        }
    }
}

/**
 * One ranked list: a spinner while the first page loads, the error with a retry, or the rows and
 * the footer. On the active page, reaching the last rows asks for the next page.
 */
@Composable
fun RankPageContent(
    page: Int,
    state: RankPageState?,
    isActivePage: Boolean,
    bottomPadding: Float,
    onFirstRankClick: () -> Unit,
    onSecondRankClick: () -> Unit,
    onOpenBangumi: (AnimeCardUi) -> Unit
) {
    // A null state counts as no rows here; the branches below still tell null apart, showing the
    // spinner for it.
    val items = state?.items.orEmpty()
    val listState = rememberLazyListState()
    // The isActivePage key restarts this effect whenever the page becomes active or inactive, and
    // an inactive page returns at once, so only the page on screen asks for more.
    LaunchedEffect(listState, isActivePage) {
        if (!isActivePage) return@LaunchedEffect
        // totalItemsCount includes the footer item: 20 rows plus the footer give 21, so the check
        // turns true once the last visible index reaches 18. distinctUntilChanged and filter fire
        // the request once each time the check goes from false to true, not on every scroll frame.
        snapshotFlow { listState.layoutInfo.let { it.totalItemsCount > 0 && (it.visibleItemsInfo.lastOrNull()?.index ?: 0) >= it.totalItemsCount - 3 } }
            .distinctUntilChanged().filter { it }.collect { onSecondRankClick() }
    }
    // bottomPadding is a Float in dp, applied as content padding so the last row and the footer
    // can scroll clear of it.
    LazyColumn(Modifier.fillMaxSize(), listState, PaddingValues(bottom = bottomPadding.dp)) {
        // && binds tighter than ||: the spinner shows for a null state, or while loading with no
        // rows; loading with rows already shown keeps the rows.
        if (state == null || state.isLoading && items.isEmpty()) {
            item(key = "rank_loading_$page") {
                Box(Modifier.fillMaxWidth().padding(top = 120.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = accentColor)
                }
            }
        } else if (state.errorMessage != null && items.isEmpty()) {
            // An error replaces the list only when nothing has loaded; with rows present, the rows
            // and footer stay.
            item(key = "rank_error_$page") { RetryItem(state, onFirstRankClick)(this) }
        } else {
            // Keys mix the page with the rank id, so ids must be unique within one page's list, or
            // LazyColumn rejects the duplicate key.
            itemsIndexed(items, key = { _, rank -> "rank_${page}_${rank.id}" }) { index, rank ->
                @Suppress("UNCHECKED_CAST")
                val onClick = remember(rank, onOpenBangumi) { RankClickAction(onOpenBangumi, rank, 0) as () -> Unit }
                // A rank of 0 or less falls back to the position: index 4 shows 5. The last row
                // gets no divider.
                rankListItem(rank, if (rank.rank <= 0) index + 1 else rank.rank, index != items.lastIndex, onClick)
            }
            // This branch can also run with no rows, no error and no loading, and then the footer
            // shows the empty text.
            item(key = "rank_footer_$page") { RankListFooter(state.isLoadingMore, state.hasMore, items.isEmpty()) }
        }
    }
}

/** A ranked row: medal, cover, title and facts, score and trend. */
@Composable
fun rankListItem(rank: RankDto, displayRank: Int, showDivider: Boolean, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Row(Modifier.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
            RankMedal(displayRank)
            Spacer(Modifier.width(10.dp))
            // The gradient, coloured by the displayed place, shows behind the cover while it loads
            // or when there is no image.
            AsyncImage(
                model = rank.coverUrl,
                contentDescription = null,
                modifier = Modifier.size(60.dp, 80.dp).clip(RoundedCornerShape(6.dp))
                    .background(Brush.verticalGradient(listOf(fallbackColorStart(displayRank), fallbackColorEnd(displayRank)))),
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(rank.title, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Spacer(Modifier.height(4.dp))
                // Blank facts are dropped before joining: "动漫", "", "日本", "" gives "动漫 · 日本".
                Text(
                    listOf(rank.categoryName, rank.year, rank.area, rank.status).filter { it.isNotBlank() }.joinToString(" · "),
                    color = subtitleColor, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis
                )
                Spacer(Modifier.height(4.dp))
                // The if expression is the right operand of +, so the episode and its separator
                // appear only when latestEpisode is not blank.
                Text("热度 ${rank.rankHits}" + if (rank.latestEpisode.isBlank()) "" else " · ${rank.latestEpisode}", color = subtitleColor, fontSize = 12.sp, maxLines = 1)
            }
            Column(horizontalAlignment = Alignment.End) {
                // A score of 0 or less shows "-"; otherwise one decimal in the default locale, so
                // 8.26 shows "8.3".
                Text(if (rank.score > 0.0) "%.1f".format(rank.score) else "-", color = accentColor, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                rankTrend(rank.rankDelta)
            }
        }
        if (showDivider) HorizontalDivider(Modifier.padding(start = 16.dp), color = borderColor)
    }
}

/** The place: a gold, silver or bronze disc for the first three, a plain number after them. */
@Composable
fun RankMedal(rank: Int) {
    // Only places 1 to 3 get a disc colour; null marks every other place.
    val medal = when (rank) {
        1 -> Color(0xFFFFC107)
        2 -> Color(0xFFB0B7C3)
        3 -> Color(0xFFCD7F32)
        else -> null
    }
    // With no medal the background is transparent, so the number stands without a disc.
    Box(Modifier.size(28.dp).clip(CircleShape).background(medal ?: Color.Transparent), contentAlignment = Alignment.Center) {
        Text(rank.toString(), color = if (medal != null) Color.White else subtitleColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
    }
}

/** The move since the wider period: up, down or level; nothing when the ranking has no trend. */
@Composable
fun rankTrend(delta: Int?) {
    // Null means the ranking has no trend, so nothing is drawn, not even the level dash.
    if (delta == null) return
    val (text, color) = when {
        delta > 0 -> "↑$delta" to accentColor
        // The fall is shown as a positive count: -3 gives "↓3".
        delta < 0 -> "↓${-delta}" to accentBlue
        else -> "—" to subtitleColor
    }
    Text(text, color = color, fontSize = 12.sp)
}

/** Below the rows: loading the next page, nothing ranked, more to come, or the end. */
@Composable
fun RankListFooter(isLoading: Boolean, hasMore: Boolean, isEmpty: Boolean) {
    // The order sets priority: loading wins over empty, and an empty list shows the empty text
    // even when hasMore is true.
    val text = when {
        isLoading -> "加载中…"
        isEmpty -> "暂无排行数据"
        hasMore -> "上滑加载更多"
        else -> "没有更多了"
    }
    Box(Modifier.fillMaxWidth().padding(vertical = 16.dp), contentAlignment = Alignment.Center) {
        Text(text, color = subtitleColor, fontSize = 12.sp)
    }
}

/** A ranked entry as the card that the detail route opens. */
fun toRankItem(rank: RankDto): AnimeCardUi =
    AnimeCardUi(
        id = rank.id,
        title = rank.title,
        subtitle = listOf(rank.categoryName, rank.year, rank.area, rank.status).filter { it.isNotBlank() }.joinToString(" · "),
        posterText = rank.title,
        updateText = rank.latestEpisode,
        scoreText = if (rank.score > 0.0) "%.1f".format(rank.score) else "-",
        rank = rank.rank,
        colorStart = fallbackColorStart(rank.rank),
        colorEnd = fallbackColorEnd(rank.rank),
        imageUrl = rank.coverUrl,
        hits = rank.hits
    )

/** Server anime as cards, ranked by their place in the list. */
fun toRankItems(items: List<AnimeDto>): List<AnimeCardUi> = items.mapIndexed { index, anime -> anime.toAnimeCardUi(index + 1) }
