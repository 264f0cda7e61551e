/*
 * Builds callable content blocks from one class. Each companion factory creates a fresh instance,
 * sets its mode, copies in only the states and callbacks that mode needs, and returns the instance
 * typed as a function. Invoking it dispatches on the mode: the two list modes add keyed items to a
 * LazyListScope, while comment mode forwards its argument as text to sendComment. Because every
 * field is lateinit, each branch may read only the fields its own factory assigned.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Implementing (Any?) -> Unit lets one instance be returned as either (LazyListScope) -> Unit or
 * (String) -> Unit, since a function accepting Any? fits both. The private constructor leaves
 * creation to the factories.
 */
class FeedListContent private constructor() : (Any?) -> Unit {
    private var mode: Mode = Mode.Asset

    // search list
    private lateinit var source: List<Any>
    private lateinit var searchQuery: MutableState<String>
    private lateinit var historyState: MutableState<List<String>>
    private lateinit var showHistoryDialog: MutableState<Boolean>
    private lateinit var context: Context
    private lateinit var loadingState: MutableState<Boolean>
    private lateinit var errorState: MutableState<String?>
    private lateinit var onItemClick: (Any) -> Unit
    private lateinit var isLoadingMore: MutableState<Boolean>
    private lateinit var hasMore: MutableState<Boolean>

    // account feeds and comment action
    private lateinit var feedsState: MutableState<AccountFeedState>
    private lateinit var filterState: MutableState<String>
    private lateinit var toastState: MutableState<String>
    private lateinit var current: LocalAccountState
    private lateinit var accountId: String
    private lateinit var coroutineScope: CoroutineScope
    private lateinit var onFeedClick: (AccountFeed) -> Unit
    private lateinit var onUserClick: (String) -> Unit
    private lateinit var selectedFeed: MutableState<AccountFeed?>
    private lateinit var repository: AnimeRepository
    private lateinit var onDismiss: () -> Unit
    private lateinit var targetId: String
    private lateinit var commentText: MutableState<String>
    private lateinit var isSending: MutableState<Boolean>
    private lateinit var onSent: () -> Unit
    private lateinit var onMessage: (String) -> Unit

    companion object {
        /**
         * Only the list reference is stored here, while every MutableState is read when invoke
         * runs, so each pass reflects the state values current at that moment.
         */
        fun search(
            items: List<Any>,
            query: MutableState<String>,
            history: MutableState<List<String>>,
            showHistoryDialog: MutableState<Boolean>,
            context: Context,
            isLoading: MutableState<Boolean>,
            error: MutableState<String?>,
            onItemClick: (Any) -> Unit,
            isLoadingMore: MutableState<Boolean>,
            hasMore: MutableState<Boolean>,
        ): (LazyListScope) -> Unit = FeedListContent().also {
            it.mode = Mode.Asset
            it.source = items
            it.searchQuery = query
            it.historyState = history
            it.showHistoryDialog = showHistoryDialog
            it.context = context
            it.loadingState = isLoading
            it.errorState = error
            it.onItemClick = onItemClick
            it.isLoadingMore = isLoadingMore
            it.hasMore = hasMore
        }

        fun accountFeeds(
            feedsState: MutableState<AccountFeedState>,
            filter: MutableState<String>,
            toast: MutableState<String>,
            current: LocalAccountState,
            accountId: String,
            coroutineScope: CoroutineScope,
            onFeedClick: (AccountFeed) -> Unit,
            onUserClick: (String) -> Unit,
            selectedFeed: MutableState<AccountFeed?>,
            repository: AnimeRepository,
        ): (LazyListScope) -> Unit = FeedListContent().also {
            it.mode = Mode.FeedList
            it.feedsState = feedsState
            it.filterState = filter
            it.toastState = toast
            it.current = current
            it.accountId = accountId
            it.coroutineScope = coroutineScope
            it.onFeedClick = onFeedClick
            it.onUserClick = onUserClick
            it.selectedFeed = selectedFeed
            it.repository = repository
        }

        /**
         * The returned function takes the text to send, and all other sending context is fixed at
         * creation.
         */
        fun commentAction(
            current: LocalAccountState,
            onDismiss: () -> Unit,
            targetId: String,
            accountId: String,
            coroutineScope: CoroutineScope,
            commentText: MutableState<String>,
            isSending: MutableState<Boolean>,
            repository: AnimeRepository,
            onSent: () -> Unit,
            onMessage: (String) -> Unit,
        ): (String) -> Unit = FeedListContent().also {
            it.mode = Mode.Comment
            it.current = current
            it.onDismiss = onDismiss
            it.targetId = targetId
            it.accountId = accountId
            it.coroutineScope = coroutineScope
            it.commentText = commentText
            it.isSending = isSending
            it.repository = repository
            it.onSent = onSent
            it.onMessage = onMessage
        }
    }

    /**
     * Each cast assumes the caller pairs the argument with its factory: a LazyListScope for the
     * first two modes, a String for comment mode.
     */
    override fun invoke(p1: Any?) {
        when (mode) {
            Mode.Asset -> {
                val scope = p1 as LazyListScope
                // A blank query shows history instead of any status row, but results still held in
                // source are counted and laid out below it.
                if (searchQuery.value.isBlank()) {
                    scope.item(key = "search_history") {
                        SearchHistorySection(context, historyState, searchQuery, showHistoryDialog)
                    }
                } else {
                    // Status rows appear only with no results, and loading wins over error. For
                    // example, loading with an error set still shows the loading row, and an empty
                    // list that is neither loading nor in error shows the empty row.
                    if (loadingState.value && source.isEmpty()) {
                        scope.item(key = "search_loading") { SearchLoadingItem() }
                    } else if (errorState.value != null && source.isEmpty()) {
                        scope.item(key = "search_error") { SearchErrorItem() }
                    } else if (!loadingState.value && source.isEmpty()) {
                        scope.item(key = "search_empty") { SearchEmptyItem() }
                    }
                }
                // Rows number (size + 2) / 3, so 7 results give 3 rows and 0 give none. Row keys
                // embed the current query, so a new query never reuses an old row key.
                if (source.isNotEmpty()) {
                    scope.item(key = "search_count") { SearchCountItem() }
                }
                // results are laid out three per row
                scope.items(
                    count = (source.size + 2) / 3,
                    key = { row -> "search_row_${searchQuery.value}_$row" },
                    contentType = { "search_row" },
                ) { row -> SearchResultRow(source, row, onItemClick) }
                // The footer is added on every pass, even with no results, and receives the list
                // together with both paging states.
                scope.item(key = "search_footer", contentType = "load_more") {
                    SearchFooter(source, isLoadingMore, hasMore)
                }
            }
            Mode.FeedList -> {
                val scope = p1 as LazyListScope
                scope.item(key = "account_feeds_summary") { AccountFeedsSummary(feedsState) }
                scope.item(key = "account_feeds_filters") { AccountFeedsFilters(filterState) }
                if (!toastState.value.isBlank()) {
                    scope.item(key = "account_feeds_toast") { AccountFeedsToast(toastState) }
                }
                // The banner covers a failed refresh while cards are still shown. With no cards,
                // no banner is added and the list falls through to the loading or empty row.
                if (feedsState.value.error != null && feedsState.value.items.isNotEmpty()) {
                    scope.item(key = "account_feeds_error") { AccountFeedsErrorBanner(feedsState) }
                }
                // Precedence matches search mode: the loading row shows only for a first load with
                // no cards, then the empty row, then one card per feed. Feeds are keyed by
                // feed.id, so ids must be unique within the list.
                if (feedsState.value.isLoading && feedsState.value.items.isEmpty()) {
                    scope.item(key = "account_feeds_loading") { AccountFeedsLoading() }
                } else if (feedsState.value.items.isEmpty()) {
                    scope.item(key = "account_feeds_empty") { AccountFeedsEmpty(feedsState, filterState) }
                } else {
                    val feeds = feedsState.value.items
                    scope.items(feeds, key = { feed -> feed.id }, contentType = { "account_feed" }) { feed ->
                        AccountFeedCard(
                            feed, current, accountId, toastState, feedsState, coroutineScope,
                            onFeedClick, onUserClick, selectedFeed, repository,
                        )
                    }
                }
                // Loading more takes precedence over the end marker, which appears only once
                // paging reports no more and at least one card exists.
                if (feedsState.value.isLoadingMore) {
                    scope.item(key = "account_feeds_loading_more") { AccountFeedsLoadingMore() }
                } else if (!feedsState.value.hasMore && feedsState.value.items.isNotEmpty()) {
                    scope.item(key = "account_feeds_end") { AccountFeedsEnd() }
                }
            }
            // Comment mode adds no list items, and each call starts one send with the given text.
            Mode.Comment -> actionDialog(p1 as String)
        }
    }

    /**
     * Every argument except the trailing null comes from fields that commentAction set.
     */
    private fun actionDialog(comment: String) {
        sendComment(
            current, onDismiss, targetId, accountId, coroutineScope, commentText, isSending,
            repository, onSent, onMessage, comment, null,
        )
    }

    private enum class Mode {
        Asset,
        FeedList,
        Comment,
    }
}
