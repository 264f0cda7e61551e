package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

private fun LazyListScope.CircleContentBuilder(viewModel: ListScreenState, headerIndex: MutableIntState, callbacks: CommunityAnimeCircleState, onHeaderClick: () -> Unit, coroutineScope: CoroutineScope, circleId: String, settings: LocalAccountState, followState: MutableState<Boolean>, onJoin: () -> Unit, api: RemoteCalls, posts: MutableState<List<FeedPostDto>>, headerHeight: Float, selectedFilter: MutableState<String>, onPostClick: (FeedPostDto) -> Unit, onUserClick: (FeedPostDto) -> Unit, onLoadMore: () -> Unit) {
    // The header always comes first under a fixed key, whatever the loading state.
    item(key = "circle_header") {
        CommunityCircleItem(headerIndex, callbacks, onHeaderClick, viewModel, coroutineScope, circleId, settings, followState, onJoin, api)
    }
    val postValue = posts.value
    // Real content appears after a refresh stops loading, on an error, or when posts exist.
    // Otherwise six placeholder rows fill the list.
    if (viewModel.refreshing && !viewModel.isLoading.value || viewModel.errorMessage.value != null || postValue.isNotEmpty()) {
        // An error with no posts shows a retry row; an error alongside posts still lists the
        // posts.
        if (viewModel.errorMessage.value != null && postValue.isEmpty()) {
            item { CommunityRetryItem(callbacks, viewModel, settings, api, circleId, coroutineScope) }
            return
        }
        // No posts and no error gives an empty-state row and no footer.
        if (postValue.isEmpty()) {
            item { AnimeCircleItemContent(headerHeight, settings, followState, onJoin) }
            return
        }
        items(count = postValue.size, key = ItemKeyFunction(9, A1.k(3), postValue), contentType = ItemTypeFunction(postValue, 1)) { index ->
            FeedPostListItemContent(postValue, settings, circleId, onJoin, viewModel, coroutineScope, selectedFilter, onPostClick, onUserClick, onLoadMore, api)
        }
        item(key = "circle_footer") { AnimeCircleLoadMoreFooter(viewModel) }
        return
    }
    val lambda15 = CommentPlaceholders.lambda15
    items(count = 6, itemContent = lambda15)
}
