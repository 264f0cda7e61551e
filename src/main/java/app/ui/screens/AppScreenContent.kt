/*
 * Renders the main content area by choosing one of four screens from the current tab index and
 * connecting it to shared Compose state holders. The class is itself a composable function that
 * takes the scaffold's inner padding, so it can be passed wherever a content lambda is expected.
 * On each recomposition it reads the current state values and builds new callback objects that
 * write back into those same holders. Because of this, screens share state such as userState and
 * postsState through this class instead of owning it.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

/**
 * This class creates no state of its own and only holds references. The caller must therefore
 * remember these holders, so that values outlive both recomposition and switching between tabs.
 */
internal class AppScreenContent(
    private val tabs: List<LazyListState>,
    private val homeIndex: MutableIntState,
    private val searchQuery: MutableState<String>,
    private val viewModel: ScreenState,
    private val context: Context,
    private val scope: CoroutineScope,
    private val cache: MutableMap<Int, ListScreenState>,
    private val pageIndex: MutableIntState,
    private val scrollIndex: MutableIntState,
    private val navigator: SyncRepository,
    private val tabIndex: MutableIntState,
    private val postsState: MutableState<AnimeCardUi?>,
    private val followingState: MutableState<MorePageState?>,
    private val refreshState: MutableState<Boolean>,
    private val loadMoreState: MutableState<Boolean>,
    private val errorState: MutableState<Boolean>,
    private val countState: MutableIntState,
    private val userState: MutableState<LocalAccountState>,
    private val listState: MutableState<String?>,
    private val selectedState: MutableState<String?>,
    private val messageState: MutableState<Boolean>,
    private val dialogState: MutableState<FeedPostDto?>,
    private val repository: RemoteCalls,
    private val pagerState: MutableState<AppSettingsState>,
    private val likesState: MutableState<List<LibraryAnimeRecord>>,
    private val commentsState: MutableState<List<WatchHistoryRecord>>,
    private val followersState: MutableState<Set<Int>>,
    private val flagState: MutableState<AppConfigDto?>,
    private val sheetState: MutableState<RewardedPreplayTarget?>,
    private val pickerState: MutableState<PlayerPageState?>,
    private val draftState: MutableState<CommunityScreen>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // There is no else branch, so a tabIndex outside 0 to 3 renders nothing.
        when (tabIndex.intValue) {
            // The LazyListState list lives outside this branch. The home lists therefore keep
            // their scroll positions after tab 0 is left and later shown again.
            0 -> HomeScreen(
                innerPadding,
                homeIndex.intValue,
                tabs,
                IntStateSetter(homeIndex, 9) as (Int) -> Unit,
                ScreenCallbackB(postsState, 10),
                ScreenCallbackB(followingState, 11),
                StateUpdateAction(refreshState, 6) as () -> Unit,
                StateUpdateAction(loadMoreState, 7) as () -> Unit,
                StateUpdateAction(errorState, 8) as () -> Unit,
                countState.intValue,
                CommentActions(userState as MutableState<Any?>, listState as MutableState<Any?>, selectedState as MutableState<Any?>, searchQuery as MutableState<Any?>, messageState as MutableState<Any?>)
            )

            // communityPublishHandler is called during composition, so its handler is rebuilt each
            // time this branch recomposes.
            1 -> CommunityScreen(
                innerPadding,
                viewModel,
                userState.value,
                getAndroidDeviceId(context),
                ResetStateAction(searchQuery, messageState, 21) as () -> Unit,
                ScreenCallbackB(postsState, 12),
                ScreenCallbackB(dialogState, 13),
                communityPublishHandler(scope, context, userState, viewModel, cache),
                ActionCallback(scope, pagerState, userState, countState, repository, context, 4) as () -> Unit
            )

            // Both pageIndex and scrollIndex are read here and written back through setters. The
            // rank screen's position is kept here and restored when tab 2 returns.
            2 -> rankScreen(
                innerPadding,
                pageIndex.intValue,
                scrollIndex.intValue,
                IntStateSetter(pageIndex, 10) as (Int) -> Unit,
                IntStateSetter(scrollIndex, 11) as (Int) -> Unit,
                ScreenCallbackB(postsState, 14)
            )

            // Only the size of followersState is passed, so this screen sees a count, not the set.
            // Ten of its callbacks act on the same listState and selectedState pair and differ
            // only in the integer argument.
            3 -> mineScreen(
                innerPadding,
                likesState.value,
                commentsState.value,
                followersState.value.size,
                countState.intValue,
                getAndroidDeviceId(context),
                userState.value,
                ResetStateAction(listState, selectedState, 22) as () -> Unit,
                ScreenCallbackB(postsState, 15),
                MultiActionCallback(context, flagState, userState, sheetState, pickerState, draftState, 2),
                CallbackAdapter(navigator, 3),
                CallbackAdapter(navigator, 4),
                ResetStateAction(listState, selectedState, 11) as () -> Unit,
                ResetStateAction(listState, selectedState, 12) as () -> Unit,
                ResetStateAction(listState, selectedState, 13) as () -> Unit,
                ResetStateAction(listState, selectedState, 14) as () -> Unit,
                ResetStateAction(listState, selectedState, 15) as () -> Unit,
                ResetStateAction(listState, selectedState, 16) as () -> Unit,
                ResetStateAction(listState, selectedState, 17) as () -> Unit,
                ResetStateAction(listState, selectedState, 18) as () -> Unit,
                ResetStateAction(listState, selectedState, 19) as () -> Unit,
                ResetStateAction(searchQuery, messageState, 20) as () -> Unit,
                ServiceCheckAction(scope, userState, repository, context)
            )
        }
    }
}
