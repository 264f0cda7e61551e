/*
 * Fills the community feed's lazy list when applied to a LazyListScope. It always emits a header
 * item first. It then picks exactly one body from ItemState's loading and error flags and the
 * current posts. Each branch delegates to a content class or composable and passes along the
 * shared tab, topic, account, repository and coroutine scope.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.state.FlagHolder
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

class CommunityListContent(
    val state: ItemState,
    val headerWidth: MutableIntState,
    val tabs: List<String>,
    val topics: FlagHolder,
    val tab: MutableIntState,
    val topic: MutableState<String>,
    val screenState: CommunityRouteCache,
    val scope: CoroutineScope,
    val deviceId: String,
    val account: LocalAccountState,
    val repository: RemoteCalls,
    val posts: MutableState<List<FeedPostDto>>,
    val emptySpacing: Float,
    val showPublish: MutableState<Boolean>,
    val onLogin: () -> Unit,
    val message: MutableState<String?>,
    val onPostClick: (FeedPostDto) -> Unit,
    val onOpenAnime: (FeedPostDto) -> Unit,
    val onPostDeleted: () -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The invoke parameter named scope shadows the property, so the property is copied into a
        // local before the item lambdas use it.
        val coroutineScope = this.scope
        scope.item(key = "community_header") {
            CommunityItemContent(headerWidth, tabs, topics, tab, topic, screenState, coroutineScope, deviceId, account, repository).run { Content() }
        }
        // && binds tighter than ||, so a body is shown once loading is finished, when an error
        // exists, or when posts exist. For example, a reload with posts already present keeps
        // showing them instead of placeholders.
        if (state.isLoaded() && !state.isLoading.value || state.errorMessage.value != null || posts.value.isNotEmpty()) {
            // The error view replaces the list only when there is nothing to show. If posts exist,
            // an error falls through to the list.
            if (state.errorMessage.value != null && posts.value.isEmpty()) {
                scope.item {
                    CommunityErrorContent(state, screenState, account, repository, tab, topic, deviceId, coroutineScope)
                }
            } else if (posts.value.isEmpty()) {
                scope.item {
                    LazyItemContent(emptySpacing, account, showPublish, onLogin, tab)(this)
                }
            } else {
                // The list is captured once, so the key lambda and the row content index the same
                // snapshot even if posts.value is later replaced.
                val value = posts.value
                // Post ids serve as item keys, so they must be unique within the list.
                scope.items(value.size, key = { value[it].id }) { index ->
                    CommunityPostItemContent(value, account, deviceId, onLogin, screenState, tab, coroutineScope, message, onPostClick, onOpenAnime, onPostDeleted, repository).invoke(this, index)
                }
                // The load-more footer appears only below a non-empty list and reads the same
                // ItemState.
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
