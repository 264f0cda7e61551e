/*
 * Refreshes the first page of account notifications into a NotificationListState and reports the
 * unread count through onLoaded. Without a usable token it resets the state and reports zero.
 * Otherwise it clears the list, sets the loading flag, scrolls to the top and then requests page
 * 1. Success replaces the whole state and calls onLoaded. Failure leaves an empty list with an
 * error message and does not call onLoaded.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.NotificationPageDto
import kotlinx.coroutines.CancellationException

/**
 * 通知加载动作委托。
 *
 * 未登录或令牌为空时重置通知列表；否则回到列表顶部并请求第一页通知。
 *
 * @property account 当前本地账号状态。
 * @property listState 通知列表滚动状态，刷新时跳到顶部。
 * @property onLoaded 接收未读数量的回调。
 * @property notificationState 当前通知列表渲染状态。
 * @property repository 通知接口仓库。
 * @property deviceId 请求通知时传入的设备 ID。
 * @property unreadOnly 请求通知时一并传入的仅看未读状态。
 */
class NotificationLoadAction(
    private val account: LocalAccountState,
    private val listState: LazyListState,
    private val onLoaded: (Int) -> Unit,
    private val notificationState: MutableState<NotificationListState>,
    private val repository: RemoteCalls,
    private val deviceId: String,
    private val unreadOnly: State<Boolean>
) {
    /**
     * 通知列表刷新入口。
     *
     * @return 本方法没有返回值，通知状态和错误信息通过可变运行时状态回填，未读数通过回调传出。
     */
    suspend fun load() {
        // A blank token is handled like having no token, so the request below never runs with one.
        if (!account.hasToken() || account.token.isBlank()) {
            notificationState.value = NotificationListState()
            onLoaded(0)
            return
        }
        // 刷新前清空旧列表并进入加载状态。
        notificationState.value = notificationState.value.copy(
            items = emptyList(),
            page = 0,
            hasMore = true,
            isLoading = true,
            isLoadingMore = false,
            errorMessage = null
        )
        // Scrolling is a suspending call made after the list is cleared. A cancellation thrown
        // here stops the method before the request is sent.
        listState.scrollToItem(0)
        runCatching {
            // This always loads page 1 with 20 items. The current unreadOnly value is sent
            // along.
            repository.accountNotifications(deviceId, account.token, page = 1, pageSize = 20, unreadOnly = unreadOnly.value)
        }.onSuccess { dto: NotificationPageDto ->
            notificationState.value = NotificationListState(
                items = dto.items,
                page = dto.page,
                total = dto.total,
                unreadCount = dto.unreadCount,
                hasMore = dto.hasMore
            )
            onLoaded(dto.unreadCount)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // This copies the current state, so fields not named here, such as unreadCount, keep
            // their previous values.
            notificationState.value = notificationState.value.copy(
                items = emptyList(),
                page = 0,
                hasMore = false,
                total = 0,
                isLoading = false,
                isLoadingMore = false,
                errorMessage = error.toUserMessage(
                    "\u901a\u77e5\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
                )
            )
        }
    }

}
