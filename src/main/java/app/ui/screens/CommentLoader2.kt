/*
 * Loads one page of comments for the anime held in the player page state and writes the outcome
 * into the comment state. Each fetched item goes through filterComments with the current blocked
 * set, and items that come back null are dropped. The surviving items are merged with the shown
 * list or replace it, depending on reset. Success copies the paging fields from the response and
 * clears the error, while failure clears both loading flags and stores a user message.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.CommentDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.monitor.toUserMessage

internal suspend fun CoroutineScope.commentLoader2(
    repo: AnimeRepository,
    page: Int,
    keyword: String,
    context: Context,
    host: LocalAccountState,
    state: MutableState<PlayerPageState>,
    reset: Boolean,
    blockedState: MutableState<Set<Long>>,
    commentState: MutableState<PlayerCommentState>,
) {
    // Any exception from the fetch lands in onFailure instead of propagating, except a
    // cancellation, which is rethrown there.
    runCatching {
        // Asks for a fixed page size of 20 and sends the device id and account token with the
        // request.
        repo.fetchComments(
            state.value.anime.id,
            page,
            20,
            keyword,
            getAndroidDeviceId(context),
            host.token,
        )
    }.onSuccess { response ->
        val items = ArrayList<CommentDto>()
        for (item in response.items) {
            val safeItem = filterComments(item, blockedState.value)
            if (safeItem != null) {
                items += safeItem
            }
        }
        commentState.value = commentState.value.copy(
            items = if (reset) {
                mergeComments(commentState.value.items, items)
            } else {
                items
            },
            page = response.page,
            hasMore = response.hasMore,
            total = response.total,
            isLoading = false,
            isLoadingMore = false,
            errorMessage = null,
        )
    }.onFailure { error ->
        if (error is CancellationException) throw error
        commentState.value = commentState.value.copy(
            isLoading = false,
            isLoadingMore = false,
            errorMessage = error.toUserMessage("评论加载失败，请稍后重试"),
        )
    }
}
