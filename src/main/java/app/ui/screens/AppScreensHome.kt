@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CalendarMonth
import androidx.compose.material.icons.filled.Category
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.NewReleases
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.lantator.remote.RemoteCalls
import coil.compose.AsyncImage
import com.brivivex.shop.jy.HomePagerNestedScrollConnection
import com.brivivex.shop.jy.data.remote.AnimeDto
import com.brivivex.shop.jy.data.remote.PageResponse
import com.brivivex.shop.jy.data.remote.RankDto
import com.brivivex.shop.jy.ui.home.HomeViewModel
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import state.UiStateChecks
import ui.home.HomeUiState
import ui.home.loadHome

// The home tab: the channel pager over HomeViewModel's state, its sections and cards; and the
// category lists that its quick entries and "more" links open.

/** The home channels, in HomeViewModel.categories' order. */
private val homeChannelTitles = listOf("全部", "动漫", "电影")

/**
 * The home tab: top bar, channel tabs and one page per channel. [selectedPage] is held by the caller
 * (so the channel survives a tab switch) and [listStates] keep each channel's scroll position.
 */
@Composable
fun HomeScreen(
    innerPadding: PaddingValues,
    selectedPage: Int,
    listStates: List<LazyListState>,
    onPageChanged: (Int) -> Unit,
    onOpenAnime: (AnimeCardUi) -> Unit,
    onOpenList: (MorePageState) -> Unit,
    onCalendarClick: () -> Unit,
    onFilterClick: () -> Unit,
    onSearchClick: () -> Unit,
    unreadCount: Int,
    onNotificationClick: () -> Unit
) {
    val viewModel: HomeViewModel = viewModel()
    val uiState = viewModel.uiState.collectAsState()
    val pagerState = rememberPagerState(initialPage = selectedPage) { homeChannelTitles.size }
    val scope = rememberCoroutineScope()
    // A newly settled page goes up to the caller; once it comes back as selectedPage the view model
    // loads that channel.
    LaunchedEffect(pagerState, selectedPage) { PagerPageCollector(pagerState, selectedPage, onPageChanged, viewModel).run() }
    val onLoadMore: (Int) -> Unit = remember(viewModel) { { page -> viewModel.loadNextPage(page) } }
    Column(Modifier.fillMaxSize().padding(innerPadding).background(Color.White)) {
        HomeTopBar(onSearchClick, unreadCount, onNotificationClick)
        ChannelTabs(homeChannelTitles, pagerState.currentPage, PagerScrollAction2(scope, pagerState, 0).asCallback())
        val state = uiState.value
        val message = state.errorMessage
        if (message != null && !UiStateChecks.isActive(state)) {
            // Nothing to show at all (no snapshot either): the error with a retry.
            homeLoadError(message) { viewModel.retryHome(pagerState.currentPage) }
        } else {
            HorizontalPager(pagerState, Modifier.weight(1f).nestedScroll(rememberHomePagerNestedScrollConnection(pagerState))) { page ->
                val content = remember(listStates, onOpenAnime, onOpenList, onCalendarClick, onFilterClick) {
                    HorizontalPagerContent(10f, listStates, onOpenAnime, onOpenList, onLoadMore, onCalendarClick, onFilterClick, uiState)
                }
                with(content) { invoke(page) }
            }
        }
    }
}

/** The next page of a channel's latest feed, once its first has come. */
private fun HomeViewModel.loadNextPage(page: Int) {
    val feed = uiState.value.channels.getOrNull(page) ?: return
    if (feed.items.isNotEmpty()) loadPage(page, feed.page + 1, "latest")
}

/** After a failed first load: the home page again, and the channel on screen. */
private fun HomeViewModel.retryHome(page: Int) {
    uiState.value = uiState.value.copy(isLoading = true, errorMessage = null)
    viewModelScope.launch { loadHome() }
    ensureLoaded(page, refresh = page != 0)
}

@Composable
private fun homeLoadError(message: String, onRetry: () -> Unit) {
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = subtitleColor, fontSize = 14.sp, textAlign = TextAlign.Center)
        TextButton(onClick = onRetry) { Text("重试", color = accentColor) }
    }
}

/** Keeps a horizontal drag inside the channels to one page (see HomePagerNestedScrollConnection). */
@Composable
fun rememberHomePagerNestedScrollConnection(pagerState: PagerState): HomePagerNestedScrollConnection =
    remember(pagerState) { HomePagerNestedScrollConnection(pagerState) }

/** The search entry, and the notification bell with the unread count. */
@Composable
fun HomeTopBar(onSearchClick: () -> Unit, unreadCount: Int, onNotificationClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 12.dp, end = 4.dp, top = 8.dp, bottom = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Row(
            Modifier.weight(1f).height(36.dp).clip(RoundedCornerShape(18.dp)).background(backgroundColor).clickable(onClick = onSearchClick).padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.Search, contentDescription = null, tint = subtitleColor, modifier = Modifier.size(18.dp))
            Text("搜索番剧、电影", color = subtitleColor, fontSize = 13.sp, modifier = Modifier.padding(start = 6.dp))
        }
        IconButton(onClick = onNotificationClick) {
            BadgedBox(badge = { with(BadgedBoxContent(unreadCount)) { invoke() } }) {
                Icon(Icons.Filled.Notifications, contentDescription = "消息", tint = titleColor)
            }
        }
    }
}

/** The channel tabs over the pager. */
@Composable
fun ChannelTabs(items: List<String>, selected: Int, onSelect: (Int) -> Unit) {
    TabRow(
        selectedTabIndex = selected, containerColor = Color.White, contentColor = accentColor,
        indicator = { positions -> if (selected in positions.indices) TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(positions[selected]), color = accentColor) }
    ) {
        items.forEachIndexed { index, title ->
            Tab(selected = index == selected, onClick = { onSelect(index) }, text = {
                Text(title, fontSize = 15.sp, fontWeight = if (index == selected) FontWeight.Bold else FontWeight.Normal, color = if (index == selected) titleColor else subtitleColor)
            })
        }
    }
}

/**
 * One channel's page. Channel 0 shows the home page's own lists; the others make their sections
 * from their feeds. Below the sections the channel's latest feed runs three cards a row, and its
 * next page loads as the list nears its end.
 */
@Composable
fun homeChannelPage(
    page: Int,
    pageSpacing: Float,
    listState: LazyListState,
    pagerUiState: HomeUiState,
    onAnimeClick: (AnimeCardUi) -> Unit,
    onOpenList: (MorePageState) -> Unit,
    onLoadMore: (Int) -> Unit,
    onCalendarClick: () -> Unit,
    onFilterClick: () -> Unit
) {
    val state = pagerUiState
    val feed = state.channels.getOrNull(page)
    val feedCards = feed?.items.orEmpty().cards()
    val banners = if (page == 0) state.banners.cards() else emptyList()
    val latest = if (page == 0) state.latest.cards() else feedCards.take(8)
    val ranking = state.channelRankings.getOrNull(page).orEmpty().map { it.toCardUi() }.ifEmpty { if (page == 0) state.ranking.cards() else emptyList() }
    val recommended = if (page == 0) state.recommend.cards() else state.channelRecommends.getOrNull(page)?.items.orEmpty().cards()
    val loaded = !state.isLoading || UiStateChecks.isActive(state)
    LazyColumn(Modifier.fillMaxSize(), state = listState, contentPadding = PaddingValues(vertical = 8.dp), verticalArrangement = Arrangement.spacedBy(pageSpacing.dp)) {
        HomeChannelContent(loaded, page, state, banners, ranking, recommended, (feedCards.size + 2) / 3, onAnimeClick, onCalendarClick, onFilterClick, onOpenList, latest, feedCards, feed).invoke(this)
    }
    // Near the end, the next page when the feed has one and isn't loading it (StateFlowCollector). The
    // item count rides along, so a page that arrives while the end is in view asks for the next.
    val feedState = rememberUpdatedState(feed)
    val loadMore = rememberUpdatedState(onLoadMore)
    LaunchedEffect(listState, page) {
        snapshotFlow { listState.layoutInfo.let { info -> if ((info.visibleItemsInfo.lastOrNull()?.index ?: -1) >= info.totalItemsCount - 2) info.totalItemsCount else -1 } }
            .distinctUntilChanged().filter { it > 0 }.collect(StateFlowCollector(feedState, loadMore, page))
    }
}

/** The banner carousel: a long strip of pages that wraps around the banners and moves on by itself. */
@Composable
fun heroBannerCarousel(sections: List<AnimeCardUi>, onClick: (AnimeCardUi) -> Unit) {
    if (sections.isEmpty()) return
    val count = sections.size
    // The strip starts at a multiple of count, so it can be swiped both ways from the first banner.
    val pagerState = rememberPagerState(initialPage = if (count > 1) count * 500 else 0) { if (count > 1) count * 1000 else 1 }
    if (count > 1) PagerAutoScroll(pagerState)
    val content = remember(sections, onClick) { HeroBannerPage(count, sections, onClick) }
    HorizontalPager(pagerState, Modifier.fillMaxWidth().padding(horizontal = 10.dp).height(168.dp).clip(RoundedCornerShape(10.dp))) { page ->
        with(content) { invoke(page) }
    }
}

/** One banner: the poster (or its colours), the title and the banner's place among [total]. */
@Composable
fun HeroBanner(banner: AnimeCardUi, modifier: Modifier, index: Int, total: Int, onClick: () -> Unit) {
    Box(modifier.clickable(onClick = onClick)) {
        homePoster(banner, Modifier.matchParentSize()) {}
        Box(Modifier.matchParentSize().background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.55f)))))
        Column(Modifier.align(Alignment.BottomStart).padding(12.dp)) {
            Text(banner.title, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            if (banner.subtitle.isNotBlank()) Text(banner.subtitle, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp, maxLines = 1)
        }
        Text("${index + 1}/$total", color = Color.White, fontSize = 11.sp, modifier = Modifier.align(Alignment.TopEnd).padding(8.dp).background(Color.Black.copy(alpha = 0.35f), RoundedCornerShape(8.dp)).padding(horizontal = 6.dp, vertical = 1.dp))
    }
}

/** The quick entries in one row; the ranking entry names the ranking of [channel]. */
@Composable
fun quickActions(onAction: (ActionKind) -> Unit, channel: Int) {
    val entries = remember(channel) {
        listOf(
            QuickActionItem(ActionKind.LATEST, Icons.Filled.NewReleases, "新番放送", "每周更新", accentColor),
            QuickActionItem(ActionKind.RANKING, Icons.Filled.Leaderboard, "排行榜", selectHeadingLabel(channel, ListCategory.Ranking), accentOrange),
            QuickActionItem(ActionKind.CALENDAR, Icons.Filled.CalendarMonth, "追番日历", "按星期看", accentBlue),
            QuickActionItem(ActionKind.TOP, Icons.Filled.Star, "高分佳作", "豆瓣高分", Color(0xFFF2B01E)),
            QuickActionItem(ActionKind.MOVIE, Icons.Filled.Movie, "最新电影", "新片上线", Color(0xFF7E57C2)),
            QuickActionItem(ActionKind.ALL, Icons.Filled.Category, "全部分类", "类型筛选", Color(0xFF26A69A))
        )
    }
    Row(horizontalArrangement = Arrangement.spacedBy(3.dp)) {
        entries.forEach { item ->
            Column(
                Modifier.weight(1f).clip(RoundedCornerShape(8.dp)).background(item.tint.copy(alpha = 0.1f)).clickable { onAction(item.type) }.padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(item.icon, contentDescription = null, tint = item.tint, modifier = Modifier.size(22.dp))
                Text(item.title, color = titleColor, fontSize = 11.sp, fontWeight = FontWeight.Medium, maxLines = 1, softWrap = false)
                Text(item.subtitle, color = subtitleColor, fontSize = 9.sp, maxLines = 1, softWrap = false)
            }
        }
    }
}

/** The heading of a home section, and of the list its "more" opens, for a channel. */
fun selectHeadingLabel(sort: Int, category: ListCategory): String = when (category) {
    ListCategory.Latest -> when (sort) { 1 -> "番剧更新"; 2 -> "最新电影"; else -> "新番放送" }
    ListCategory.Ranking -> when (sort) { 1 -> "热门番剧"; 2 -> "热门电影"; else -> "热播排行" }
    ListCategory.Recommend -> if (sort == 2) "推荐电影" else "推荐番剧"
}

/** A titled row of poster cards with a "more" link. */
@Composable
fun ContentSection(title: String, items: List<AnimeCardUi>, layout: PosterPosition, onItemClick: (AnimeCardUi) -> Unit, onMoreClick: () -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        sectionHeader(title, onMoreClick)
        if (items.isEmpty()) {
            Text("暂无内容", color = subtitleColor, fontSize = 12.sp, modifier = Modifier.padding(vertical = 12.dp))
        } else {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(items, key = { it.id }) { anime -> AnimePosterCard(anime, layout, false) { onItemClick(anime) } }
            }
        }
    }
}

/** A titled ranking: one numbered row per anime, the first three in medal colours. */
@Composable
fun rankingSection(title: String, items: List<AnimeCardUi>, onMoreClick: () -> Unit, onItemClick: (AnimeCardUi) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        sectionHeader(title, onMoreClick)
        items.forEachIndexed { index, anime -> rankRow(index + 1, anime) { onItemClick(anime) } }
    }
}

/** A row of up to three cards; a missing card leaves its place empty. */
@Composable
fun waterfallRow(first: AnimeCardUi?, second: AnimeCardUi?, third: AnimeCardUi?, onClick: (AnimeCardUi) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth().padding(horizontal = 10.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        for (anime in listOf(first, second, third)) {
            Box(Modifier.weight(1f)) {
                if (anime != null) homePosterCard(anime, PosterPosition.Update, Modifier.fillMaxWidth()) { onClick(anime) }
            }
        }
    }
}

/** Grey blocks in the shape of a channel page while its first load runs. */
@Composable
fun drawChannelSkeleton(channel: Int) {
    val block = Color(0xFFEDEFF3)
    Column(Modifier.fillMaxWidth().padding(horizontal = 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        if (channel == 0) Box(Modifier.fillMaxWidth().height(168.dp).clip(RoundedCornerShape(10.dp)).background(block))
        Box(Modifier.fillMaxWidth().height(40.dp).clip(RoundedCornerShape(8.dp)).background(block))
        repeat(2) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                repeat(3) { Box(Modifier.weight(1f).aspectRatio(0.72f).clip(RoundedCornerShape(8.dp)).background(block)) }
            }
        }
    }
}

/** [modifier] clipped to corners of [radius] dp. */
fun roundedCorners(modifier: Modifier, radius: Int): Modifier = modifier.clip(RoundedCornerShape(radius.dp))

/** One page of a ranking for a category list; [rankType] is the ranking's period ("total", "score", "latest", ...). */
suspend fun fetchRankingPage(repository: RemoteCalls, rankType: String, page: Int): PageResponse<RankDto> =
    repository.rankList(page, 30, null, rankType)

/** The sort tabs of a category list: label and the order it asks the server for. */
private val listSortTabs = listOf("最新" to "latest", "最热" to "hits", "推荐" to "level", "高分" to "douban")

/** A ranking's period for a sort order: the score ranking for the score orders, the hits ranking otherwise. */
private fun rankPeriod(order: String): String = when (order) {
    "douban", "level" -> "score"
    "latest" -> "latest"
    else -> "total"
}

/**
 * A category list (the Feed route): opened from a quick entry or a section's "more" as [request],
 * it shows the anime of a grid section three a row, paged as the list nears its end, or the
 * ranking of a ranking section. The sort tabs reload it in another order. [state] is kept per
 * request by the caller, so the scroll position and the loaded request survive leaving the page.
 */
@Composable
fun FilterRoute(request: MorePageState, state: ChannelViewState, onBack: () -> Unit, onOpenAnime: (AnimeCardUi) -> Unit) {
    val repository = remember { RemoteCalls() }
    val order = remember(request) { mutableStateOf(request.order) }
    val query = request.copy(order = order.value)
    val items = remember(state) { mutableStateOf<List<AnimeDto>>(emptyList()) }
    val ranks = remember(state) { mutableStateOf<List<RankDto>>(emptyList()) }
    val loading = remember(state) { mutableStateOf(false) }
    val loadingMore = remember(state) { mutableStateOf(false) }
    val error = remember(state) { mutableStateOf<String?>(null) }
    val hasMore = remember(state) { mutableStateOf<Boolean?>(true) }
    val retries = remember(state) { mutableIntStateOf(0) }
    val ranking = request.section == ListCategory.Ranking
    LaunchedEffect(query, retries.intValue) {
        if (ranking) {
            RankingPageLoader(query, state, repository, state.pageIndex, ranks, loading, state.isRefreshing, error, state.hasMore, rankPeriod(query.order)).load()
        } else {
            LoadAnimePageJob(state, query, repository, state.pageIndex, items, loading, error, "", hasMore, loadingMore).invoke(this)
        }
    }
    if (!ranking) {
        LaunchedEffect(query) {
            val loader = PageLoadCollector2(this, state.pageIndex, loadingMore, error, query, repository, "", items, hasMore)
            snapshotFlow { state.listState.layoutInfo.let { info -> if ((info.visibleItemsInfo.lastOrNull()?.index ?: -1) >= info.totalItemsCount - 2) info.totalItemsCount else -1 } }
                .distinctUntilChanged().filter { it > 0 }
                .collect { if (!loading.value && !loadingMore.value && hasMore.value == true && items.value.isNotEmpty() && state.controller == query) loader.emit(it) }
        }
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Row(Modifier.fillMaxWidth().padding(end = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = titleColor) }
            Text(request.title, color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        val selected = listSortTabs.indexOfFirst { it.second == order.value }.coerceAtLeast(0)
        val scope = rememberCoroutineScope()
        ChannelTabs(listSortTabs.map { it.first }, selected) { order.value = listSortTabs[it].second; scope.launch { state.listState.scrollToItem(0) } }
        val cards = if (ranking) ranks.value.map { it.toCardUi() } else items.value.cards()
        LazyColumn(Modifier.fillMaxSize(), state = state.listState, contentPadding = PaddingValues(vertical = 10.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            val message = error.value
            when {
                loading.value && cards.isEmpty() -> item {
                    Box(Modifier.fillMaxWidth().padding(vertical = 28.dp), contentAlignment = Alignment.Center) { CircularProgressIndicator(color = accentColor) }
                }
                message != null && cards.isEmpty() -> item { homeLoadError(message) { retries.intValue++ } }
                ranking -> itemsIndexed(cards) { index, anime ->
                    Box(Modifier.padding(horizontal = 10.dp)) { rankRow(index + 1, anime) { onOpenAnime(anime) } }
                }
                else -> {
                    // No item has a key: the list keeps its place by index, so neither a reordered list nor the
                    // footer that stood alone before the first page moves it from the top.
                    items(count = (cards.size + 2) / 3) { row ->
                        waterfallRow(cards.getOrNull(row * 3), cards.getOrNull(row * 3 + 1), cards.getOrNull(row * 3 + 2), onOpenAnime)
                    }
                    item {
                        val footer = when {
                            loadingMore.value -> "加载中..."
                            hasMore.value == false && cards.isNotEmpty() -> "已经到底了"
                            else -> null
                        }
                        if (footer != null) Text(footer, color = subtitleColor, fontSize = 12.sp, textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp))
                    }
                }
            }
        }
    }
}

@Composable
private fun sectionHeader(title: String, onMoreClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = titleColor, fontSize = 16.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        Text("更多 ›", color = subtitleColor, fontSize = 12.sp, modifier = Modifier.clickable(onClick = onMoreClick).padding(4.dp))
    }
}

private val medalColors = listOf(Color(0xFFF5B400), Color(0xFFA7B0BE), Color(0xFFCD7F4B))

@Composable
private fun rankRow(rank: Int, anime: AnimeCardUi, onClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text("$rank", color = medalColors.getOrElse(rank - 1) { subtitleColor }, fontSize = 18.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center, modifier = Modifier.width(28.dp))
        homePoster(anime, Modifier.width(48.dp).aspectRatio(0.72f).clip(RoundedCornerShape(6.dp))) {}
        Column(Modifier.weight(1f).padding(start = 10.dp)) {
            Text(anime.title, color = titleColor, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(anime.subtitle, color = subtitleColor, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(anime.scoreText, color = accentOrange, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            if (anime.hits > 0) Text("${anime.hits} 热度", color = subtitleColor, fontSize = 10.sp)
        }
    }
}

/** A poster card as wide as its place (AnimePosterCard's look): the poster with its badge, the title and the subtitle. */
@Composable
private fun homePosterCard(anime: AnimeCardUi, position: PosterPosition, modifier: Modifier, onClick: () -> Unit) {
    Column(modifier.clickable(onClick = onClick)) {
        homePoster(anime, Modifier.fillMaxWidth().aspectRatio(0.72f).clip(RoundedCornerShape(10.dp))) {
            val badge = if (position == PosterPosition.Score) anime.scoreText.takeIf { it != "-" } else anime.updateText
            if (!badge.isNullOrBlank()) {
                Text(
                    badge, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold, maxLines = 1,
                    modifier = Modifier.align(if (position == PosterPosition.Score) Alignment.TopStart else Alignment.BottomEnd).padding(5.dp)
                        .background(Color(0x99000000), RoundedCornerShape(5.dp)).padding(horizontal = 5.dp, vertical = 2.dp)
                )
            }
        }
        Spacer(Modifier.height(6.dp))
        Text(anime.title, color = titleColor, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (anime.subtitle.isNotBlank()) Text(anime.subtitle, color = subtitleColor, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}

/** The poster: its image over the card's own colours, or the poster text when there is no image. */
@Composable
private fun homePoster(anime: AnimeCardUi, modifier: Modifier, content: @Composable BoxScope.() -> Unit) {
    Box(modifier.background(Brush.linearGradient(listOf(anime.colorStart, anime.colorEnd)))) {
        if (anime.imageUrl.isNotBlank()) {
            AsyncImage(model = anime.imageUrl, contentDescription = anime.title, contentScale = ContentScale.Crop, modifier = Modifier.matchParentSize())
        } else {
            Text(anime.posterText, color = titleColor.copy(alpha = 0.7f), fontSize = 12.sp, textAlign = TextAlign.Center, maxLines = 3, modifier = Modifier.align(Alignment.Center).padding(6.dp))
        }
        content()
    }
}

private fun List<AnimeDto>.cards(): List<AnimeCardUi> = mapIndexed { index, anime -> anime.toAnimeCardUi(index + 1) }

/** A ranked anime as a card, at its place in the ranking. */
private fun RankDto.toCardUi(): AnimeCardUi =
    AnimeDto(id, title, coverUrl, bannerUrl, categoryId, year, area, status, latestEpisode, score, doubanScore, hits, updatedAt).toAnimeCardUi(rank)
