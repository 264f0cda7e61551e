/*
 * Groups the comment list state for one channel: scroll position, normal and pinned comments,
 * paging and the refresh, send and reply flags. All are Compose state holders except the scroll
 * state and controller. Paging starts at page 0 with hasMore true.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.brivivex.shop.jy.data.remote.CommentDto

class ChannelViewState {
        val listState = LazyListState()
        val commentsState = mutableStateOf(listOf<CommentDto>())
        val pinnedCommentsState = mutableStateOf(listOf<CommentDto>())
        val pageIndex = mutableIntStateOf(0)
        val hasMore = mutableStateOf(true)
        val isRefreshing = mutableStateOf(false)
        val isSending = mutableStateOf(false)
        val replyTarget = mutableStateOf<CommentDto?>(null)
        /**
         * Null until a caller assigns it.
         */
        var controller: MorePageState? = null
}
