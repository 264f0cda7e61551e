@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// ---- List actions that the first commit's Java action classes (MultiActionLambda) call

/** A Boolean state's value: the guard that keeps a running refresh from starting twice. */
fun readBoolState(state: MutableState<Boolean>): Boolean = state.value

/** The notification list's 全部已读: marks [ids] read (empty: all of them) in [scope]. */
fun refreshList(
    account: LocalAccountState,
    repository: RemoteCalls,
    state: MutableState<NotificationState>,
    unreadOnly: MutableState<Boolean>,
    deviceId: String,
    ids: List<Long>,
    onUnreadCountChange: (Int) -> Unit,
    scope: CoroutineScope,
) {
    scope.launch { markNotificationsReadJob(repository, deviceId, account, ids, onUnreadCountChange, state, unreadOnly) }
}

/** The feed's 重新加载: the current tab from its first page, unless a load of it is running. */
fun resetItemState(
    state: ScreenState,
    account: LocalAccountState,
    repository: RemoteCalls,
    tab: MutableIntState,
    topic: MutableState<String>,
    deviceId: String,
    scope: CoroutineScope,
) {
    val list = state.items[tab.intValue]
    if (list.isLoading.value) return
    list.hasMore.value = true
    toggleItem(state, scope, repository, deviceId, account, topic, tab.intValue, 1, false)
}

/** The service check's run ([RefreshFeedsSuspend]) as a coroutine body that Java launches. */
fun refreshFeedsJob(
    current: LocalAccountState,
    isRefreshing: MutableState<Boolean>,
    results: MutableState<List<DiagnosticItem>>,
    repository: RemoteCalls,
    deviceId: String?,
    lastCheckTime: MutableState<String>,
): suspend CoroutineScope.() -> Unit = { RefreshFeedsSuspend(current, isRefreshing, results, repository, deviceId, lastCheckTime) }
