/*
 * Supplies reusable lazy-list item contents for empty, loading and end-of-list rows. Each
 * companion instance fixes a kind code, and invoke maps that code to EmptyBlock,
 * InlineLoadingState or EndOfListState.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class LazyItemLambda(private val kind: Int) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // The when has no else branch, so a kind outside 0 to 13 draws nothing. Kinds 1, 4, 7, 10
        // and 13 all render the same end-of-list state.
        when (kind) {
            0 -> EmptyBlock("播放过的影片会记录到这里")
            1, 4, 7, 10, 13 -> EndOfListState()
            2 -> InlineLoadingState("正在加载动态")
            3 -> InlineLoadingState("正在加载更多")
            5 -> InlineLoadingState("正在加载评论")
            6 -> InlineLoadingState("正在加载更多")
            8 -> InlineLoadingState("正在加载弹幕")
            9 -> InlineLoadingState("正在加载更多")
            11 -> InlineLoadingState("正在加载通知")
            12 -> InlineLoadingState("正在加载更多")
        }
    }

    /**
     * These instances are created once and reused, so callers pass the same object every time.
     */
    companion object {
        val playHistoryTip = LazyItemLambda(0)
        val listEndItem = LazyItemLambda(1)
        val loadingDynamicItem = LazyItemLambda(2)
        val dynamicsLoadingMoreItem = LazyItemLambda(3)
        val dynamicsEndItem = LazyItemLambda(4)
        val loadingCommentsItem = LazyItemLambda(5)
        val commentsLoadingMoreItem = LazyItemLambda(6)
        val commentsEndItem = LazyItemLambda(7)
        val loadingDanmakuItem = LazyItemLambda(8)
        val danmakuLoadingMoreItem = LazyItemLambda(9)
        val danmakuEndItem = LazyItemLambda(10)
        val loadingNoticeItem = LazyItemLambda(11)
        val noticeLoadingMoreItem = LazyItemLambda(12)
        val noticeEndItem = LazyItemLambda(13)
    }
}
