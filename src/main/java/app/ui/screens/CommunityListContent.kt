package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.state.FlagHolder
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

/**
 * Builds the community feed as lazy-list rows: a keyed header, then an error row, an empty row,
 * post rows, or placeholders, depending on the load state.
 */
class CommunityListContent(
    val state: ItemState,
    val item: MutableIntState,
    val copy: List<String>,
    val verifyHolder: FlagHolder,
    val sortState: MutableIntState,
    val headerState: MutableState<String>,
    val sortOption: CommunityRouteCache,
    val scope: CoroutineScope,
    val sortType: String,
    val sortOrder: LocalAccountState,
    val disposable: RemoteCalls,
    val posts: MutableState<List<FeedPostDto>>,
    val emptySpacing: Float,
    val emptyState: MutableState<Boolean>,
    val listener: () -> Unit,
    val expandedState: MutableState<String?>,
    val onPostClick: (FeedPostDto) -> Unit,
    val transformers: (FeedPostDto) -> Unit,
    val observer: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        val coroutineScope = this.scope
        scope.item(key = "community_header") {
            CommunityItemContent(item, copy, verifyHolder, sortState, headerState, sortOption, coroutineScope, sortType, sortOrder, disposable).run { Content() }
        }
        // && binds tighter than ||, so real content shows once loading has finished, or an error
        // exists, or any posts are present. Otherwise the placeholders show.
        if (state.isLoaded() && !state.isLoading.value || state.errorMessage.value != null || posts.value.isNotEmpty()) {
            // An error replaces the list only when there are no posts, so a failed refresh keeps
            // the posts already loaded on screen.
            if (state.errorMessage.value != null && posts.value.isEmpty()) {
                scope.item {
                    CommunityErrorContent(state, sortOption, sortOrder, disposable, sortState, headerState, sortType, coroutineScope)
                }
            } else if (posts.value.isEmpty()) {
                scope.item {
                    LazyItemContent(emptySpacing, sortOrder, emptyState, listener, sortState)(this)
                }
            } else {
                val value = posts.value
                // Rows are keyed by post id, so ids must be unique within the list. Compose
                // rejects duplicate keys.
                scope.items(value.size, key = { value[it].id }) { index ->
                    CommunityPostItemContent(value, sortOrder, sortType, listener, sortOption, sortState, coroutineScope, expandedState, onPostClick, transformers, observer, disposable).invoke(this, index)
                }
                scope.item(key = "community_footer") {
                    AnimeCircleLoadMoreFooter(state)
                }
            }
        } else {
            // Placeholder rows until the first page has loaded
            scope.items(6) {
                CommunityPostPlaceholder()
            }
        }
    }
}
