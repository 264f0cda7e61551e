/*
 * Renders one screen for each CommunityScreen target inside an animated screen switch, with every
 * piece of state held in MutableState fields owned by the caller. Each branch reads its selection
 * states in a fixed order of precedence to pick what to show. It returns early, composing nothing,
 * when none of them is set. Screen callbacks are remembered wrapper objects around those same
 * states, so when a callback writes a state, later compositions pick a different screen or item.
 * The listStates and circleLists maps cache per-entry list state across visits, and a keyed effect
 * runs whenever the target changes.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.lantator.remote.RemoteCalls
import androidx.compose.foundation.lazy.LazyListState
import app.ui.screens.AllCategoryRoute as HistoryAppScreen
import app.ui.screens.ActionCallback as SessionAction
import app.ui.screens.AnimeCardUi as GoodsItem
import app.ui.screens.AppScreenContent as ProductsContent
import app.ui.screens.AppSettingsState as SettingsState
import app.ui.screens.CalendarRoute as ChatAppScreen
import app.ui.screens.ChannelViewState as ListScreenState2
import app.ui.screens.ClearIfMatchSuspendLambda as ScreenEnterEffect
import app.ui.screens.CommunityAnimeCircleState as BrowseItem
import app.ui.screens.CommunityCircleContent as BrowseAppScreen
import app.ui.screens.DetailScreen as OrderAppScreen
import app.ui.screens.DialogState as HistoryState
import app.ui.screens.EpisodeSelectHandler2 as GoodsOrderCallback
import app.ui.screens.FilterRoute as ListInputState
import app.ui.screens.InputFieldUpdater as TwoStateCallback
import app.ui.screens.IntStateContent as ProductsBottomBar
import app.ui.screens.LibraryAnimeRecord as CartEntry
import app.ui.screens.MorePageState as FeedEntry
import app.ui.screens.MultiActionCallback as MemberCallback
import app.ui.screens.PlayerPageState as GoodsDetail
import app.ui.screens.PlayerScreen as ArticlesAppScreen
import app.ui.screens.ResetStateAction as TwoStateAction
import app.ui.screens.ScreenCallbackB as StateCallback
import app.ui.screens.SearchRoute as ProfileAppScreen
import app.ui.screens.StateUpdateAction as StateAction
import app.ui.screens.StateUpdater2 as ThreeStateCallback
import app.ui.screens.ToggleStateAction as ClearStateAction
import app.ui.screens.communityDetailScreen as DetailAppScreen
import app.ui.screens.getAndroidDeviceId as readUserKey
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.VipConfigDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
// Aliasing String hides its default import, so it is imported under both names.
import kotlin.String
import kotlin.String as ActivityEntry

/**
 * Content of the app's animated screen switch: renders the screen for the current target.
 */
internal class LantaTorAppContent(
    val syncRepository: SyncRepository,
    val store: OfflineDownloader,
    val context: Context,
    val message: MutableState<String>,
    val scope: CoroutineScope,
    val communityState: ScreenState,
    val circleLists: MutableMap<Int, ListScreenState>,
    val listStates: MutableMap<FeedEntry, ListScreenState2>,
    val calendarState: DraftState,
    val filterState: HistoryState,
    val searchState: SearchState,
    val favorites: MutableState<List<CartEntry>>,
    val likedIds: MutableState<Set<Int>>,
    val historyGroups: MutableState<List<WatchHistoryRecord>>,
    val feedbackOpen: MutableState<Boolean>,
    val pendingRoute: MutableState<CommunityScreen>,
    val playerShown: MutableState<GoodsDetail?>,
    val playerPage: MutableState<GoodsDetail?>,
    val userState: MutableState<LocalAccountState>,
    val settings: MutableState<SettingsState>,
    val animePage: MutableState<GoodsItem?>,
    val appConfig: MutableState<AppConfigDto?>,
    val preplayPrompt: MutableState<RewardedPreplayTarget?>,
    val openFeedback: MutableState<Any?>,
    val loginOrAccount: MutableState<Boolean>,
    val unreadCount: MutableIntState,
    val repository: RemoteCalls,
    val animeShown: MutableState<GoodsItem?>,
    val currentAnime: MutableState<GoodsItem?>,
    val circlePage: MutableState<BrowseItem?>,
    val postPage: MutableState<FeedPostDto?>,
    val feedPost: MutableState<FeedPostDto?>,
    val currentCircle: MutableState<BrowseItem?>,
    val listPage: MutableState<FeedEntry?>,
    val listEntry: MutableState<FeedEntry?>,
    val calendarOpen: MutableState<Boolean>,
    val filterOpen: MutableState<Boolean>,
    val searchOpen: MutableState<Boolean>,
    val minePageShown: MutableState<ActivityEntry?>,
    val likes: MutableState<List<LikedAnimeRecord>>,
    val syncing: MutableState<Boolean>,
    val minePageBack: MutableState<ActivityEntry?>,
    val tabs: List<AppTab>,
    val tabIndex: MutableIntState,
    val homeListStates: List<LazyListState>,
    val homePage: MutableIntState,
    val pageIndex: MutableIntState,
    val scrollIndex: MutableIntState
) : @Composable (AnimatedContentScope, CommunityScreen) -> Unit {
    // When used as AnimatedContent's content, this is invoked for each target being displayed,
    // including the outgoing one during a transition, so two branches can be composed at the same
    // time.
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        targetScreen: CommunityScreen
    ) {
        // Keyed on targetScreen, so the effect restarts on each new target. It is registered
        // before the when, so it also runs for branches that later return early. It passes the
        // target and pendingRoute to the wrapper and runs its suspend body directly.
        LaunchedEffect(targetScreen) { ScreenEnterEffect(targetScreen, pendingRoute, null).invokeSuspend(Unit) }
        when (targetScreen) {
            CommunityScreen.Products -> {
                // Zero content insets stop Scaffold from adding system-bar padding, so the padding
                // handed to content as it accounts only for the bottom bar. The content object is
                // rebuilt on every recomposition and is invoked at once with that padding.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    bottomBar = ProductsBottomBar(tabs, tabIndex) as @Composable () -> Unit,
                    containerColor = Color.White,
                    contentWindowInsets = WindowInsets(0, 0, 0, 0),
                    content = { ProductsContent(
                        homeListStates, homePage, message, communityState, context, scope, circleLists,
                        pageIndex, scrollIndex, syncRepository, tabIndex, animePage, listPage,
                        calendarOpen, filterOpen, searchOpen, unreadCount, userState, minePageShown,
                        minePageBack, loginOrAccount, postPage, repository, settings, favorites, historyGroups,
                        likedIds, appConfig, preplayPrompt, playerShown, pendingRoute
                    )(it) }
                )
            }
            CommunityScreen.Feed -> {
                // listPage takes precedence over listEntry. With both null the branch returns
                // before anything is composed.
                val entry = listPage.value ?: listEntry.value ?: return
                // The entry is read again to key its cached screen state.
                val stateKey = listPage.value ?: listEntry.value ?: return
                // getOrPut creates a state on the first visit to an entry and returns the same
                // instance on later visits, because the map outlives this composition and nothing
                // here removes keys. Lookup depends on the entry's equals and hashCode.
                val feedState = listStates.getOrPut(stateKey) { ListScreenState2() }
                // Each remember without keys builds its callback once for this call site and keeps
                // it across recompositions. The callback stays valid because it holds the
                // MutableState objects themselves rather than their current values.
                ListInputState(
                    entry,
                    feedState,
                    remember { ClearStateAction(listPage, 29) as () -> Unit },
                    remember { StateCallback(animePage, 3) }
                )
            }
            // Same shape as the History and Profile branches: the screen's own state object, a
            // close action bound to its open flag, and a callback bound to animePage.
            CommunityScreen.Chat -> {
                ChatAppScreen(
                    calendarState,
                    remember { StateAction(calendarOpen, 0) as () -> Unit },
                    remember { StateCallback(animePage, 4) }
                )
            }
            CommunityScreen.History -> {
                HistoryAppScreen(
                    filterState,
                    remember { StateAction(filterOpen, 1) as () -> Unit },
                    remember { StateCallback(animePage, 6) }
                )
            }
            CommunityScreen.Profile -> {
                // Keyed on searchState, so a replaced state object gets a fresh lambda. Closing
                // resets the search state first and only then clears searchOpen.
                ProfileAppScreen(
                    searchState,
                    remember(searchState) { { searchState.reset(); searchOpen.value = false } },
                    remember { StateCallback(animePage, 7) }
                )
            }
            CommunityScreen.Activity -> {
                // The activity screen is skipped entirely until a mine page is set.
                val activity = minePageShown.value ?: return
                // Without a VIP section in the app config the defaults are used.
                val vip: VipConfigDto = appConfig.value?.vip ?: VipConfigDto()
                // Values are read here with .value, so any change to these states recomposes the
                // activity screen with fresh arguments.
                // The notifications and my posts, comments and danmaku are the account's community
                // pages; the others are the mine tab's manage pages.
                if (activity in accountCommunityPages) AccountCommunityPage(
                    activity, userState, unreadCount, message,
                    remember { TwoStateAction(minePageBack, minePageShown, 7) as () -> Unit },
                    remember { TwoStateCallback(postPage as MutableState<Any?>, pendingRoute as MutableState<Any?>, 15) },
                    remember { StateCallback(animePage, 8) }
                ) else MineManagePage(
                    activity,
                    syncRepository,
                    userState,
                    settings.value,
                    remember { StateCallback(settings, 0) },
                    message,
                    remember { TwoStateAction(minePageBack, minePageShown, 7) as () -> Unit },
                    remember { StateCallback(animePage, 8) },
                    remember(context) {
                        // Keyed on context only. The other arguments are this object's val fields
                        // read through MutableState, so new values reach the callback without
                        // rebuilding it.
                        MemberCallback(context, appConfig, userState, preplayPrompt, playerShown, pendingRoute, 1)
                    },
                    remember { StateAction(loginOrAccount, 2) as () -> Unit },
                    vip,
                    remember { StateCallback(minePageShown, 5) },
                    feedbackOpen,
                    store,
                    remember(store, context) {
                        // Rebuilt only when store or context changes. It receives the same
                        // selection and route states as the member callback above.
                        playOfflineTask(store, context, appConfig, userState, preplayPrompt, playerShown, pendingRoute)
                    }
                )
            }
            CommunityScreen.CommunityDetail -> {
                // Needs a post from postPage or its fallback, otherwise nothing is rendered.
                val first = postPage.value ?: feedPost.value ?: return
                // userState.value is read during composition, so the screen gets a plain snapshot
                // and this branch recomposes when the account state changes. readUserKey runs on
                // every recomposition. The two post-change lambdas evaluate communityState.items
                // plus circleLists.values at call time, so circle lists cached after the lambda
                // was remembered are included. The second also clears postPage, after which the
                // next composition falls back to feedPost.
                DetailAppScreen(
                    first,
                    userState.value,
                    readUserKey(context),
                    remember { StateAction(postPage, 4) as () -> Unit },
                    remember(message) { TwoStateAction(message, loginOrAccount, 10) as () -> Unit },
                    remember { StateCallback(animeShown, 12) },
                    remember(communityState) { { post: FeedPostDto -> applyFeedPostChange(communityState.items + circleLists.values, post, false) } },
                    remember(communityState) { { post: FeedPostDto -> applyFeedPostChange(communityState.items + circleLists.values, post, true); postPage.value = null } },
                    remember(scope, context) {
                        SessionAction(scope, settings, userState, unreadCount, repository, context, 3) as () -> Unit
                    }
                )
            }
            CommunityScreen.CommunityCircle -> {
                // Prefers circlePage and falls back to currentCircle. If both are null nothing
                // is rendered.
                val circle = circlePage.value ?: currentCircle.value ?: return
                // The item is read again to key its cached list state.
                val stateKey = circlePage.value ?: currentCircle.value ?: return
                // Keyed by the anime id rather than by the circle object, so two circle items with
                // the same anime id share one list state. This is the same map that the detail
                // screen's post-change lambdas scan.
                val listState = circleLists.getOrPut(stateKey.anime.id) { ListScreenState() }
                BrowseAppScreen(
                    circle,
                    listState,
                    userState.value,
                    readUserKey(context),
                    remember { StateAction(circlePage, 5) as () -> Unit },
                    remember(message) { TwoStateAction(message, loginOrAccount, 4) as () -> Unit },
                    remember { StateCallback(animePage, 12) },
                    remember { StateCallback(postPage, 2) },
                    remember(message, scope, context, communityState, circleLists) {
                        // Rebuilt when scope, context, communityState or circleLists change. It
                        // receives communityState and the circleLists map itself, the same objects
                        // the other branches read.
                        communityPublishHandler(scope, context, userState, communityState, circleLists)
                    },
                    remember(scope, context) {
                        SessionAction(scope, settings, userState, unreadCount, repository, context, 0) as () -> Unit
                    }
                )
            }
            CommunityScreen.Detail -> {
                // Picks the first non-null of animeShown, animePage, currentAnime, in that order.
                // If all are null, nothing is rendered.
                val post = animeShown.value ?: animePage.value ?: currentAnime.value
                // This branch guards with if instead of return, with the same effect: when no
                // anime is selected, nothing is composed.
                if (post != null) {
                    OrderAppScreen(
                        post,
                        syncRepository,
                        store.tasks.value,
                        remember { TwoStateAction(animeShown, animePage, 9) as () -> Unit },
                        remember(context, post) {
                            // Keyed on post, so switching to another anime builds a new order
                            // callback, and ::invoke passes its invoke method as a function value.
                            // The download lambda below launches its job in store.scope rather
                            // than in a composition scope, wraps the single episode in a list, and
                            // stamps the job with the time of the tap.
                            GoodsOrderCallback(post, context, appConfig, userState, preplayPrompt, playerShown, pendingRoute)
                        }::invoke,
                        remember(store, post, context) { { episode: EpisodeDto -> store.scope.launch { OfflineTaskSyncJob(listOf(episode), store, post, System.currentTimeMillis()).run() }; Unit } },
                        remember { ThreeStateCallback(animeShown as MutableState<Any?>, animePage as MutableState<Any?>, pendingRoute as MutableState<Any?>, 3) },
                        remember { StateCallback(openFeedback, 5) },
                        remember { { anime: GoodsItem -> ThreeStateCallback(animeShown as MutableState<Any?>, circlePage as MutableState<Any?>, pendingRoute as MutableState<Any?>, 2)(BrowseItem(anime)) } }
                    )
                }
            }
            CommunityScreen.Articles -> {
                // The primary selection wins over playerPage. Neither set means nothing is
                // rendered.
                val page = playerShown.value ?: playerPage.value ?: return
                // user and settings are each read once, so both values passed to the screen come
                // from the same composition pass. Reading them also subscribes this branch to
                // their changes.
                val user = userState.value
                val settingsValue = settings.value
                // Whether the shown anime is already among the favorites.
                val inList = favorites.value.any { entry ->
                    val anime = (playerShown.value ?: playerPage.value)?.anime
                    anime != null && entry.anime.id == anime.id
                }
                // With no anime shown the id is null, which is never in the set, so this is false.
                val selected = (playerShown.value ?: playerPage.value)?.anime?.id in likedIds.value
                // Worked example: playerShown is null and playerPage shows anime id 42, and one
                // favorite has anime id 42, so inList is true; if likedIds is {7}, selected is
                // false. Both checks reread the same two states in the same order as page, so they
                // always refer to page's anime.
                ArticlesAppScreen(
                    page,
                    syncRepository,
                    user,
                    settingsValue,
                    store,
                    inList,
                    selected,
                    remember { ClearStateAction(playerShown, 28) as () -> Unit },
                    remember { ThreeStateCallback(animePage as MutableState<Any?>, pendingRoute as MutableState<Any?>, playerShown as MutableState<Any?>, 1) },
                    remember(context) {
                        // Same callback class as in the Activity branch, built with a different
                        // final argument and keyed on context only.
                        MemberCallback(context, appConfig, userState, preplayPrompt, playerShown, pendingRoute, 0)
                    },
                    remember { StateCallback(openFeedback, 9) },
                    remember(message) { TwoStateAction(message, loginOrAccount, 8) as () -> Unit },
                    remember(scope, context) {
                        // SessionAction takes the same states here as in the two community
                        // branches and differs only in its final argument.
                        SessionAction(scope, settings, userState, unreadCount, repository, context, 2) as () -> Unit
                    }
                )
            }
        }
    }
}
