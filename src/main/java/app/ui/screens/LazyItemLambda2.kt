/*
 * Renders one of four lazy-list items, chosen by kind, and casts payload and extra to whatever
 * that branch expects. Kind 0 is a watch-history header, 1 a rank-list footer, 2 a VIP status
 * card, and any other value a comment-load error block. A kind that does not match its payload
 * fails with a cast exception during composition.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.rank.RankPageState
import com.brivivex.shop.jy.data.remote.VipConfigDto

class LazyItemLambda2(
    private val kind: Int,
    private val payload: Any?,
    private val extra: Any?,
) {
    /**
     * Builds the kind 1 footer, storing items as payload and the rank state as extra.
     */
    constructor(vipState: RankPageState?, items: List<*>) : this(1, items, vipState)

    @Composable
    operator fun LazyItemScope.invoke() {
        when (kind) {
                0 -> {
                    val history = payload as List<*>
                    // The header's "全部" label is passed only when history is non-empty; otherwise
                    // null goes in its place.
                    mineSectionHeader("观看历史", history.size, if (history.isEmpty()) null else "全部", extra as () -> Unit)
                }
                1 -> {
                    // A null rank state makes both the loading flag and the more flag false.
                    val rankState = extra as RankPageState?
                    RankListFooter(rankState?.isLoading == true, rankState?.hasMore == true, (payload as List<*>).isEmpty())
                }
                2 -> {
                    VipStatusCard(payload as LocalAccountState, this@LazyItemLambda2.extra as VipConfigDto?)
                }
                else -> {
                    val commentState = payload as CommunityDetailCommentState
                    communityEmptyBlock("评论加载失败", commentState.errorMessage.orEmpty(), "点击重试", extra as CommunityDetailAction)
                }
        }
    }
}
