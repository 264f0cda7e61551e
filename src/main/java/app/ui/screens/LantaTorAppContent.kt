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
import app.ui.actions.ScreenStateCallback
import app.ui.handlers.RepositoryAction
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.VipConfigDto
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the app's animated screen switch: renders the screen for the current target.
 */
class LantaTorAppContent(
    val viewModel: SyncRepository,
    val store: OfflineDownloader,
    val context: Context,
    val searchQuery: MutableState<String?>,
    val scope: CoroutineScope,
    val itemStates: ScreenState,
    val itemStatesMap: MutableMap<Int, ListScreenState>,
    val sessionStates: MutableMap<FeedEntry, ListScreenState2>,
    val draft: DraftState,
    val dialogState: HistoryState,
    val profile: SearchState,
    val tags: MutableState<List<CartEntry>>,
    val selectedIds: MutableState<Set<Int>>,
    val pendingItems: MutableState<List<Any?>>,
    val refreshTrigger: MutableState<Any?>,
    val pendingFlag: MutableState<Any?>,
    val selectedFeed: MutableState<GoodsDetail?>,
    val fallbackFeed: MutableState<GoodsDetail?>,
    val userState: MutableState<LocalAccountState?>,
    val settings: MutableState<SettingsState?>,
    val currentPost: MutableState<GoodsItem?>,
    val appConfig: MutableState<AppConfigDto?>,
    val vipConfig: MutableState<Any?>,
    val balance: MutableState<Any?>,
    val walletState: MutableState<Any?>,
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
    val promoState: MutableState<Any?>,
    val couponState: MutableState<Any?>,
    val rewardState: MutableState<Any?>,
    val checkoutState: MutableState<ActivityEntry?>,
    val orderState: MutableState<List<Any?>>,
    val loadingFlag: MutableState<Boolean>,
    val errorState: MutableState<Any?>,
    val bannerItems: List<Any?>,
    val tabIndex: MutableIntState,
    val tabItems: List<Any?>,
    val scrollIndex: MutableIntState,
    val retryCount: MutableIntState,
    val tabStateIndex: MutableIntState
) : @Composable AnimatedContentScope.(CommunityScreen) -> Unit {
    // Implements the content lambda of AnimatedContent. During a transition both the outgoing and
    // the incoming target can be composed at once, so this can run for two screens simultaneously.
    @Composable
    override fun invoke(
        animatedScope: AnimatedContentScope,
        targetScreen: CommunityScreen
    ) {
        // Restarts only when the target changes. The block is remembered per target, so
        // recomposition neither rebuilds it nor relaunches it. Leaving the target cancels it.
        LaunchedEffect(targetScreen, remember(targetScreen) { ScreenEnterEffect(targetScreen, pendingFlag) })
        when (targetScreen) {
            CommunityScreen.Products -> {
                // Zero content insets mean the Scaffold adds no system-bar padding around the
                // content.
                Scaffold(
                    modifier = Modifier.fillMaxSize(),
                    bottomBar = ProductsBottomBar(bannerItems, tabIndex),
                    containerColor = Color.White,
                    contentWindowInsets = WindowInsets(0, 0, 0, 0),
                    content = ProductsContent(
                        tabItems, scrollIndex, searchQuery, itemStates, context, scope, itemStatesMap,
                        retryCount, tabStateIndex, viewModel, tabIndex, currentPost, productState,
                        promoState, couponState, rewardState, pageIndex, userState, checkoutState,
                        errorState, walletState, feedPost, repoCallback, settings, tags, pendingItems,
                        selectedIds, appConfig, vipConfig, selectedFeed, pendingFlag
                    )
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
                    remember { ClearStateAction(productState, 29) },
                    remember { StateCallback(currentPost, 3) }
                )
            }
            CommunityScreen.Chat -> {
                ChatAppScreen(
                    draft,
                    remember { StateAction(promoState, 0) },
                    remember { StateCallback(currentPost, 4) }
                )
            }
            CommunityScreen.History -> {
                HistoryAppScreen(
                    dialogState,
                    remember { StateAction(couponState, 1) },
                    remember { StateCallback(currentPost, 6) }
                )
            }
            CommunityScreen.Profile -> {
                ProfileAppScreen(
                    profile,
                    remember(profile) { SearchStateAction(11, profile, rewardState) },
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
                ActivityAppScreen(
                    activity,
                    tags.value,
                    pendingItems.value,
                    orderState.value,
                    store.items.value,
                    selectedIds.value.size,
                    pageIndex.intValue,
                    readUserKey(context),
                    userState.value,
                    vip,
                    settings.value,
                    remember { StateAction(walletState, 2) },
                    remember(tags, scope, context, selectedIds, pendingItems, viewModel, searchQuery) {
                        CheckoutAction(
                            scope, loadingFlag, repoCallback, context, viewModel, userState,
                            tags, selectedIds, pendingItems, searchQuery
                        )
                    },
                    remember(refreshTrigger) { StateAction(refreshTrigger, 3) },
                    remember(context) { PageSettingsCallback(context, settings, pageIndex) },
                    remember(scope, context, searchQuery) {
                        // Same callback type as the next one with the same keys. Only the trailing
                        // selector differs.
                        UserActionCallback(scope, repoCallback, context, userState, searchQuery, 0)
                    },
                    remember(scope, context, searchQuery) {
                        UserActionCallback(scope, repoCallback, context, userState, searchQuery, 1)
                    },
                    remember { TwoStateAction(checkoutState, errorState, 5) },
                    remember { TwoStateAction(checkoutState, errorState, 6) },
                    searchQuery.value,
                    loadingFlag.value,
                    remember { TwoStateAction(errorState, checkoutState, 7) },
                    remember { StateCallback(currentPost, 8) },
                    remember(context) {
                        MemberCallback(context, appConfig, userState, vipConfig, selectedFeed, pendingFlag, 1)
                    },
                    remember(viewModel) { RepositoryCallback(viewModel, 0) },
                    remember(viewModel) { RepositoryCallback(viewModel, 1) },
                    remember(viewModel) { RepositoryCallback(viewModel, 2) },
                    remember(viewModel) { RepositoryAction(viewModel, 3) },
                    remember(store, context) {
                        // Rebuilt when store or context changes. The state holders it also
                        // captures stay the same for this instance.
                        StorePurchaseCallback(
                            store, context, appConfig, userState, vipConfig, selectedFeed,
                            pendingFlag, checkoutState, errorState
                        )
                    },
                    remember(store) { StoreCallback(store, 0) },
                    remember(store) { StoreCallback(store, 1) },
                    remember(context) {
                        FeedPostCallback(feedPost, pendingFlag, context, appConfig, userState, vipConfig, selectedFeed)
                    },
                    remember(context) {
                        ConfigCallback(context, appConfig, userState, vipConfig, selectedFeed, pendingFlag)
                    },
                    remember(scope, context, searchQuery) {
                        ActivitySignCallback(
                            scope, userState, pageIndex, repoCallback, context, searchQuery, feedPost,
                            pendingFlag, checkoutState, errorState, appConfig, vipConfig, selectedFeed
                        )
                    },
                    remember { TwoStateCallback(feedPost, pendingFlag, 15) },
                    remember { IntStateCallback(pageIndex, 7) },
                    remember(scope, context) {
                        // Each screen gets its own SessionAction, distinguished by the final
                        // selector, and each is rebuilt on scope or context change.
                        SessionAction(scope, settings, userState, pageIndex, repoCallback, context, 1)
                    }
                )
            }
            CommunityScreen.Detail -> {
                // Needs a post from feedPost or its fallback, otherwise nothing is rendered.
                val first = feedPost.value ?: feedPostFallback.value ?: return
                DetailAppScreen(
                    first,
                    userState.value,
                    readUserKey(context),
                    remember { StateAction(feedPost, 4) },
                    remember(searchQuery) { TwoStateAction(searchQuery, walletState, 10) },
                    remember { TwoStateCallback(screenKey, pendingFlag, 16) },
                    remember(itemStates) { ItemCallback(itemStates, feedPost, feedPostFallback) },
                    remember(itemStates) { ScreenStateCallback(5, itemStates, feedPost) },
                    remember(scope, context) {
                        SessionAction(scope, settings, userState, pageIndex, repoCallback, context, 3)
                    }
                )
            }
            CommunityScreen.Browse -> {
                // Prefers currentScreen and falls back to screenFallback. If both are null nothing
                // is rendered.
                val key = currentScreen.value ?: screenFallback.value ?: return
                // The item is read again to key its cached list state.
                val stateKey = currentScreen.value ?: screenFallback.value ?: return
                // Keyed by the entry id, not the item. Two different items whose entries both have
                // id 42 share one ListScreenState. Entries are only added here, so each distinct
                // id keeps its list state for the map's lifetime.
                val listState = itemStatesMap.getOrPut(stateKey.entry.id) { ListScreenState() }
                BrowseAppScreen(
                    key,
                    listState,
                    userState.value,
                    readUserKey(context),
                    remember { StateAction(currentScreen, 5) },
                    remember(searchQuery) { TwoStateAction(searchQuery, walletState, 4) },
                    remember { TwoStateCallback(currentPost, currentScreen, 14) },
                    remember { StateCallback(feedPost, 2) },
                    remember(searchQuery, scope, context, itemStates, itemStatesMap) {
                        // Keyed on both state maps, so a different map instance produces a new
                        // callback bound to it.
                        BrowseItemCallback(
                            scope, userState, searchQuery, walletState, repoCallback, context,
                            itemStates, itemStatesMap, settings, pageIndex, 0
                        )
                    },
                    remember(scope, context) {
                        SessionAction(scope, settings, userState, pageIndex, repoCallback, context, 0)
                    }
                )
            }
            CommunityScreen.Order -> {
                // Picks the first non-null of screenKey, currentPost, fallbackKey, in that order.
                // If all are null, nothing is rendered.
                val post = screenKey.value ?: currentPost.value ?: fallbackKey.value
                if (post != null) {
                    OrderAppScreen(
                        post,
                        viewModel,
                        store.items.value,
                        remember { TwoStateAction(screenKey, currentPost, 9) },
                        remember(context, post) {
                            GoodsOrderCallback(post, context, appConfig, userState, vipConfig, selectedFeed, pendingFlag)
                        },
                        remember(store, post, context) { ItemCallback(3, store, post, context) },
                        remember { ThreeStateCallback(screenKey, currentPost, pendingFlag, 3) },
                        remember { StateCallback(balance, 5) },
                        remember { ThreeStateCallback(screenKey, currentScreen, pendingFlag, 2) }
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
                    val goods = (selectedFeed.value ?: fallbackFeed.value)?.goods
                    goods != null && entry.goods.id == goods.id
                }
                // With no goods shown the id is null, which is never in the set, so this is false.
                val selected = (selectedFeed.value ?: fallbackFeed.value)?.goods?.id in selectedIds.value
                ArticlesAppScreen(
                    list,
                    viewModel,
                    user,
                    settingsValue,
                    store,
                    inList,
                    selected,
                    remember { ClearStateAction(selectedFeed, 28) },
                    remember { ThreeStateCallback(currentPost, pendingFlag, selectedFeed, 1) },
                    remember(context) {
                        MemberCallback(context, appConfig, userState, vipConfig, selectedFeed, pendingFlag, 0)
                    },
                    remember { StateCallback(balance, 9) },
                    remember(searchQuery) { TwoStateAction(searchQuery, walletState, 8) },
                    remember(scope, context) {
                        SessionAction(scope, settings, userState, pageIndex, repoCallback, context, 2)
                    }
                )
            }
        }
    }
}
