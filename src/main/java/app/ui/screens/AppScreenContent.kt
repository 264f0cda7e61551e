package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

/**
 * Content body that picks one screen by tabIndex and wires it to the shared state holders. The
 * PaddingValues argument is handed unchanged to every screen.
 */
private class AppScreenContent(
    private val tabs: List<AppTab>,
    private val homeIndex: MutableIntState,
    private val searchQuery: MutableState<String>,
    private val viewModel: ScreenState,
    private val context: Context,
    private val scope: CoroutineScope,
    private val cache: MutableMap<Pair<PostChannel, String>, MediaBrowseState>,
    private val pageIndex: MutableIntState,
    private val scrollIndex: MutableIntState,
    private val navigator: SyncRepository,
    private val tabIndex: MutableIntState,
    private val postsState: MutableState<List<FeedPostDto>>,
    private val followingState: MutableState<Set<String>>,
    private val refreshState: MutableState<Boolean>,
    private val loadMoreState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val countState: MutableIntState,
    private val userState: MutableState<LocalAccountState?>,
    private val listState: MutableState<List<String>>,
    private val selectedState: MutableState<Long>,
    private val messageState: MutableState<String?>,
    private val dialogState: MutableState<Boolean>,
    private val repository: RemoteCalls,
    private val pagerState: MutableState<PagerState?>,
    private val likesState: MutableState<List<MediaInteractionDto>>,
    private val commentsState: MutableState<List<MediaInteractionDto>>,
    private val followersState: MutableState<Set<String>>,
    private val flagState: MutableState<Boolean>,
    private val sheetState: MutableState<Boolean>,
    private val pickerState: MutableState<MediaBrowseState?>,
    private val draftState: MutableState<MediaAttachment?>
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(innerPadding: PaddingValues) {
        // Reading tabIndex here recomposes the body whenever the tab changes. Any value outside
        // 0–3 leaves the body empty.
        when (tabIndex.intValue) {
            // Current values are read during composition, so the screen gets plain values and
            // recomposes when homeIndex or countState changes. Changes go back through the
            // callbacks.
            0 -> HomeScreen(
                innerPadding,
                homeIndex.intValue,
                tabs,
                FilterClickHandler(homeIndex, 9),
                ScreenCallbackB(postsState, 10),
                ScreenCallbackB(followingState, 11),
                ClickHandler2(refreshState, 6),
                ClickHandler2(loadMoreState, 7),
                ClickHandler2(errorState, 8),
                countState.intValue,
                RefreshCallback(userState, listState, selectedState, searchQuery, messageState)
            )

            // The device id is looked up on every recomposition of this branch. The callbacks
            // share userState, searchQuery and messageState with the other tabs.
            1 -> CommunityScreen(
                innerPadding,
                viewModel,
                userState.value,
                context.getAndroidDeviceId(),
                ScreenCallbackA(searchQuery, messageState, 21),
                ScreenCallbackB(postsState, 12),
                ScreenCallbackB(dialogState, 13),
                ScreenCallbackE(
                    scope, userState, searchQuery, messageState, repository, context, viewModel, cache,
                    pagerState, countState, 1
                ),
                ScreenCallbackD(scope, pagerState, userState, countState, repository, context, 4)
            )

            // Page and scroll positions are held outside this screen, so switching to another tab
            // and back does not reset them.
            2 -> rankScreen(
                innerPadding,
                pageIndex.intValue,
                scrollIndex.intValue,
                FilterClickHandler(pageIndex, 10),
                FilterClickHandler(scrollIndex, 11),
                ScreenCallbackB(postsState, 14)
            )

            // Followers are passed as a count only. The ScreenCallbackA instances on listState and
            // selectedState differ only by their trailing integer, so they all act on the same
            // list and selection.
            3 -> mineScreen(
                innerPadding,
                likesState.value,
                commentsState.value,
                followersState.value.size,
                countState.intValue,
                context.getAndroidDeviceId(),
                userState.value,
                ScreenCallbackA(listState, selectedState, 22),
                ScreenCallbackB(postsState, 15),
                ScreenCallbackC(context, flagState, userState, sheetState, pickerState, draftState, 2),
                NavigationCallback(navigator, 3),
                NavigationCallback(navigator, 4),
                ScreenCallbackA(listState, selectedState, 11),
                ScreenCallbackA(listState, selectedState, 12),
                ScreenCallbackA(listState, selectedState, 13),
                ScreenCallbackA(listState, selectedState, 14),
                ScreenCallbackA(listState, selectedState, 15),
                ScreenCallbackA(listState, selectedState, 16),
                ScreenCallbackA(listState, selectedState, 17),
                ScreenCallbackA(listState, selectedState, 18),
                ScreenCallbackA(listState, selectedState, 19),
                ScreenCallbackA(searchQuery, messageState, 20),
                ServiceCheckAction(scope, userState, repository, context)
            )
        }
    }
}
