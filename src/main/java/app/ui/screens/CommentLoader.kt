/*
 * Fetches a page of feed comments through the repository and writes the outcome into a shared list
 * state. The post id is read from the post state at call time, so whatever post is current gets
 * loaded. Comments from blocked users are filtered out before merging, and a failed load leaves
 * the existing items and paging untouched.
 */
package app.ui.screens

import app.monitor.toUserMessage
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedPostDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlin.coroutines.cancellation.CancellationException

// Loads one page of comments for the current feed post; with append the page is merged into the loaded list.
internal suspend fun CommentLoader(
    repository: AnimeRepository,
    page: Int,
    sortType: String,
    filterQuery: String,
    account: LocalAccountState,
    post: MutableState<FeedPostDto>,
    append: Boolean,
    blockedUserIds: MutableState<Set<Long>>,
    state: MutableState<FeedCommentListState>,
) {
    // The page size is fixed at 20. The sort and filter strings and the account token are passed
    // through unchanged.
    val result = runCatching {
        repository.feedComments(
            post.value.id,
            page,
            20,
            sortType,
            filterQuery,
            account.token,
        )
    }
    // Each comment goes through removeBlockedComments with the current blocked id set, and a null
    // result drops it. On failure, a CancellationException is rethrown so that a cancelled load
    // propagates instead of being shown as an error.
    state.value = result.fold(
        onSuccess = { response ->
            val comments = response.items
                .mapNotNull { comment -> removeBlockedComments(comment, blockedUserIds.value) }
            val merged = if (append) {
                // Appending places the new page after the existing items via mergeFeedComments.
                mergeFeedComments(state.value.items, comments)
            } else {
                // Without append, the page replaces the list, as happens for the first page or a
                // refresh.
                comments
            }
            state.value.copy(
                items = merged,
                page = response.page,
                hasMore = response.hasMore,
                total = response.total,
                isLoading = false,
                isLoadingMore = false,
                errorMessage = null,
            )
        },
        onFailure = { error ->
            if (error is CancellationException) throw error
            // Keep the already loaded items and paging, only stop loading and report the error.
            state.value.copy(
                isLoading = false,
                isLoadingMore = false,
                errorMessage = error.toUserMessage("评论加载失败，请稍后重试"),
            )
        },
    )
}
