package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

internal fun LazyListScope.CircleContentBuilder(viewModel: ListScreenState, headerIndex: MutableIntState, callbacks: CommunityAnimeCircleState, onHeaderClick: () -> Unit, coroutineScope: CoroutineScope, circleId: String, settings: LocalAccountState, followState: MutableState<Boolean>, onJoin: () -> Unit, api: RemoteCalls, posts: MutableState<List<FeedPostDto>>, headerHeight: Float, selectedFilter: MutableState<String?>, onPostClick: (FeedPostDto) -> Unit, onUserClick: (FeedPostDto) -> Unit, onLoadMore: () -> Unit) {
    // The header always comes first under a fixed key, whatever the loading state.
    item(key = "circle_header") {
        with(CommunityCircleItem(headerIndex, callbacks, onHeaderClick, viewModel, coroutineScope, circleId, settings, followState, onJoin, api)) { invoke() }
    }
    val postValue = posts.value
    // Real content appears after a refresh stops loading, on an error, or when posts exist.
    // Otherwise six placeholder rows fill the list.
    if (viewModel.refreshing && !viewModel.isLoading.value || viewModel.errorMessage.value != null || postValue.isNotEmpty()) {
        // An error with no posts shows a retry row; an error alongside posts still lists the
        // posts.
        if (viewModel.errorMessage.value != null && postValue.isEmpty()) {
            item { CommunityRetryItem(viewModel, coroutineScope, circleId, settings, callbacks, api) }
            return
        }
        // No posts and no error gives an empty-state row and no footer.
        if (postValue.isEmpty()) {
            item { AnimeCircleItemContent(headerHeight, settings, followState, onJoin)(this, currentComposer, 0) }
            return
        }
        items(count = postValue.size, key = { postValue[it].id }) { index ->
            FeedPostListItemContent(postValue, settings, circleId, onJoin, viewModel, coroutineScope, selectedFilter, onPostClick, onUserClick, onLoadMore, api, index)
        }
        item(key = "circle_footer") { AnimeCircleLoadMoreFooter(viewModel) }
        return
    }
    items(count = 6) { CommunityPostPlaceholder() }
}
