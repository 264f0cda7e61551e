/*
 * Builds the rows of two paged lazy lists and handles two one-shot events, choosing by the kind
 * that each constructor fixes. Every constructor stores its arguments in the same shared fields,
 * so a field's real type depends on the kind and is cast back inside invoke. The list kinds read a
 * UI state with items, loading, error and paging flags. The image kind guards an upload with a
 * busy flag, and the key kind resets comment state before starting a playback update.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.common.ListKeyLambda
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Shared callback for the danmaku list, the notification list, the picked image and the selected key; [kind] picks the behaviour.
@Suppress("UNCHECKED_CAST")
internal class ScreenLambda private constructor(
    private val kind: Int,
    private val state: MutableState<*>,
    private val filterState: MutableState<*>,
    private val source: Any?,
    private val scope: CoroutineScope,
    private val argument: Any?,
    private val onAction: Any?,
    private val navigator: RemoteCalls,
    private val handler: Any?,
) : Function1<Any?, Unit> {

    /**
     * Notification list callback (kind 1); each constructor orders its parameter types differently
     * so the overloads stay distinct.
     */
    constructor(
        state: MutableState<*>,
        filterState: MutableState<*>,
        source: LocalAccountState,
        scope: CoroutineScope,
        argument: String,
        onAction: Function1<*, *>,
        navigator: RemoteCalls,
        handler: Function1<*, *>,
    ) : this(1, state, filterState, source, scope, argument, onAction, navigator, handler)

    /**
     * Danmaku list callback (kind 0).
     */
    constructor(
        state: MutableState<*>,
        filterState: MutableState<*>,
        onAction: Function1<*, *>,
        handler: MutableState<*>,
        scope: CoroutineScope,
        argument: String,
        source: LocalAccountState,
        navigator: RemoteCalls,
    ) : this(0, state, filterState, source, scope, argument, onAction, navigator, handler)

    /**
     * Selected-key callback (kind 3); argument holds the Job state that is passed on to
     * startPlaybackUpdate.
     */
    constructor(
        state: MutableState<*>,
        scope: CoroutineScope,
        filterState: MutableState<*>,
        handler: MutableState<*>,
        navigator: RemoteCalls,
        onAction: Context,
        source: LocalAccountState,
        argument: MutableState<*>,
    ) : this(3, state, filterState, source, scope, argument, onAction, navigator, handler)

    /**
     * Picked-image callback (kind 2); here source is a MutableState, not an account state.
     */
    constructor(
        scope: CoroutineScope,
        state: MutableState<*>,
        filterState: MutableState<*>,
        onAction: Context,
        navigator: RemoteCalls,
        argument: String,
        handler: MutableState<*>,
        source: MutableState<*>,
    ) : this(2, state, filterState, source, scope, argument, onAction, navigator, handler)

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val lazyScope = o as LazyListScope
                val b1 = state as MutableState<AccountDanmakuUiState>
                // The summary and filter rows always come first, under fixed keys so Compose keeps
                // their identity across recompositions.
                lazyScope.item(key = "account_danmaku_summary") { AppScreens.AccountDanmakuListItem(b1) }
                val c = filterState
                lazyScope.item(key = "account_danmaku_filters") { AppScreens.AccountDanmakuFilterListItem(c) }
                // The error row appears only above existing items: a failed load with 20 items
                // shows it, while an error with no items falls through to the loading or empty
                // branch.
                if (b1.value.errorMessage != null && b1.value.items.isNotEmpty()) lazyScope.item(key = "account_danmaku_error") { AppScreens.AccountDanmakuErrorListItem(b1) }
                // Exactly one of loading, empty or item rows follows, and the loading row is used
                // only while loading with no items yet.
                if (b1.value.isLoading && b1.value.items.isEmpty()) {
                    lazyScope.item(key = "account_danmaku_loading") { AppScreens.InlineLoadingState("正在加载历史弹幕") }
                } else if (b1.value.items.isEmpty()) {
                    lazyScope.item(key = "account_danmaku_empty") { AppScreens.AccountDanmakuEmptyListItem(b1, c) }
                } else {
                    val a = b1.value.items
                    val k1 = ListKeyLambda(16)
                    val k2 = ListKeyLambda(17)
                    val d = source as LocalAccountState
                    val g = onAction as (Any?) -> Unit
                    val i = handler as MutableState<*>
                    val f = argument as String
                    // Each item's key and content type come from the item itself through the two
                    // ListKeyLambda instances, so rows keep their state when the list shifts.
                    lazyScope.items(a.size, { index -> k1.invoke(a[index]) }, { index -> k2.invoke(a[index]) }) { index ->
                        AppScreens.CommentItemContent(d, navigator, i, b1, f, a, g, scope, index)
                    }
                }
                // The tail shows a load-more spinner, or an end marker once hasMore is false and
                // at least one item exists; with no items, neither is shown.
                if (b1.value.isLoadingMore) lazyScope.item(key = "account_danmaku_loading_more") { AppScreens.InlineLoadingState("正在加载更多") } else if (!b1.value.hasMore && b1.value.items.isNotEmpty()) lazyScope.item(key = "account_danmaku_end") { AppScreens.EndOfListState() }
            }
            1 -> {
                val lazyScope = o as LazyListScope
                val b1 = state as MutableState<NotificationUiState>
                lazyScope.item(key = "notification_summary") { AppScreens.NotificationSummaryListItem(b1) }
                val c = filterState
                val d = source as LocalAccountState
                val f = argument as String
                val g = onAction as (Any?) -> Unit
                // Unlike the danmaku filters, this row also receives the account, remote calls,
                // argument, callback and scope.
                lazyScope.item(key = "notification_filters") { AppScreens.NotificationFilterItem(d, navigator, c, b1, f, g, scope) }
                if (b1.value.errorMessage != null && b1.value.items.isNotEmpty()) lazyScope.item(key = "notification_error") { AppScreens.NotificationErrorListItem(b1) }
                if (b1.value.isLoading && b1.value.items.isEmpty()) lazyScope.item(key = "notification_loading") { AppScreens.InlineLoadingState("正在加载通知") }
                else if (b1.value.items.isEmpty()) lazyScope.item(key = "notification_empty") { AppScreens.NotificationEmptyListItem(b1, c) }
                else {
                    val a = b1.value.items
                    val k1 = ListKeyLambda(29)
                    val h1 = Consumer(0)
                    val i = handler as (Any?) -> Unit
                    // Keys come from ListKeyLambda(29) and content types from Consumer(0); each
                    // row gets both callbacks and the full list state.
                    lazyScope.items(a.size, { index -> k1.invoke(a[index]) }, { index -> h1.invoke(a[index]) }) { index -> AppScreens.NotificationRow(a, d, scope, f, b1, c, g, i, navigator, index) }
                }
                if (b1.value.isLoadingMore) lazyScope.item(key = "notification_loading_more") { AppScreens.InlineLoadingState("正在加载更多") } else if (!b1.value.hasMore && b1.value.items.isNotEmpty()) lazyScope.item(key = "notification_end") { AppScreens.EndOfListState() }
            }
            2 -> {
                // A null URI means no image was picked, and nothing happens.
                val uri = o as Uri?
                if (uri != null) {
                    val b1 = state as MutableState<Boolean>
                    // The busy flag is set before the upload coroutine is launched, so a pick made
                    // while it is still true is ignored.
                    if (!AppScreens.readBooleanState(b1)) {
                        b1.value = true
                        val c = filterState as MutableState<String>
                        // This state is blanked before each upload and is passed to the coroutine
                        // together with the busy flag.
                        c.value = ""
                        val c1 = AvatarUploadCoroutine(onAction as Context, uri, navigator, argument as String, handler as MutableState<*>, source as MutableState<*>, c, b1)
                        scope.launch(block = c1)
                    }
                }
            }
            else -> {
                val newValue = o as String
                val b1 = state as MutableState<String?>
                // Choosing the key that is already selected does nothing, so comments are not
                // reset and the update is not restarted.
                if (b1.value != newValue) {
                    b1.value = newValue
                    val rc1 = PlayerCommentState()
                    val c = filterState as MutableState<PlayerCommentState>
                    // Comment state is replaced with a fresh PlayerCommentState before the update
                    // starts, so the update begins from an empty state.
                    c.value = rc1
                    AppScreens.startPlaybackUpdate(scope, handler as MutableState<PlayerCommentState>, c, navigator, onAction as Context, source as LocalAccountState, argument as MutableState<kotlinx.coroutines.Job?>, 1, false, newValue)
                }
            }
        }
    }
}
