/*
 * Builds the first item of an account list page as one text block: kind picks the list type, and
 * the list state's error message takes priority over the empty-state text.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * 账户列表页（评论/弹幕/动态/通知）的首项：优先显示状态里的提示，否则显示空态文案。
 */
internal class ListPageHeader(
    private val listState: MutableState<Any?>,
    private val fallbackState: MutableState<Any?>,
    private val kind: Int
) {
    @Composable
    fun LazyItemScope.Content() {
        // Kinds 0–2 cast listState to the comment, danmaku or feed state and fallbackState to
        // String; any other kind is read as notifications, where isUnreadOnly(fallbackState) picks
        // the text. A kind that does not match the stored state throws ClassCastException.
        val text: String = when (kind) {
            0 -> (listState.value as AccountCommentListState).errorMessage
                ?: emptyStatusText("评论", fallbackState.value as String)
            1 -> (listState.value as AccountDanmakuListState).errorMessage
                ?: emptyStatusText("弹幕", fallbackState.value as String)
            2 -> (listState.value as AccountFeedListState).errorMessage
                ?: emptyStatusText("动态", fallbackState.value as String)
            else -> (listState.value as NotificationListState).errorMessage
                ?: if (isUnreadOnly(fallbackState)) "暂无未读通知" else "暂时没有消息通知"
        }
        EmptyBlock(text)
    }
}
