/*
 * Fills a lazy list for one home channel. Before loading finishes it adds only a placeholder row.
 * Afterwards it emits, in order, an optional notice, an optional banner carousel, the quick entry
 * row, the latest section, optional ranking and recommended sections, the grid rows and a footer.
 * Each section's extra callback wraps onQuickSelected in a TabSelectionAction with its own code:
 * 8, 9 or 10. Keys must stay unique within the list, and only the placeholder and footer keys
 * include the channel id.
 */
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
    private val onQuickSelected: (MorePageState) -> Unit,
    private val latest: List<AnimeCardUi>,
    private val listItems: List<AnimeCardUi>,
    private val loadMoreState: ChannelFeedState?
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Returns after the placeholder alone, so none of the sections below appear until loaded
        // is true.
        if (!loaded) {
            scope.item(key = "home_channel_loading_$channelId", contentType = "loading") {
                ChannelBadgeContent(channelId, 0).invoke(this)
            }
        } else {
            // The notice needs both an error and hasCache; an error without cache adds nothing
            // here.
            if (homeState.errorMessage != null && homeState.hasCache) {
                scope.item(key = "home_error", contentType = "notice") {
                    NetworkRefreshBanner()
                }
            }
            if (banners.isNotEmpty()) {
                scope.item(key = "banner", contentType = "banner") {
                    heroBannerCarousel(banners, onItemClick)
                }
            }
            scope.item(key = "quick", contentType = "quick") {
                QuickEntryItem(
                    key = channelId,
                    onClickPrimary = onQuickPrimary,
                    onClickSecondary = onQuickSecondary,
                    onSelected = onQuickSelected
                ).Content()
            }
            scope.item(key = "latest", contentType = "section") {
                ChannelSectionContent(channelId, latest, onItemClick, { TabSelectionAction(it, 8, onQuickSelected).invoke() }).invoke(this)
            }
            if (ranking.isNotEmpty()) {
                scope.item(key = "ranking", contentType = "section") {
                    HomeRankSection(channelId, ranking, onItemClick, { TabSelectionAction(it, 9, onQuickSelected).invoke() }).invoke(this)
                }
            }
            if (recommended.isNotEmpty()) {
                scope.item(key = "recommend", contentType = "section") {
                    RecommendedSection(channelId, recommended, onItemClick) { TabSelectionAction(it, 10, onQuickSelected).invoke() }
                }
            }
            // The row count comes from itemCount, not listItems.size. Each index renders through
            // this TripleRowItems, and keys come from ChannelItemKey over the same list.
            val listRow = TripleRowItems(1, listItems, onItemClick)
            scope.items(
                count = itemCount,
                key = ChannelItemKey(channelId, listItems),
                contentType = ItemContentType(6)
            ) { index ->
                with(listRow) { invoke(index) }
            }
            // Added whenever loaded is true, even with zero items, and it also receives itemCount.
            scope.item(key = "load_more_$channelId", contentType = "load_more") {
                LoadMoreFooter(loadMoreState, itemCount)
            }
        }
    }
}
