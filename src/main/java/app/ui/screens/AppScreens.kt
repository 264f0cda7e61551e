@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.content.Context
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.outlined.Forum
import androidx.compose.material.icons.outlined.Home
import androidx.compose.material.icons.outlined.Leaderboard
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.AdConfigDto
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.HomeNoticeDto
import com.brivivex.shop.jy.data.remote.VipConfigDto
import kotlinx.coroutines.cancel

/** Width of a poster card, in dp (Java reads it as a plain float). */
const val cardWidth: Float = 110f

// The app's palette: white pages, dark titles, grey subtitles, a pink accent.
val accentColor = Color(0xFFFF5C8A)
val titleColor = Color(0xFF1E1E1E)
val subtitleColor = Color(0xFF8A8F99)
val backgroundColor = Color(0xFFF7F8FB)
val borderColor = Color(0xFFE6E8EE)
val accentOrange = Color(0xFFFF8A2A)
val accentBlue = Color(0xFF3D9DF5)

/** The colours of the account forms. */
object AppColors {
    val Pill = accentColor
    val Navy = Color(0xFF1F2A44)
    val Blue = accentBlue
    val TextDark = titleColor
    val TextMid = Color(0xFF6E737C)
    val TextLight = Color(0xFF9EA4AE)
    val Subtitle = subtitleColor
    val FieldFill = backgroundColor
}

/** Writes a Compose state; Java callers use it for the states the composables hand them. */
fun <T> setState(state: MutableState<T>, value: T) {
    state.value = value
}

/** This install's device id (Settings.Secure.ANDROID_ID), sent with most server calls. */
fun getAndroidDeviceId(context: Context): String =
    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()

/** The root composable: the main scaffold with its bottom bar over the four tabs. */
@Composable
fun lantaTorApp() {
    val tabs = remember {
        listOf(
            AppTab("首页", Icons.Filled.Home, Icons.Outlined.Home),
            AppTab("社区", Icons.Filled.Forum, Icons.Outlined.Forum),
            AppTab("排行", Icons.Filled.Leaderboard, Icons.Outlined.Leaderboard),
            AppTab("我的", Icons.Filled.Person, Icons.Outlined.Person)
        )
    }
    val tabIndex = remember { mutableIntStateOf(0) }
    // The local library (follows, likes, watch history), one for the app's whole life; the screens
    // that show or change it are handed this one.
    val context = LocalContext.current
    val syncRepository = remember { SyncRepository(context.applicationContext) }
    // The offline cache: its tasks, downloads and files; its work stops with the app's screen.
    val offlineStore = remember { OfflineDownloader(context.applicationContext) }
    DisposableEffect(offlineStore) { onDispose { offlineStore.scope.cancel() } }
    // The route shown (the main scaffold or a page opened from it) and the anime a page shows.
    val route = remember { mutableStateOf(CommunityScreen.Products) }
    val currentAnime = remember { mutableStateOf<AnimeCardUi?>(null) }
    // The rank tab's page and period, held here so that leaving the tab keeps them.
    val pageIndex = remember { mutableIntStateOf(0) }
    val scrollIndex = remember { mutableIntStateOf(0) }
    // The community feed (tab, topic, the four tab lists) and each anime circle's list outlive tab and
    // route switches; the circle page shows an anime's circle (from its detail or the player).
    val communityState = remember { ScreenState() }
    val circleLists = remember { mutableMapOf<Int, ListScreenState>() }
    val currentCircle = remember { mutableStateOf<CommunityAnimeCircleState?>(null) }
    // The account (a guest has a blank token), the login dialog over every page, the mine tab's
    // manage page, the unread count and the message of the account and settings pages.
    val userState = remember { mutableStateOf(loadAccount(context)) }
    val loginDialog = remember { mutableStateOf(false) }
    val minePage = remember { mutableStateOf(MinePage.Follows) }
    val unreadCount = remember { mutableIntStateOf(0) }
    val message = remember { mutableStateOf("") }
    val feedbackOpen = remember { mutableStateOf(false) }
    val settings = remember { mutableStateOf(loadAppSettings(context)) }
    // True while a sync of the library runs (after a login, or from the settings page). Each new token
    // refreshes the account from /sync/status (VIP state, the server's library, the unread count); a
    // token the server no longer knows logs out.
    val syncing = remember { mutableStateOf(false) }
    LaunchedEffect(userState.value.token) { AccountSyncAction(userState, unreadCount, RemoteCalls(), context, syncRepository, settings, this, message, loginDialog)(this) }
    val openMinePage: (String) -> Unit = { minePage.value = it; message.value = ""; route.value = CommunityScreen.Activity }
    // The post a detail page shows and the route its back returns to; publishing runs in the root's scope.
    val feedPost = remember { mutableStateOf<FeedPostDto?>(null) }
    val postReturn = remember { mutableStateOf(CommunityScreen.Products) }
    val appScope = rememberCoroutineScope()
    // The home tab's channel and each channel's scroll position; the category list on the Feed route, with one state per list.
    val homePage = remember { mutableIntStateOf(0) }
    val homeListStates = remember { List(3) { LazyListState() } }
    val listEntry = remember { mutableStateOf<MorePageState?>(null) }
    val listStates = remember { mutableMapOf<MorePageState, ChannelViewState>() }
    // The filter browser's, the calendar's and search's states live as long as the app, so each page reopens as it was left.
    val filterState = remember { DialogState() }
    val calendarState = remember { DraftState() }
    val searchState = remember { SearchState() }
    // Startup: /config, the ad SDK, then the splash ad or the launch screen's minimum time, and the home notice.
    val appConfig = remember { mutableStateOf<AppConfigDto?>(null) }
    val splashAd = remember { mutableStateOf<AdConfigDto?>(null) }
    val launchScreen = remember { mutableStateOf<(@Composable () -> Unit)?>({ splashContent(Modifier.fillMaxSize()) }) }
    val homeNotice = remember { mutableStateOf<HomeNoticeDto?>(null) }
    // The player's page and the pre-play prompt before it (showPlayStartPrompt, RewardedPreplayHost).
    val preplayPrompt = remember { mutableStateOf<RewardedPreplayTarget?>(null) }
    val playerPage = remember { mutableStateOf<PlayerPageState?>(null) }
    // The pages as the tabs' callbacks (AppScreenContent) open them: writing a page's state shows its route.
    val animePage = remember { RouteState(currentAnime, route, CommunityScreen.Detail) }
    val listPage = remember { RouteState(listEntry, route, CommunityScreen.Feed) }
    val postPage = remember { RouteState(feedPost, route, CommunityScreen.CommunityDetail, { postReturn.value }) { postReturn.value = route.value; true } }
    val calendarOpen = remember { RouteFlag(route, CommunityScreen.Chat) }
    val filterOpen = remember { RouteFlag(route, CommunityScreen.History) }
    val searchOpen = remember { RouteFlag(route, CommunityScreen.Profile) }
    // Notifications and my posts, comments and danmaku need a login.
    val minePageShown = remember {
        RouteState(minePage, route, CommunityScreen.Activity) { page ->
            message.value = ""
            (page !in accountCommunityPages || userState.value.hasToken()).also { if (!it) showLoginDialog(loginDialog, true) }
        }
    }
    val minePageBack = remember { mutableStateOf<String?>(null) }
    val loginOrAccount = remember { LoginOrAccountFlag(loginDialog, userState) { openMinePage(MinePage.Account) } }
    // Back closes the page shown (the player, a post, a circle, an anime, a category list, the calendar, the
    // filter browser, search, a mine page back to the one it came from), else leaves a tab for the home tab.
    val playerShown = remember { RouteState(playerPage, route, CommunityScreen.Articles, { if (currentAnime.value != null) CommunityScreen.Detail else CommunityScreen.Products }) }
    val circlePage = remember { RouteState(currentCircle, route, CommunityScreen.CommunityCircle, { CommunityScreen.Detail }) }
    val backPress = remember {
        BackPressHandler(
            searchState, playerShown, postPage, circlePage, animePage, listPage, mutableStateOf(null),
            calendarOpen, filterOpen, searchOpen, minePageShown, minePageBack, tabIndex
        )
    }
    BackHandler(route.value != CommunityScreen.Products || tabIndex.intValue != 0) { backPress() }
    LaunchedEffect(Unit) { AppStartupLoader(RemoteCalls(), context, 600L, appConfig, userState, splashAd, launchScreen, homeNotice).load() }
    // The mine tab refreshes the account (its VIP state and unread count) when it shows.
    if (route.value == CommunityScreen.Products && tabIndex.intValue == 3) LaunchedEffect(userState.value.token) {
        if (userState.value.hasToken()) UserStateRefresher(RemoteCalls(), context, userState.value.token, unreadCount, userState).refresh()
    }
    // LantaTorAppContent draws each route; a route that a callback writes shows at once (none stays pending),
    // and the switch slides forward to a deeper page, back to a shallower one (StateUpdater version 2).
    val pendingRoute = remember { WriteOnlyState<CommunityScreen> { route.value = it as CommunityScreen } }
    val routeContent = remember {
        LantaTorAppContent(
            syncRepository, offlineStore, context, message, appScope, communityState, circleLists, listStates, calendarState, filterState, searchState,
            syncRepository.favorites, syncRepository.likedIds, syncRepository.historyGroups, feedbackOpen, pendingRoute, playerShown, playerPage, userState,
            settings, animePage, appConfig, preplayPrompt, WriteOnlyState { feedbackOpen.value = true }, loginOrAccount, unreadCount, RemoteCalls(),
            animePage, currentAnime, circlePage, postPage, feedPost, currentCircle, listPage, listEntry, calendarOpen, filterOpen, searchOpen,
            minePageShown, syncRepository.likes, syncing, minePageBack, tabs, tabIndex, homeListStates, homePage, pageIndex, scrollIndex
        )
    }
    val transition = remember { StateUpdater(pendingRoute as MutableState<Any?>, 2) }
    AnimatedContent(route.value, transitionSpec = { transition(this) as ContentTransform }, label = "route") { routeContent(this, it) }
    StartupOverlays(launchScreen, splashAd, homeNotice)
    RewardedPreplayHost(appConfig, userState, preplayPrompt, playerPage, route)
    AccountLoginDialog(loginDialog, userState, syncRepository, syncing, message, appConfig.value?.vip ?: VipConfigDto())
    FeedbackOverlay(feedbackOpen, userState, message)
}

/** The bottom navigation bar: one item per tab, [selected] highlighted, taps reported to [onSelect]. */
@Composable
internal fun LantaTorBottomBar(items: List<AppTab>, selected: Int, onSelect: (Int) -> Unit) {
    NavigationBar(containerColor = Color.White) {
        items.forEachIndexed { index, tab ->
            NavigationBarItem(
                selected = index == selected,
                onClick = { onSelect(index) },
                icon = { Icon(if (index == selected) tab.selectedIcon else tab.icon, contentDescription = tab.label) },
                label = { Text(tab.label) }
            )
        }
    }
}

/** The packed value of an [IntSize] that Java code holds boxed (Java can't unbox value classes). */
fun unboxIntSize(size: Any?): Long = (size as IntSize).let { (it.width.toLong() shl 32) or (it.height.toLong() and 0xffffffffL) }
