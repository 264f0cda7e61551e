/*
 * Lazy-list header content chosen by index: indexes 0 to 4 read data as a list and render a
 * summary or section header from it, and any other index reads data as a callback for a comment
 * header.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.brivivex.shop.jy.data.remote.VipPerkDto

class LazyItemContent2(
    private val data: Any?,
    private val index: Int
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    override fun invoke(`$this$item`: LazyItemScope) {
        // Each branch casts data, so the caller must pair an index with data of the matching type.
        when (index) {
            0 -> {
                val list = data as List<LibraryAnimeRecord>
                MineManageSummary("共 ${list.size} 部追番", "点击条目进入详情，右侧可移除追番")
            }
            1 -> {
                val history = data as List<WatchHistoryRecord>
                MineManageSummary("共 ${history.size} 条历史", "点击条目继续播放，也可进入详情页")
            }
            2 -> {
                val likedItemsList = data as List<LikedAnimeRecord>
                MineManageSummary(
                    "共 ${likedItemsList.size} 部点赞影片",
                    "新点赞会保存影片封面和标题；旧点赞会在再次点赞或进入详情后逐步补全"
                )
            }
            3 -> {
                val itemsList = data as List<OfflineCacheAnimeGroup>
                offlineCacheSummaryCard(itemsList)
            }
            4 -> {
                val perks = data as List<VipPerkDto>
                // Only enabled perks are counted: three perks with one enabled give a header count
                // of 1.
                val enabledCount = perks.count { it.enabled }
                mineSectionHeader("会员权益", enabledCount)
            }
            else -> CommentHeader(data as () -> Unit, true)
        }
    }
}
