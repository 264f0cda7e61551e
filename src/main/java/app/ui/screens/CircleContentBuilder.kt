/*
 * Fills a lazy list for one circle screen: a keyed header item always comes first, then exactly
 * one of a retry item, an empty-state item, the post rows with a load-more footer, or six
 * placeholder rows. The choice reads the list's refreshing, loading and error state together with
 * the current posts value, so the list is rebuilt whenever those states change.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

internal fun LazyListScope.CircleContentBuilder(list: ListScreenState, headerWidth: MutableIntState, circle: CommunityAnimeCircleState, onHeaderClick: () -> Unit, coroutineScope: CoroutineScope, deviceId: String, account: LocalAccountState, showPublish: MutableState<Boolean>, onLogin: () -> Unit, api: RemoteCalls, posts: MutableState<List<FeedPostDto>>, headerHeight: Float, message: MutableState<String?>, onOpenPost: (FeedPostDto) -> Unit, onOpenAnime: (FeedPostDto) -> Unit, onPostDeleted: () -> Unit) {
    item(key = "circle_header") {
        with(CommunityCircleItem(headerWidth, circle, onHeaderClick, list, coroutineScope, deviceId, account, showPublish, onLogin, api)) { invoke() }
    }
    val postValue = posts.value
    // Real content replaces placeholders once a refresh has stopped loading, an error exists, or
    // posts exist. For example, no posts with no refresh and no error gives six placeholders, and
    // existing posts are shown even when an error is set.
    if (list.refreshing && !list.isLoading.value || list.errorMessage.value != null || postValue.isNotEmpty()) {
        if (list.errorMessage.value != null && postValue.isEmpty()) {
            item { CommunityRetryItem(list, coroutineScope, deviceId, account, circle, api) }
            return
        }
        if (postValue.isEmpty()) {
            item { AnimeCircleItemContent(headerHeight, account, showPublish, onLogin)(this, currentComposer, 0) }
            return
        }
        // Keys come from post ids, so two posts with the same id would make the lazy list throw.
        items(count = postValue.size, key = { postValue[it].id }) { index ->
            FeedPostListItemContent(postValue, account, deviceId, onLogin, list, coroutineScope, message, onOpenPost, onOpenAnime, onPostDeleted, api, index)
        }
        item(key = "circle_footer") { AnimeCircleLoadMoreFooter(list) }
        return
    }
    items(count = 6) { CommunityPostPlaceholder() }
}
