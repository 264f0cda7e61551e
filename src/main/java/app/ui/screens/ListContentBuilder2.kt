/*
 * Two function objects for the rank page. QualityLevelChange applies a requested quality level
 * after passing it through resolveFallbackLevel and sets a hint when the level was lowered.
 * ListContentBuilder2 fills a lazy list with a single loading item, a single retry item, or one
 * row per rank entry followed by a footer. Every key it builds includes retry, so a new retry
 * value gives new keys.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.rank.RankPageState
import com.brivivex.shop.jy.data.remote.RankDto

// Applies a requested quality level and explains why it was lowered, if it was.
private class QualityLevelChange(
    private val supportedLevel: Int,
    private val context: Context,
    private val hintState: MutableState<String>,
    private val pendingState: MutableIntState,
    private val levelState: MutableIntState,
) : (Int) -> Unit {
    override fun invoke(requested: Int) {
        val level = resolveFallbackLevel(requested, supportedLevel)
        // A hint appears only when the level was lowered and the request was not 0; otherwise the
        // hint is cleared.
        if (level != requested && requested != 0) {
            // The message depends on whether the stored disabled-until time is still in the
            // future. A missing key reads as 0, which picks the second message.
            hintState.value = if (context.getSharedPreferences("new_lantator_settings", 0)
                    .getLong("quality_enhancement_disabled_until", 0L) > System.currentTimeMillis()
            ) "画质增强刚刚触发保护，稍后可再次尝试" else "当前设备暂不推荐启用画质增强"
        } else {
            hintState.value = ""
        }
        // The pending value is reset before the new level is written.
        pendingState.intValue = 0
        levelState.intValue = level
    }
}

private class ListContentBuilder2(
    private val state: RankPageState?,
    private val items: List<RankDto>,
    private val retry: Int,
    private val scroll: () -> Unit,
    private val select: (RankDto) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Loading is checked first, so an empty list that is loading shows the loader even if an
        // error is also set.
        if (state?.loading == true && items.isEmpty()) {
            scope.item(key = indexedKey(retry, "rank_loading_")) {
                CommentLoadingView()
            }
        } else if (state?.error != null && items.isEmpty()) {
            scope.item(key = indexedKey(retry, "rank_error_")) {
                RetryItem(state, scroll)
            }
        } else {
            val rankKey = RecomposeBlock(retry, 6)
            scope.items(
                count = items.size,
                key = { index -> rankKey(index, items[index]) },
                contentType = ItemTypeFunction(items, 6)::invoke,
                itemContent = ItemContent(items, items, select, 2)::invoke,
            )
            // The footer is added after the rows even when state is null.
            scope.item(key = indexedKey(retry, "rank_footer_")) {
                CommentErrorView(state, items)
            }
        }
    }
}
