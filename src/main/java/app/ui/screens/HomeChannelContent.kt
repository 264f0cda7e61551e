package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import ui.home.ChannelFeedState
import ui.home.HomeUiState

internal class HomeChannelContent(
    private val loaded: Boolean,
    private val channelId: Int,
    private val homeState: HomeUiState,
    private val banners: List<AnimeCardUi>,
    private val ranking: List<AnimeCardUi>,
    private val recommended: List<AnimeCardUi>,
    private val itemCount: Int,
    private val onItemClick: (AnimeCardUi) -> Unit,
    private val onQuickPrimary: () -> Unit,
    private val onQuickSecondary: () -> Unit,
    private val onQuickSelected: (String) -> Unit,
    private val latest: List<AnimeCardUi>,
    private val listItems: List<AnimeCardUi>,
    private val loadMoreState: ChannelFeedState?
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Until loaded, only a placeholder keyed by channel is emitted, so a channel switch never
        // reuses another channel's loading item.
        if (!loaded) {
            scope.item(key = "home_channel_loading_$channelId", contentType = "loading") {
                ChannelPlaceholderItem(channelId, 0).Content()
            }
        } else {
            if (homeState.channels != null && homeState.hasCache) {
                scope.item(key = "home_error", contentType = "notice") {
                    ChannelErrorBanner.Content()
                }
            }
            if (banners.isNotEmpty()) {
                scope.item(key = "banner", contentType = "banner") {
                    BannerSectionItem(banners, onItemClick).Content()
                }
            }
            // Quick entries and the latest section are always emitted, even with empty lists;
            // banner, ranking and recommended are skipped when empty.
            scope.item(key = "quick", contentType = "quick") {
                QuickEntryItem(
                    key = channelId,
                    onClickPrimary = onQuickPrimary,
                    onClickSecondary = onQuickSecondary,
                    onSelected = onQuickSelected
                ).Content()
            }
            scope.item(key = "latest", contentType = "section") {
                LatestSectionItem(channelId, latest, onItemClick, onQuickSelected).Content()
            }
            if (ranking.isNotEmpty()) {
                scope.item(key = "ranking", contentType = "section") {
                    RankingSectionItem(channelId, ranking, onItemClick, onQuickSelected).Content()
                }
            }
            if (recommended.isNotEmpty()) {
                scope.item(key = "recommend", contentType = "section") {
                    RecommendSectionItem(channelId, recommended, onItemClick, onQuickSelected).Content()
                }
            }
            // One CardListItem serves every row; each row passes only its index.
            val listRow = CardListItem(1, listItems, onItemClick)
            // Row count is itemCount, not listItems.size, so the caller must keep the two
            // consistent.
            scope.items(
                count = itemCount,
                key = ChannelItemKey(channelId, listItems),
                contentType = ItemContentType(6)
            ) { index ->
                listRow.Content(index)
            }
            // Keyed per channel and always placed after the list rows.
            scope.item(key = "load_more_$channelId", contentType = "load_more") {
                LoadMoreItem(loadMoreState, itemCount).Content()
            }
        }
    }
}
