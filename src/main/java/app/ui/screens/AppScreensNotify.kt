/*
 * Builds the account's community screens: notifications, my posts, my comments and my danmaku,
 * chosen by a page key and opened on a post's or anime's detail page. Each list page keeps its
 * rows in one remembered MutableState and loads its first page in a LaunchedEffect keyed on the
 * token and the current filter. A second effect, keyed on the token only, collects near-end
 * signals from the list and appends the next page. A refresh clears isLoadingMore, and each append
 * checks that flag before it writes, so an append fetched for the old list is dropped. Deletes
 * first ask in a dialog, and rows, pills, chips, footers and the page column are shared by all
 * four lists.
 */
@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.AccountCommentDto
import com.brivivex.shop.jy.data.remote.AccountDanmakuDto
import com.brivivex.shop.jy.data.remote.AnimeDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.NotificationDto
import com.brivivex.shop.jy.data.remote.PageResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

// ---- Names the files give the list states of these pages

typealias NotificationUiState = NotificationListState
typealias NotificationState = NotificationListState
/**
 * The feed-list state under a second name, like the two notification aliases above it.
 */
typealias AccountFeedState = AccountFeedListState

/** Signed in: the account holds a token. */
fun LocalAccountState.isLoggedIn(): Boolean = hasToken()

/** The review filters of the "my" lists: the server's status names and their labels. */
private val reviewFilters = listOf("all" to "全部", "approved" to "已通过", "pending" to "待审核", "rejected" to "未通过")

/** The mine tab's community pages, the keys of [MinePage] that [AccountCommunityPage] shows. */
val accountCommunityPages = setOf(MinePage.Notifications, MinePage.Feeds, MinePage.Comments, MinePage.Danmaku)

/**
 * The mine tab's community pages (route Activity): notifications, my posts, my comments and my
 * danmaku. A post opens in its detail page ([onOpenPost]), an anime in its detail page
 * ([onOpenAnime]); a feed comment opens its post.
 */
@Composable
fun AccountCommunityPage(
    page: String,
    userState: MutableState<LocalAccountState>,
    unreadCount: MutableIntState,
    message: MutableState<String>,
    onBack: () -> Unit,
    onOpenPost: (FeedPostDto) -> Unit,
    onOpenAnime: (AnimeCardUi) -> Unit
) {
    // Each value here is taken from the current composition; account is a snapshot of userState
    // and is read again on the next recomposition.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // One RemoteCalls is kept for the life of this page, shared by the notification tap handler
    // below.
    val repository = remember { RemoteCalls() }
    val account = userState.value
    // The else branch catches MinePage.Feeds and any other page value, so an unknown key shows the
    // post list rather than nothing.
    when (page) {
        // The badge count is passed in as a plain Int, and the server's count written back through
        // the lambda, so this page and the list share one MutableIntState.
        MinePage.Notifications -> AccountNotificationListPage("消息通知", account, unreadCount.intValue, onBack, { unreadCount.intValue = it }) { notification ->
            // As NotificationClickHandler: an unread one drops the badge at once and is marked read,
            // then a post is loaded and opened. The player that it starts at a comment or danmaku
            // isn't joined yet: the anime's detail page opens instead.
            if (notification.readAt <= 0L && account.hasToken()) unreadCount.intValue = (unreadCount.intValue - 1).coerceAtLeast(0)
            // Marking read runs before any post fetch, inside the same coroutine, so a slow or
            // failed fetch never stops the read mark from being sent.
            scope.launch {
                // The check reads the notification object as it was delivered, not the badge
                // count, so the request is sent even though the badge was lowered a line earlier.
                if (notification.readAt <= 0L && account.hasToken()) NotificationMarkReadAction(repository, context, notification, userState, unreadCount)()
                // A feed target is fetched fresh by targetId with the device id and token, so a
                // deleted or hidden post fails here instead of opening stale data.
                if (notification.targetType == "feed") {
                    runCatching { repository.getFeedPost(notification.targetId, getAndroidDeviceId(context), account.token) }
                        .onSuccess(onOpenPost)
                        .onFailure {
                            // CancellationException is thrown again so that runCatching does not
                            // swallow the cancellation of this coroutine when the page leaves.
                            if (it is CancellationException) throw it
                            showMessageToast(context, message, it.toUserMessage("动态已不存在或暂不可见"))
                        }
                } else if (notification.anime.id > 0) {
                    // A non-feed notification opens only when its anime id is positive; with an id
                    // of 0 or less the tap does nothing beyond the read mark.
                    onOpenAnime(notification.anime.toAnimeCardUi(1))
                }
            }
        }
        // A comment on a feed opens its post if the server still sent one, and a toast explains
        // otherwise; every other comment opens its anime.
        MinePage.Comments -> accountCommentListPage("我的评论", account, onBack) { item ->
            val post = item.post
            if (item.sourceType == "feed") {
                if (post != null) onOpenPost(post) else showMessageToast(context, message, "动态已不存在或暂不可见")
            } else onOpenAnime(item.anime.toAnimeCardUi(1))
        }
        // No id check here: the danmaku row only calls onOpen when the anime id is above zero.
        MinePage.Danmaku -> accountDanmakuListPage("我的弹幕", account, onBack) { onOpenAnime(it.anime.toAnimeCardUi(1)) }
        else -> accountFeedListPage("我的动态", account, onBack, onOpenPost) { post -> post.anime?.takeIf { it.id > 0 }?.let { onOpenAnime(it.toAnimeCardUi(1)) } }
    }
}

// ---- Notifications

/**
 * The notification list: the unread count, the all/unread filter, the rows (a tap opens the target
 * or marks the notification read, the bin deletes it), and "全部已读" while [unreadCount] is above
 * zero. The server's unread count goes to [onUnreadCountChange]; [onOpen] opens a target.
 */
@Composable
fun AccountNotificationListPage(
    title: String,
    account: LocalAccountState,
    unreadCount: Int,
    onBack: () -> Unit,
    onUnreadCountChange: (Int) -> Unit,
    onOpen: (NotificationDto) -> Unit
) {
    val context = LocalContext.current
    // The device id is read once per context and reused by every request on this page.
    val deviceId = remember(context) { getAndroidDeviceId(context) }
    val scope = rememberCoroutineScope()
    val repository = remember { RemoteCalls() }
    val state = remember { mutableStateOf(NotificationListState()) }
    // The filter is part of the first effect's key, so flipping it cancels any running first-page
    // load and starts a new one.
    val unreadOnly = remember { mutableStateOf(false) }
    val deleting = remember { mutableStateOf<NotificationDto?>(null) }
    val listState = rememberLazyListState()
    // Restarts on a new token or filter; NotificationLoadAction gets the list state, the filter
    // and the unread callback to reload and report the server's count.
    LaunchedEffect(account.token, unreadOnly.value) {
        NotificationLoadAction(account, listState, onUnreadCountChange, state, repository, deviceId, unreadOnly).load()
    }
    // Keyed on the token only, so the paging collector survives filter changes and must read
    // unreadOnly itself through the state it is given.
    LaunchedEffect(account.token) {
        nearListEnd(listState).collect(NotificationLoader(account, repository, state, unreadOnly, deviceId, onUnreadCountChange, scope))
    }
    // Covers the casts to MutableState<Any?> handed to ListPageHeader in the empty branch.
    @Suppress("UNCHECKED_CAST")
    accountListColumn(title, if (unreadCount > 0) "全部已读" else "", onBack, {
        // The manage bar action runs markNotificationsReadJob with an empty list; the label is
        // blank when unreadCount is 0, so the bar shows no action then.
        scope.launch { markNotificationsReadJob(repository, deviceId, account, emptyList(), onUnreadCountChange, state, unreadOnly) }
    }, listState) {
        // Fixed item keys keep the summary and filter rows stable in the LazyColumn while the rows
        // under them change.
        item(key = "notification_summary") { AccountListItemContent(state, 10)(this) }
        item(key = "notification_filters") {
            // Selecting the chip already on writes the same Boolean; mutableStateOf compares by
            // equality, so no reload starts.
            accountFilterChips(listOf("all" to "全部", "unread" to "未读"), if (unreadOnly.value) "unread" else "all", false) { unreadOnly.value = it == "unread" }
        }
        val value = state.value
        // The inline error row appears only over existing rows; with no rows the empty-state
        // header is shown instead.
        if (value.errorMessage != null && value.items.isNotEmpty()) item(key = "notification_error") { AccountListItemContent(state, 11)(this) }
        // The spinner shows only while loading with nothing to show yet; a load with rows keeps
        // the rows on screen.
        if (value.isLoading && value.items.isEmpty()) {
            item(key = "notification_loading") { InlineLoadingState("正在加载通知") }
        } else if (value.items.isEmpty()) {
            item(key = "notification_empty") { with(ListPageHeader(state as MutableState<Any?>, unreadOnly as MutableState<Any?>, 3)) { Content() } }
        } else {
            // Keys are notification ids; LazyColumn requires keys to be unique, so two rows with
            // the same id in one list would throw.
            items(value.items, key = { it.id }, contentType = { "account_notification" }) { notification ->
                // FeedActionHandler: a review-status notice or one with nowhere to go is only marked
                // read; the others open their target.
                NotificationRow(notification, FeedActionHandler(notification, onOpen, account, scope, repository, deviceId, onUnreadCountChange, state, unreadOnly)) { deleting.value = notification }
            }
        }
        // The footer goes last, after whichever branch above ran.
        listFooter(value.isLoadingMore, value.hasMore, value.items.isNotEmpty())
    }
    // The dialog shows while a notification is held in deleting; either button clears it, which
    // hides the dialog.
    deleting.value?.let { notification ->
        accountCommunityDeleteDialog("删除这条通知？", {
            // Cleared first so the dialog closes at once, before any request starts.
            deleting.value = null
            // Without a token nothing is sent and the confirm only closes the dialog.
            if (account.hasToken()) scope.launch { MarkNotificationReadCoroutine(repository, deviceId, account, notification, onUnreadCountChange, state)() }
        }) { deleting.value = null }
    }
}

/** One notification: an unread dot, the title, the text and the time; the bin deletes it. */
@Composable
fun NotificationRow(notification: NotificationDto, onClick: () -> Unit, onDelete: () -> Unit) {
    // A readAt of 0 or below counts as unread; any positive time counts as read.
    val unread = notification.readAt <= 0L
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp).clip(RoundedCornerShape(14.dp)).background(Color.White)
            .clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A read row keeps the dot as a transparent box, so titles line up whether or not a row is
        // unread.
        Box(Modifier.size(8.dp).clip(CircleShape).background(if (unread) accentColor else Color.Transparent))
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            // A blank title falls back to a generic label; the title is cut to one line.
            Text(notification.title.ifBlank { "通知" }, color = titleColor, fontSize = 14.sp, fontWeight = if (unread) FontWeight.Bold else FontWeight.Normal, maxLines = 1)
            if (notification.content.isNotBlank()) {
                Text(notification.content, color = subtitleColor, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 3.dp))
            }
            // The time comes from createdAt converted to epoch milliseconds before it is
            // formatted.
            Text(formatDateTime(notification.createdAt.toEpochMillis()), color = subtitleColor, fontSize = 11.sp, modifier = Modifier.padding(top = 3.dp))
        }
        // The bin has its own clickable, which takes the press before the row does, so tapping it
        // opens the delete dialog and not the target; the 34dp box with 8dp padding leaves an 18dp
        // icon.
        Icon(Icons.Filled.Delete, contentDescription = "删除通知", tint = subtitleColor, modifier = Modifier.size(34.dp).clip(CircleShape).clickable(onClick = onDelete).padding(8.dp))
    }
}

/** Whether the notification list shows only unread ones (its filter state holds true). */
fun isUnreadOnly(filter: MutableState<*>): Boolean = filter.value == true

// ---- My posts, comments and danmaku

/** The empty text of a "my" list of [label] under the review filter [status]. */
fun emptyStatusText(label: String, status: String): String =
    reviewFilters.firstOrNull { it.first == status && status != "all" }?.let { "暂无${it.second}的$label" } ?: "还没有$label"

/** My comments under a review filter; a tap opens the post or anime, the bin deletes after asking. */
@Composable
fun accountCommentListPage(title: String, account: LocalAccountState, onBack: () -> Unit, onOpen: (AccountCommentDto) -> Unit) {
    // The comment, danmaku and post pages below repeat one pattern: a first-page effect keyed on
    // token and status, and a paging effect keyed on the token.
    val context = LocalContext.current
    val deviceId = remember(context) { getAndroidDeviceId(context) }
    val scope = rememberCoroutineScope()
    val repository = remember { RemoteCalls() }
    val state = remember { mutableStateOf(AccountCommentListState()) }
    // The review filter key, one of the first parts of reviewFilters; "all" is the start value.
    val status = remember { mutableStateOf("all") }
    val deleting = remember { mutableStateOf<AccountCommentDto?>(null) }
    val listState = rememberLazyListState()
    // Changing the filter or the token cancels this effect's running request and starts over with
    // page 1.
    LaunchedEffect(account.token, status.value) {
        // Signed out, the list is emptied and no request is made.
        if (!account.hasToken()) {
            state.value = AccountCommentListState()
            return@LaunchedEffect
        }
        // Resetting to an empty loading state also sets isLoadingMore to false, which makes any
        // page still arriving from the paging effect be discarded.
        state.value = AccountCommentListState(isLoading = true)
        // Back to the top, since the old rows are gone and the old scroll position means nothing
        // for the new list.
        listState.scrollToItem(0)
        // The first page is page 1 with 20 rows under the selected status.
        runCatching { repository.accountComments(deviceId, account.token, 1, 20, status.value) }
            .onSuccess { state.value = AccountCommentListState(it.items, it.page, it.hasMore, it.total) }
            .onFailure {
                if (it is CancellationException) throw it
                // hasMore is false on failure, so the paging effect will not keep asking for more
                // after an error.
                state.value = AccountCommentListState(hasMore = false, errorMessage = it.toUserMessage("评论加载失败，请稍后重试"))
            }
    }
    LaunchedEffect(account.token) {
        // nearListEnd emits a pair of last visible index and total count, passed only when total
        // is above 0 and last is at least total minus 2; with 25 items, seeing index 23 emits.
        nearListEnd(listState).collect {
            val value = state.value
            // Pages only when signed in, more exist and neither a first load nor another page
            // fetch is running, so the same page is not asked for twice.
            if (account.hasToken() && value.hasMore && !value.isLoading && !value.isLoadingMore) {
                // The flag is set before the request starts, and the append below checks it again
                // when the page arrives.
                state.value = value.copy(isLoadingMore = true)
                // The next page number comes from the state captured at the start: after page 1,
                // value.page + 1 asks for page 2.
                nextPage({ repository.accountComments(deviceId, account.token, value.page + 1, 20, status.value) }, { page ->
                    // A refresh that ran meanwhile cleared isLoadingMore; this page belongs to the old list.
                    if (!state.value.isLoadingMore) return@nextPage
                    // New rows go after the old ones, and page, hasMore and total all come from
                    // the server's answer.
                    state.value = state.value.copy(items = state.value.items + page.items, page = page.page, hasMore = page.hasMore, total = page.total, isLoadingMore = false)
                }) { state.value = state.value.copy(isLoadingMore = false, errorMessage = it) }
            }
        }
    }
    // For the casts passed to ListPageHeader in the empty branch.
    @Suppress("UNCHECKED_CAST")
    accountListColumn(title, "", onBack, {}, listState) {
        item(key = "account_comments_summary") { AccountListItemContent(state, 0)(this) }
        item(key = "account_comments_filters") { AccountListItemContent(status, 1)(this) }
        val value = state.value
        // As on the notification page, the error row is shown only over rows already loaded.
        if (value.errorMessage != null && value.items.isNotEmpty()) item(key = "account_comments_error") { AccountListItemContent(state, 2)(this) }
        if (value.isLoading && value.items.isEmpty()) {
            item(key = "account_comments_loading") { InlineLoadingState("正在加载评论") }
        } else if (value.items.isEmpty()) {
            item(key = "account_comments_empty") { with(ListPageHeader(state as MutableState<Any?>, status as MutableState<Any?>, 0)) { Content() } }
        } else {
            // The key joins the comment id with its createdAt value, so both together must be
            // unique within the list.
            items(value.items, key = { "comment_${it.comment.id}_${it.comment.createdAt}" }, contentType = { "account_comment" }) { item ->
                // As CallbackRunner: only a feed comment or one on a known anime opens.
                AccountCommentRow(item, { if (item.sourceType == "feed" || item.anime.id > 0) onOpen(item) }) { deleting.value = item }
            }
        }
        // The loading-more line or the end marker, after the rows.
        listFooter(value.isLoadingMore, value.hasMore, value.items.isNotEmpty())
    }
    deleting.value?.let { comment ->
        accountCommunityDeleteDialog("删除这条评论？", {
            deleting.value = null
            // The launched coroutine's own scope is handed to deleteCommentCoroutine along with
            // the comment and the list state it updates.
            scope.launch { deleteCommentCoroutine(this, comment, repository, deviceId, account, state) }
        }) { deleting.value = null }
    }
}

/** My danmaku under a review filter; a tap opens the anime, the bin deletes after asking. */
@Composable
fun accountDanmakuListPage(title: String, account: LocalAccountState, onBack: () -> Unit, onOpen: (AccountDanmakuDto) -> Unit) {
    val context = LocalContext.current
    val deviceId = remember(context) { getAndroidDeviceId(context) }
    val scope = rememberCoroutineScope()
    val repository = remember { RemoteCalls() }
    val state = remember { mutableStateOf(AccountDanmakuListState()) }
    val status = remember { mutableStateOf("all") }
    val deleting = remember { mutableStateOf<AccountDanmakuDto?>(null) }
    // The id of the danmaku whose delete is in flight; null means no delete is running.
    val deletingId = remember { mutableStateOf<Long?>(null) }
    val listState = rememberLazyListState()
    // LoadCommentPageJob performs this page's first load from the token, status and list state,
    // restarting whenever either key changes.
    LaunchedEffect(account.token, status.value) { LoadCommentPageJob(account, repository, listState, state, status, deviceId).run() }
    LaunchedEffect(account.token) {
        nearListEnd(listState).collect {
            val value = state.value
            if (account.hasToken() && value.hasMore && !value.isLoading && !value.isLoadingMore) {
                state.value = value.copy(isLoadingMore = true)
                // Same paging as the comment list, against the danmaku endpoint with the selected
                // status.
                nextPage({ repository.accountDanmaku(deviceId, account.token, value.page + 1, 20, status.value) }, { page ->
                    // A refresh that ran meanwhile cleared isLoadingMore; this page belongs to the old list.
                    if (!state.value.isLoadingMore) return@nextPage
                    state.value = state.value.copy(items = state.value.items + page.items, page = page.page, hasMore = page.hasMore, total = page.total, isLoadingMore = false)
                }) { state.value = state.value.copy(isLoadingMore = false, errorMessage = it) }
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    accountListColumn(title, "", onBack, {}, listState) {
        item(key = "account_danmaku_summary") { AccountListItemContent(state, 3)(this) }
        item(key = "account_danmaku_filters") { AccountListItemContent(status, 4)(this) }
        val value = state.value
        if (value.errorMessage != null && value.items.isNotEmpty()) item(key = "account_danmaku_error") { AccountListItemContent(state, 5)(this) }
        if (value.isLoading && value.items.isEmpty()) {
            item(key = "account_danmaku_loading") { InlineLoadingState("正在加载历史弹幕") }
        } else if (value.items.isEmpty()) {
            item(key = "account_danmaku_empty") { with(ListPageHeader(state as MutableState<Any?>, status as MutableState<Any?>, 1)) { Content() } }
        } else {
            // Rows are keyed by danmaku id; the row's tap only calls onOpen when the anime id is
            // above zero.
            items(value.items, key = { it.danmaku.id }, contentType = { "account_danmaku" }) { item ->
                accountDanmakuRow(item, { if (item.anime.id > 0) onOpen(item) }) { deleting.value = item }
            }
        }
        listFooter(value.isLoadingMore, value.hasMore, value.items.isNotEmpty())
    }
    deleting.value?.let { danmaku ->
        accountCommunityDeleteDialog("删除这条弹幕？", {
            deleting.value = null
            // As ActionHandler: one delete at a time; the row leaves at once and comes back if the
            // server refuses.
            if (deletingId.value == null) {
                // Claims the single delete slot, so a second confirm while this delete runs only
                // closes the dialog.
                deletingId.value = danmaku.danmaku.id
                val before = state.value
                // The row leaves before the server answers, and total drops by one but never below
                // 0: a total of 5 becomes 4, a total of 0 stays 0.
                state.value = before.copy(items = before.items.filterNot { it.danmaku.id == danmaku.danmaku.id }, total = (before.total - 1).coerceAtLeast(0))
                // The rows and total from before the removal are passed along so
                // DeleteDanmakuAction can put them back, and deletingId so it can free the slot.
                scope.launch { DeleteDanmakuAction(repository, danmaku, deviceId, account, deletingId, before.items, before.total, state)() }
            }
        }) { deleting.value = null }
    }
}

/**
 * My posts under a review filter, as feed cards with their review banner; a post opens only when
 * approved (FeedPostClickAction), the menu deletes after asking.
 */
@Composable
fun accountFeedListPage(title: String, account: LocalAccountState, onBack: () -> Unit, onOpen: (FeedPostDto) -> Unit, onOpenAnime: (FeedPostDto) -> Unit) {
    val context = LocalContext.current
    val deviceId = remember(context) { getAndroidDeviceId(context) }
    val scope = rememberCoroutineScope()
    val repository = remember { RemoteCalls() }
    val state = remember { mutableStateOf(AccountFeedListState()) }
    val status = remember { mutableStateOf("all") }
    // A message shown as a list row further down, not a system toast; it holds the text of the
    // last refusal or error.
    val toast = remember { mutableStateOf("") }
    val deleting = remember { mutableStateOf<FeedPostDto?>(null) }
    val listState = rememberLazyListState()
    // MineLoader gets the toast state as well as the list state, with the same token and status
    // keys as the other pages.
    LaunchedEffect(account.token, status.value) { with(MineLoader(account, listState, state, toast, repository, deviceId, status)) { load() } }
    LaunchedEffect(account.token) {
        nearListEnd(listState).collect {
            val value = state.value
            if (account.hasToken() && value.hasMore && !value.isLoading && !value.isLoadingMore) {
                state.value = value.copy(isLoadingMore = true)
                // Posts are paged from the feed endpoint with the "mine" scope and the selected
                // review status.
                nextPage({ repository.feedListDefault(value.page + 1, 20, "mine", deviceId, account.token, status = status.value) }, { page ->
                    // A refresh that ran meanwhile cleared isLoadingMore; this page belongs to the old list.
                    if (!state.value.isLoadingMore) return@nextPage
                    state.value = state.value.copy(items = state.value.items + page.items, page = page.page, hasMore = page.hasMore, total = page.total, isLoadingMore = false)
                }) { state.value = state.value.copy(isLoadingMore = false, errorMessage = it) }
            }
        }
    }
    @Suppress("UNCHECKED_CAST")
    accountListColumn(title, "", onBack, {}, listState) {
        item(key = "account_feeds_summary") { AccountListItemContent(state, 6)(this) }
        item(key = "account_feeds_filters") { AccountListItemContent(status, 7)(this) }
        // The message row appears only while the text is not blank.
        if (toast.value.isNotBlank()) item(key = "account_feeds_toast") { AccountListItemContent(toast, 8)(this) }
        val value = state.value
        if (value.errorMessage != null && value.items.isNotEmpty()) item(key = "account_feeds_error") { AccountListItemContent(state, 9)(this) }
        if (value.isLoading && value.items.isEmpty()) {
            item(key = "account_feeds_loading") { InlineLoadingState("正在加载动态") }
        } else if (value.items.isEmpty()) {
            item(key = "account_feeds_empty") { with(ListPageHeader(state as MutableState<Any?>, status as MutableState<Any?>, 2)) { Content() } }
        } else {
            items(value.items, key = { it.id }, contentType = { "account_feed" }) { post ->
                val banner = rememberComposableLambda(post.id.toInt(), true, @Composable { AccountFeedStatusBanner(post.status) })
                CommunityPostCard(
                    post, account, deviceId,
                    {
                        // Only a post with status 1 can be liked; any other status sets the
                        // message instead of sending a request.
                        if (post.status != 1) {
                            toast.value = "待审核或未通过动态暂不能互动"
                        } else scope.launch {
                            // The request asks for the opposite of the post's like flag at the
                            // time of the tap, and the answer's count and enabled flag then
                            // replace that post's likeCount and isLiked.
                            runCatching { repository.toggleFeedLike(post.id, deviceId, !post.isLiked, account.token) }
                                .onSuccess { counts -> state.value = state.value.copy(items = state.value.items.map { if (it.id == post.id) it.copy(likeCount = counts.count, isLiked = counts.enabled) else it }) }
                                .onFailure {
                                    // Cancellation passes through; any other failure becomes the
                                    // message row.
                                    if (it is CancellationException) throw it
                                    toast.value = it.toUserMessage("操作失败，请稍后重试")
                                }
                        }
                    },
                    FeedPostClickAction(post, onOpen, toast, 0) as () -> Unit,
                    FeedPostClickAction(post, onOpen, toast, 1) as () -> Unit,
                    onOpenAnime, { deleting.value = post }, {}, banner
                )
            }
        }
        listFooter(value.isLoadingMore, value.hasMore, value.items.isNotEmpty())
    }
    deleting.value?.let { post ->
        accountCommunityDeleteDialog("删除这条动态？", {
            deleting.value = null
            // DeletePostAction is the launched block itself; it gets the list state and the
            // message state, the latter cast to a nullable String state.
            scope.launch(block = DeletePostAction(repository, post, deviceId, account, {}, state, toast as MutableState<String?>))
        }) { deleting.value = null }
    }
}

/** A comment of mine: where it was posted, its text, review status and time. */
@Composable
fun AccountCommentRow(item: AccountCommentDto, onClick: () -> Unit, onDelete: () -> Unit) {
    // The post's anime is used only when the comment's own anime id is 0 or below and a post with
    // an anime exists; in every other case the comment's anime is kept.
    val anime = item.post?.anime?.takeIf { item.anime.id <= 0 } ?: item.anime
    // A feed comment shows the first 16 characters of its post, or a deleted label when the post
    // is null; others show the anime title or a generic label when the title is blank.
    val where = if (item.sourceType == "feed") "动态 · " + (item.post?.content?.take(16) ?: "已删除") else anime.title.ifBlank { "影片评论" }
    accountCommunityRowShell(anime, Icons.Filled.ChatBubbleOutline, item.comment.status, item.comment.createdAt, where, item.comment.content, onClick, onDelete)
}

/** A danmaku of mine: the anime and the moment it was sent at, its text, review status and time. */
@Composable
fun accountDanmakuRow(item: AccountDanmakuDto, onClick: () -> Unit, onDelete: () -> Unit) {
    // The danmaku's position in the video, from its timeMs, shown after the anime title.
    val at = formatDuration(item.danmaku.timeMs)
    accountCommunityRowShell(item.anime, Icons.Filled.Subtitles, item.danmaku.status, item.danmaku.createdAt, "${item.anime.title.ifBlank { "影片" }} · $at", item.danmaku.text, onClick, onDelete)
}

/**
 * The row of the "my" lists: the anime's poster, [icon] and [title] with the review [status] pill,
 * the [content] and the time ([createdAt], in seconds); the bin on the right is [onDelete].
 */
@Composable
fun accountCommunityRowShell(anime: AnimeDto, icon: ImageVector, status: Int, createdAt: Long, title: String, content: String, onClick: () -> Unit, onDelete: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp).clip(RoundedCornerShape(14.dp)).background(Color.White)
            .clickable(onClick = onClick).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The gradient colours come from the anime id and sit under the cover, so a row with no
        // cover URL, or a cover still loading, shows them.
        Box(Modifier.width(46.dp).aspectRatio(0.72f).clip(RoundedCornerShape(8.dp)).background(Brush.linearGradient(listOf(fallbackColorStart(anime.id), fallbackColorEnd(anime.id))))) {
            // The cover is requested at a fixed 140 by 190 size from its normalized URL.
            if (anime.coverUrl.isNotBlank()) RemoteImage(fixedImageRequest(normalizeUrl(anime.coverUrl), 140, 190), anime.title, Modifier.fillMaxSize())
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(icon, contentDescription = null, tint = accentColor, modifier = Modifier.size(14.dp))
                // weight with fill false lets the title take only the width it needs, up to what
                // is left, so the pill sits right after a short title and a long one is cut with
                // an ellipsis.
                Text(title, color = titleColor, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f, false).padding(horizontal = 4.dp))
                StatusPill(status)
            }
            Text(content, color = titleColor, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(top = 4.dp))
            Text(formatDateTime(createdAt.toEpochMillis()), color = subtitleColor, fontSize = 11.sp, modifier = Modifier.padding(top = 3.dp))
        }
        Icon(Icons.Filled.Delete, contentDescription = "删除", tint = subtitleColor, modifier = Modifier.size(34.dp).clip(CircleShape).clickable(onClick = onDelete).padding(8.dp))
    }
}

/** The review filter chips of a "my" list: all, approved, pending, rejected. */
@Composable
fun accountCommunityStatusFilters(selected: String, onSelect: (String) -> Unit, compact: Boolean) =
    accountFilterChips(reviewFilters, selected, compact, onSelect)

/** Asks before deleting; [message] names what goes. */
@Composable
fun accountCommunityDeleteDialog(message: String, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // Tapping outside the dialog or pressing back calls onDismiss, the same as the cancel row.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White).padding(14.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(message, color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Spacer(Modifier.height(6.dp))
            Text("删除后无法恢复。", color = subtitleColor, fontSize = 12.sp)
            Spacer(Modifier.height(14.dp))
            // Confirm comes first in the accent colour, cancel below it in the subtitle colour.
            commentActionRow("确认删除", accentColor, onConfirm)
            Spacer(Modifier.height(6.dp))
            commentActionRow("取消", subtitleColor, onDismiss)
        }
    }
}

/** The review status as a pill: approved (1), pending (0) or rejected. */
@Composable
fun StatusPill(status: Int) {
    // Label and colour come from reviewLabel, so pills and banners agree for every status.
    val (label, color) = reviewLabel(status)
    // The background is the label colour at 12% alpha.
    Text(label, color = color, fontSize = 10.sp, modifier = Modifier.clip(RoundedCornerShape(8.dp)).background(color.copy(alpha = 0.12f)).padding(horizontal = 6.dp, vertical = 2.dp))
}

/** Above a post of mine that isn't approved: whether it waits for review or was turned down. */
@Composable
fun AccountFeedStatusBanner(status: Int) {
    // Approved posts get no banner at all.
    if (status == 1) return
    val (label, color) = reviewLabel(status)
    // Status 0 says the post is visible only to its author until approved; any other non-1 status
    // says it failed review.
    Text(
        if (status == 0) "$label：审核通过前仅自己可见" else "$label：这条动态没有通过审核",
        color = color, fontSize = 12.sp,
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp).clip(RoundedCornerShape(8.dp)).background(color.copy(alpha = 0.1f)).padding(8.dp)
    )
}

/**
 * Status 1 and 0 have their own label; every other value, negative or above 1, shows as rejected.
 */
private fun reviewLabel(status: Int): Pair<String, Color> = when (status) {
    1 -> "已通过" to Color(0xFF2E9E5B)
    0 -> "待审核" to accentOrange
    else -> "未通过" to Color(0xFFE5484D)
}

/** A list row's loading line: a small spinner and [text]. */
@Composable
fun InlineLoadingState(text: String) {
    // Centred in the row, with a 16dp spinner before the text.
    Row(Modifier.fillMaxWidth().padding(20.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        CircularProgressIndicator(Modifier.size(16.dp), color = accentColor, strokeWidth = 2.dp)
        Text(text, color = subtitleColor, fontSize = 12.sp, modifier = Modifier.padding(start = 8.dp))
    }
}

/** The end of a list. */
@Composable
fun EndOfListState() {
    Text("没有更多了", color = subtitleColor, fontSize = 12.sp, modifier = Modifier.fillMaxWidth().padding(18.dp), textAlign = TextAlign.Center)
}

// ---- Shared by these pages

/** A page of these lists: the manage bar ([action] on its right when not blank) over the list. */
@Composable
private fun accountListColumn(title: String, action: String, onBack: () -> Unit, onAction: () -> Unit, listState: LazyListState, content: LazyListScope.() -> Unit) {
    // statusBarsPadding keeps the bar below the system status bar.
    Column(Modifier.fillMaxSize().background(backgroundColor).statusBarsPadding()) {
        showMineManageTopBar(title, action, onBack, onAction)
        // weight(1f) gives the list all the height left under the bar; each page adds its items
        // through content.
        LazyColumn(Modifier.weight(1f), state = listState, content = content)
    }
}

/**
 * Chips for the given key and label pairs; the one whose key equals selected is filled, and
 * compact shrinks padding and text.
 */
@Composable
private fun accountFilterChips(options: List<Pair<String, String>>, selected: String, compact: Boolean, onSelect: (String) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = if (compact) 2.dp else 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        options.forEach { (key, label) ->
            val on = key == selected
            Text(
                label, color = if (on) Color.White else titleColor, fontSize = if (compact) 12.sp else 13.sp,
                modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(if (on) accentColor else Color.White).clickable { onSelect(key) }
                    .padding(horizontal = if (compact) 10.dp else 14.dp, vertical = if (compact) 4.dp else 6.dp)
            )
        }
    }
}

private fun LazyListScope.listFooter(loadingMore: Boolean, hasMore: Boolean, any: Boolean) {
    // The loading-more line wins over the end marker; the end marker shows only when no more pages
    // exist and the list has at least one row.
    if (loadingMore) item(key = "loading_more") { InlineLoadingState("正在加载更多") } else if (!hasMore && any) item(key = "end") { EndOfListState() }
}

/** Emits while the last rows of the list show, to load its next page. */
private fun nearListEnd(listState: LazyListState) =
    snapshotFlow { Pair(listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0, listState.layoutInfo.totalItemsCount) }
        .filter { (last, total) -> total > 0 && last >= total - 2 }

/** Fetches a next page; its items go to [onPage], a failure's message to [onError]. */
private suspend fun <E> nextPage(fetch: suspend () -> PageResponse<E>, onPage: (PageResponse<E>) -> Unit, onError: (String) -> Unit) {
    // On success the whole PageResponse goes to onPage, which decides whether to apply it.
    runCatching { fetch() }.onSuccess(onPage).onFailure {
        // Cancellation is thrown again so the paging collector stops cleanly when its effect is
        // cancelled.
        if (it is CancellationException) throw it
        // Any other failure becomes a user message, with a generic load-failed text as its
        // fallback.
        onError(it.toUserMessage("加载失败，请稍后重试"))
    }
}
