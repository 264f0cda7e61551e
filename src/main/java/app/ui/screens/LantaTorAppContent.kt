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
    val viewModel: SyncRepository,
    val store: OfflineDownloader,
    val context: Context,
    val searchQuery: MutableState<String>,
    val scope: CoroutineScope,
    val itemStates: ScreenState,
    val itemStatesMap: MutableMap<Int, ListScreenState>,
    val sessionStates: MutableMap<FeedEntry, ListScreenState2>,
    val draft: DraftState,
    val dialogState: HistoryState,
    val profile: SearchState,
    val tags: MutableState<List<CartEntry>>,
    val selectedIds: MutableState<Set<Int>>,
    val pendingItems: MutableState<List<WatchHistoryRecord>>,
    val refreshTrigger: MutableState<Boolean>,
    val pendingFlag: MutableState<CommunityScreen>,
    val selectedFeed: MutableState<GoodsDetail?>,
    val fallbackFeed: MutableState<GoodsDetail?>,
    val userState: MutableState<LocalAccountState>,
    val settings: MutableState<SettingsState>,
    val currentPost: MutableState<GoodsItem?>,
    val appConfig: MutableState<AppConfigDto?>,
    val vipConfig: MutableState<RewardedPreplayTarget?>,
    val balance: MutableState<Any?>,
    val walletState: MutableState<Boolean>,
    val pageIndex: MutableIntState,
    val repoCallback: RemoteCalls,
    val screenKey: MutableState<GoodsItem?>,
    val fallbackKey: MutableState<GoodsItem?>,
    val currentScreen: MutableState<BrowseItem?>,
    val feedPost: MutableState<FeedPostDto?>,
    val feedPostFallback: MutableState<FeedPostDto?>,
    val screenFallback: MutableState<BrowseItem?>,
    val productState: MutableState<FeedEntry?>,
    val productFallback: MutableState<FeedEntry?>,
    val promoState: MutableState<Boolean>,
    val couponState: MutableState<Boolean>,
    val rewardState: MutableState<Boolean>,
    val checkoutState: MutableState<ActivityEntry?>,
    val orderState: MutableState<List<LikedAnimeRecord>>,
    val loadingFlag: MutableState<Boolean>,
    val errorState: MutableState<ActivityEntry?>,
    val bannerItems: List<AppTab>,
    val tabIndex: MutableIntState,
    val tabItems: List<LazyListState>,
    val scrollIndex: MutableIntState,
    val retryCount: MutableIntState,
    val tabStateIndex: MutableIntState
) : @Composable (AnimatedContentScope, CommunityScreen) -> Unit {
    // Implements the content lambda of AnimatedContent. During a transition both the outgoing and
    // the incoming target can be composed at once, so this can run for two screens simultaneously.
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        targetScreen: CommunityScreen
    ) {
        // Restarts only when the target changes. The block is remembered per target, so
        // recomposition neither rebuilds it nor relaunches it. Leaving the target cancels it.
        LaunchedEffect(targetScreen) { ScreenEnterEffect(targetScreen, pendingFlag, null).invokeSuspend(Unit) }
        when (targetScreen) {
            CommunityScreen.Products -> {
                // Zero content insets mean the Scaffold adds no system-bar padding around the
                // content.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    bottomBar = ProductsBottomBar(bannerItems, tabIndex) as @Composable () -> Unit,
                    containerColor = Color.White,
                    contentWindowInsets = WindowInsets(0, 0, 0, 0),
                    content = { ProductsContent(
                        tabItems, scrollIndex, searchQuery, itemStates, context, scope, itemStatesMap,
                        retryCount, tabStateIndex, viewModel, tabIndex, currentPost, productState,
                        promoState, couponState, rewardState, pageIndex, userState, checkoutState,
                        errorState, walletState, feedPost, repoCallback, settings, tags, pendingItems,
                        selectedIds, appConfig, vipConfig, selectedFeed, pendingFlag
                    )(it) }
                )
            }
            CommunityScreen.Feed -> {
                // Without a primary or fallback entry the branch renders nothing.
                val entry = productState.value ?: productFallback.value ?: return
                // The entry is read again to key its cached screen state.
                val stateKey = productState.value ?: productFallback.value ?: return
                // One ListScreenState2 per FeedEntry by equality. It is created on first visit and
                // reused on return, so list state survives leaving and reopening the same entry.
                val feedState = sessionStates.getOrPut(stateKey) { ListScreenState2() }
                ListInputState(
                    entry,
                    feedState,
                    remember { ClearStateAction(productState, 29) as () -> Unit },
                    remember { StateCallback(currentPost, 3) }
                )
            }
            CommunityScreen.Chat -> {
                ChatAppScreen(
                    draft,
                    remember { StateAction(promoState, 0) as () -> Unit },
                    remember { StateCallback(currentPost, 4) }
                )
            }
            CommunityScreen.History -> {
                HistoryAppScreen(
                    dialogState,
                    remember { StateAction(couponState, 1) as () -> Unit },
                    remember { StateCallback(currentPost, 6) }
                )
            }
            CommunityScreen.Profile -> {
                ProfileAppScreen(
                    profile,
                    remember(profile) { { profile.reset(); rewardState.value = false } },
                    remember { StateCallback(currentPost, 7) }
                )
            }
            CommunityScreen.Activity -> {
                // The activity screen is skipped entirely until a checkout entry exists.
                val activity = checkoutState.value ?: return
                // Without a VIP section in the app config the defaults are used.
                val vip: VipConfigDto = appConfig.value?.vip ?: VipConfigDto()
                // Values are read here with .value, so any change to these states recomposes the
                // activity screen with fresh arguments.
                // The notifications and my posts, comments and danmaku are the account's community
                // pages; the others are the mine tab's manage pages.
                if (activity in accountCommunityPages) AccountCommunityPage(
                    activity, userState, pageIndex, searchQuery,
                    remember { TwoStateAction(errorState, checkoutState, 7) as () -> Unit },
                    remember { TwoStateCallback(feedPost as MutableState<Any?>, pendingFlag as MutableState<Any?>, 15) },
                    remember { StateCallback(currentPost, 8) }
                ) else MineManagePage(
                    activity,
                    viewModel,
                    userState,
                    settings.value,
                    remember { StateCallback(settings, 0) },
                    searchQuery,
                    remember { TwoStateAction(errorState, checkoutState, 7) as () -> Unit },
                    remember { StateCallback(currentPost, 8) },
                    remember(context) {
                        MemberCallback(context, appConfig, userState, vipConfig, selectedFeed, pendingFlag, 1)
                    },
                    remember { StateAction(walletState, 2) as () -> Unit },
                    vip,
                    remember { StateCallback(checkoutState, 5) },
                    refreshTrigger,
                    store,
                    remember(store, context) {
                        playOfflineTask(store, context, appConfig, userState, vipConfig, selectedFeed, pendingFlag)
                    }
                )
            }
            CommunityScreen.CommunityDetail -> {
                // Needs a post from feedPost or its fallback, otherwise nothing is rendered.
                val first = feedPost.value ?: feedPostFallback.value ?: return
                DetailAppScreen(
                    first,
                    userState.value,
                    readUserKey(context),
                    remember { StateAction(feedPost, 4) as () -> Unit },
                    remember(searchQuery) { TwoStateAction(searchQuery, walletState, 10) as () -> Unit },
                    remember { StateCallback(screenKey, 12) },
                    remember(itemStates) { { post: FeedPostDto -> applyFeedPostChange(itemStates.items + itemStatesMap.values, post, false) } },
                    remember(itemStates) { { post: FeedPostDto -> applyFeedPostChange(itemStates.items + itemStatesMap.values, post, true); feedPost.value = null } },
                    remember(scope, context) {
                        SessionAction(scope, settings, userState, pageIndex, repoCallback, context, 3) as () -> Unit
                    }
                )
            }
            CommunityScreen.CommunityCircle -> {
                // Prefers currentScreen and falls back to screenFallback. If both are null nothing
                // is rendered.
                val key = currentScreen.value ?: screenFallback.value ?: return
                // The item is read again to key its cached list state.
                val stateKey = currentScreen.value ?: screenFallback.value ?: return
                // Keyed by the entry id, not the item. Two different items whose entries both have
                // id 42 share one ListScreenState. Entries are only added here, so each distinct
                // id keeps its list state for the map's lifetime.
                val listState = itemStatesMap.getOrPut(stateKey.anime.id) { ListScreenState() }
                BrowseAppScreen(
                    key,
                    listState,
                    userState.value,
                    readUserKey(context),
                    remember { StateAction(currentScreen, 5) as () -> Unit },
                    remember(searchQuery) { TwoStateAction(searchQuery, walletState, 4) as () -> Unit },
                    remember { StateCallback(currentPost, 12) },
                    remember { StateCallback(feedPost, 2) },
                    remember(searchQuery, scope, context, itemStates, itemStatesMap) {
                        // Keyed on both state maps, so a different map instance produces a new
                        // callback bound to it.
                        communityPublishHandler(scope, context, userState, itemStates, itemStatesMap)
                    },
                    remember(scope, context) {
                        SessionAction(scope, settings, userState, pageIndex, repoCallback, context, 0) as () -> Unit
                    }
                )
            }
            CommunityScreen.Detail -> {
                // Picks the first non-null of screenKey, currentPost, fallbackKey, in that order.
                // If all are null, nothing is rendered.
                val post = screenKey.value ?: currentPost.value ?: fallbackKey.value
                if (post != null) {
                    OrderAppScreen(
                        post,
                        viewModel,
                        store.tasks.value,
                        remember { TwoStateAction(screenKey, currentPost, 9) as () -> Unit },
                        remember(context, post) {
                            GoodsOrderCallback(post, context, appConfig, userState, vipConfig, selectedFeed, pendingFlag)
                        }::invoke,
                        remember(store, post, context) { { episode: EpisodeDto -> store.scope.launch { OfflineTaskSyncJob(listOf(episode), store, post, System.currentTimeMillis()).run() }; Unit } },
                        remember { ThreeStateCallback(screenKey as MutableState<Any?>, currentPost as MutableState<Any?>, pendingFlag as MutableState<Any?>, 3) },
                        remember { StateCallback(balance, 5) },
                        remember { { anime: GoodsItem -> ThreeStateCallback(screenKey as MutableState<Any?>, currentScreen as MutableState<Any?>, pendingFlag as MutableState<Any?>, 2)(BrowseItem(anime)) } }
                    )
                }
            }
            CommunityScreen.Articles -> {
                // The primary selection wins over fallbackFeed. Neither set means nothing is
                // rendered.
                val list = selectedFeed.value ?: fallbackFeed.value ?: return
                val user = userState.value
                val settingsValue = settings.value
                // Whether the shown goods is already among the tagged entries.
                val inList = tags.value.any { entry ->
                    val goods = (selectedFeed.value ?: fallbackFeed.value)?.anime
                    goods != null && entry.anime.id == goods.id
                }
                // With no goods shown the id is null, which is never in the set, so this is false.
                val selected = (selectedFeed.value ?: fallbackFeed.value)?.anime?.id in selectedIds.value
                ArticlesAppScreen(
                    list,
                    viewModel,
                    user,
                    settingsValue,
                    store,
                    inList,
                    selected,
                    remember { ClearStateAction(selectedFeed, 28) as () -> Unit },
                    remember { ThreeStateCallback(currentPost as MutableState<Any?>, pendingFlag as MutableState<Any?>, selectedFeed as MutableState<Any?>, 1) },
                    remember(context) {
                        MemberCallback(context, appConfig, userState, vipConfig, selectedFeed, pendingFlag, 0)
                    },
                    remember { StateCallback(balance, 9) },
                    remember(searchQuery) { TwoStateAction(searchQuery, walletState, 8) as () -> Unit },
                    remember(scope, context) {
                        SessionAction(scope, settings, userState, pageIndex, repoCallback, context, 2) as () -> Unit
                    }
                )
            }
        }
    }
}
