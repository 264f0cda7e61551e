/*
 * Renders one header row of an account management list, choosing what to draw from the integer
 * mode and reading its data from a single untyped state holder. The modes form one group per list:
 * comments (0–2), danmaku (3–5), feed (6–9) and notifications (10 and above). Each group has a
 * count summary and an inline message, and most groups also have a status filter. The instance is
 * itself a composable lambda over LazyItemScope, so it can be passed as item content, and the
 * scope argument is never read.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * The caller must pair each mode with the exact holder type that its branch casts to. A mismatch
 * throws ClassCastException during composition, not at construction.
 */
internal class AccountListItemContent(
    private val data: Any,
    private val mode: Int
) : @Composable (LazyItemScope) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope) {
        when (mode) {
            0 -> {
                // The holder is read with a star projection, and only the value is cast, to the
                // comment list state.
                val ds = data as MutableState<*>
                MineManageSummary(
                    title = "共 ${(ds.value as AccountCommentListState).total} 条评论",
                    detail = "包含已通过、待审核和未通过内容；点击条目可进入对应内容。"
                )
            }
            1 -> {
                // This unchecked cast relies on the holder really carrying a String. The filter
                // writes the chosen value back through onSelect, so the same state both drives the
                // selection and records it.
                val ds = data as MutableState<String>
                accountCommunityStatusFilters(
                    selected = ds.value,
                    onSelect = { ds.value = it },
                    compact = false
                )
            }
            2 -> {
                val ds = data as MutableState<*>
                MineInlineMessage(
                    message = (ds.value as AccountCommentListState).errorMessage ?: ""
                )
            }
            3 -> {
                val ds = data as MutableState<*>
                MineManageSummary(
                    title = "共 ${(ds.value as AccountDanmakuListState).total} 条弹幕",
                    detail = "按发送时间倒序排列；点击条目进入对应影片详情。"
                )
            }
            4 -> {
                val ds = data as MutableState<String>
                accountCommunityStatusFilters(
                    selected = ds.value,
                    onSelect = { ds.value = it },
                    compact = false
                )
            }
            5 -> {
                val ds = data as MutableState<*>
                MineInlineMessage(
                    message = (ds.value as AccountDanmakuListState).errorMessage ?: ""
                )
            }
            6 -> {
                val ds = data as MutableState<*>
                MineManageSummary(
                    title = "共 ${(ds.value as AccountFeedListState).total} 条动态",
                    detail = "包含已通过、待审核和未通过内容；点击动态进入评论详情。"
                )
            }
            7 -> {
                val ds = data as MutableState<String>
                accountCommunityStatusFilters(
                    selected = ds.value,
                    onSelect = { ds.value = it },
                    compact = false
                )
            }
            8 -> {
                val ds = data as MutableState<*>
                // Unlike the other message modes, mode 8 expects the holder's value to be the
                // message String itself.
                MineInlineMessage(
                    message = ds.value as String
                )
            }
            9 -> {
                val ds = data as MutableState<*>
                MineInlineMessage(
                    message = (ds.value as AccountFeedListState).errorMessage ?: ""
                )
            }
            10 -> {
                val ds = data as MutableState<*>
                // Only a positive unreadCount shows the count. For example, 3 gives a title with
                // 3, while 0 or a negative value gives the fixed "none" title.
                MineManageSummary(
                    title = if ((ds.value as NotificationListState).unreadCount > 0)
                        "${(ds.value as NotificationListState).unreadCount} 条未读通知"
                    else "暂无未读通知",
                    detail = "回复、评论审核和弹幕审核会在这里形成反馈闭环。"
                )
            }
            else -> {
                // Mode 11 and every mode not matched above, including negatives such as -1, land
                // here and read a notification state.
                val ds = data as MutableState<*>
                MineInlineMessage(
                    message = (ds.value as NotificationListState).errorMessage ?: ""
                )
            }
        }
    }
}
