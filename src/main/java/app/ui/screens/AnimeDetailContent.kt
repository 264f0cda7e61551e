package app.ui.screens

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import ui.detail.DetailUiState

private class AnimeDetailContent(
    private val episodes: List<*>,
    private val detail: AnimeDetailDto?,
    private val recommendations: ArrayList<Any?>,
    private val viewModel: AnimeInfo,
    private val heroImage: String,
    private val title: String,
    private val onBackClick: () -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val navigator: AnimeInfo,
    private val context: Context,
    private val tags: ArrayList<Any?>,
    private val loadState: State<*>,
    private val subtitle: String,
    private val studio: String,
    private val isFavorite: Boolean,
    private val actions: SyncRepository,
    private val callbacks: WatchHistoryRecord,
    private val shareUrl: String,
    private val firstEpisode: EpisodeDto?,
    private val onActionClick: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    private val videoUrl: String,
    private val animeId: Long,
    private val selectedTab: Int,
    private val tabState: MutableState<Any?>,
    private val episodeLabel: String,
    private val scrollState: ScrollState,
    private val expandedState: MutableState<Any?>,
    private val episodeItems: List<AnimeDetailContentActions>,
    private val summaryExpanded: MutableState<Boolean>,
    private val onRecommendClick: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Items are added top to bottom in this order. Each key must stay unique within the list, or
     * Compose throws at layout.
     */
    override operator fun invoke(contentState: LazyListScope) {
        contentState.item(key = "hero") {
            DetailHeaderItem(
                detailUiState = viewModel,
                posterFallbackUrl = heroImage,
                title = title,
                onBackClick = onBackClick,
                onForumClick = onItemClick,
                navigator = navigator,
                context = context,
                anime = detail,
                tags = tags,
                loadingState = loadState
            )
        }
        contentState.item(key = "title") {
            DetailHeaderItem2(
                title = title,
                subtitle = subtitle,
                anime = detail,
                updateText = studio
            )
        }
        contentState.item(key = "actions") {
            EpisodeActionRow(
                followed = isFavorite,
                followStore = actions,
                followActions = viewModel,
                nextEpisode = callbacks,
                episodeLabel = shareUrl,
                episode = firstEpisode,
                onEpisodeSelected = onActionClick,
                episodes = episodes,
                animeTitle = videoUrl,
                positionMillis = animeId,
                animeDetail = detail,
                cachedCount = selectedTab,
                cacheState = tabState
            )
        }
        contentState.item(key = "stats") {
            DetailStatsRow(
                scoreLabel = subtitle,
                animeDetail = detail,
                comments = episodes,
                progressFallback = viewModel
            )
        }
        // Always added, even with no error. LoadErrorItem decides from loadState whether anything
        // is drawn.
        contentState.item(key = "error") {
            LoadErrorItem(loadState = loadState)
        }
        // With no episodes the whole section and its key are left out rather than shown empty.
        if (episodes.isNotEmpty()) {
            contentState.item(key = "episodes") {
                DetailEpisodeSection(
                    subtitle = episodeLabel,
                    horizontalScrollState = scrollState,
                    expandedState = expandedState,
                    episodes = episodes,
                    tags = episodeItems,
                    sourceInfo = callbacks,
                    itemContent = onActionClick,
                    keyword = videoUrl,
                    actionHandler = actions,
                    detail = detail,
                    uiState = loadState
                )
            }
        }
        contentState.item(key = "summary") {
            AnimeSummaryItem(
                detail = detail,
                expanded = summaryExpanded
            )
        }
        // Local copy so the null check below still holds inside the item lambda that is built
        // later.
        val detailFully = detail
        // Shown only for a non-null detail that has a non-blank director or a non-empty actor
        // list. Either one is enough.
        if ((detailFully != null && !detailFully.director.isNullOrBlank()) || (detailFully != null && !detailFully.actors.isNullOrEmpty())) {
            contentState.item(key = "cast") {
                DetailInfoSection(detail = detailFully)
            }
        }
        // The cast throws if loadState holds anything other than DetailUiState. The section stays
        // visible during loading even with no recommendations, so RelatedItemsContent can show
        // that state.
        if ((loadState.value as DetailUiState).isLoading || recommendations.isNotEmpty()) {
            contentState.item(key = "recommend_detail") {
                RelatedItemsContent(
                    relatedItems = recommendations,
                    uiState = loadState,
                    onItemClick = onRecommendClick
                )
            }
        }
    }
}
