/*
 * Builds the lazy-list body of an anime detail screen: invoking it with a LazyListScope adds keyed
 * items in a fixed order. The order is hero header, title block, action row, stats, error slot,
 * episodes, summary, cast and recommendations. All data comes from the constructor. The mutable
 * states `tabState`, `expandedState` and `summaryExpanded` are handed to the item composables so
 * that taps inside them write back to the caller's state. The episodes, cast and recommendation
 * items are added only when their conditions hold, so the item count varies between 6 and 9.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import ui.detail.DetailUiState

internal class AnimeDetailContent(
    private val episodes: List<EpisodeDto>,
    private val detail: AnimeDetailDto?,
    private val recommendations: ArrayList<AnimeCardUi>,
    private val viewModel: AnimeInfo,
    private val heroImage: String,
    private val title: String,
    private val onBackClick: () -> Unit,
    private val onItemClick: (Any?) -> Unit,
    private val navigator: AnimeInfo,
    private val context: Context,
    private val tags: ArrayList<String>,
    private val loadState: State<DetailUiState>,
    private val subtitle: String,
    private val studio: String,
    private val isFavorite: Boolean,
    private val actions: SyncRepository,
    private val callbacks: WatchHistoryRecord?,
    private val shareUrl: String,
    private val firstEpisode: EpisodeDto?,
    private val onActionClick: (Any?, Any?, Any?, Any?, Any?, Any?) -> Unit,
    private val videoUrl: String,
    private val animeId: Long,
    private val selectedTab: Int,
    private val tabState: MutableState<Any?>,
    private val episodeLabel: String,
    private val scrollState: ScrollState,
    private val expandedState: MutableState<Boolean>,
    private val episodeItems: List<EpisodeDto>,
    private val summaryExpanded: MutableState<Boolean>,
    private val onRecommendClick: (Any?) -> Unit
) : (LazyListScope) -> Unit {
    override operator fun invoke(contentState: LazyListScope) {
        // Each item carries a fixed string key so the lazy list can keep item state across
        // recompositions. Keys must stay unique within the list, because a duplicate key makes the
        // lazy list throw.
        contentState.item(key = "hero") {
            with(DetailHeaderItem(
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
            )) { Content() }
        }
        contentState.item(key = "title") {
            with(DetailHeaderItem2(
                title = title,
                subtitle = subtitle,
                anime = detail,
                updateText = studio
            )) { invoke() }
        }
        // The follow callback ignores the boolean it is given and always toggles the favorite
        // through `actions`. The cache-all callback only sets `tabState` to true and leaves the
        // reaction to whoever observes that state.
        contentState.item(key = "actions") {
            EpisodeActionRow(
                followed = isFavorite,
                onFollowedChange = { actions.toggleFavorite(viewModel) },
                nextEpisode = callbacks,
                episodeLabel = shareUrl,
                episode = firstEpisode,
                onEpisodeSelected = onActionClick,
                episodes = episodes,
                animeTitle = videoUrl,
                positionMillis = animeId,
                animeDetail = detail,
                cachedCount = selectedTab,
                onCacheAllDownloads = { tabState.value = true }
            )
        }
        // `progressFallback` is read from `viewModel` each time this item composes, not captured
        // when the class is built.
        contentState.item(key = "stats") {
            DetailStatsRow(
                scoreLabel = subtitle,
                animeDetail = detail,
                comments = episodes,
                progressFallback = viewModel.updateText
            )
        }
        // The error slot is added unconditionally. `LoadErrorItem` gets the whole `loadState` and
        // is applied to the item scope, so it decides for itself whether to draw anything.
        contentState.item(key = "error") {
            LoadErrorItem(loadState = loadState)(this)
        }
        // The episode section is skipped entirely for an empty `episodes` list. `visibleEpisodes`
        // is fed from the separate `episodeItems` list, which this class never checks.
        if (episodes.isNotEmpty()) {
            contentState.item(key = "episodes") {
                with(DetailEpisodeSection(
                    episodeNote = episodeLabel,
                    horizontalScrollState = scrollState,
                    expandedState = expandedState,
                    episodes = episodes,
                    visibleEpisodes = episodeItems,
                    watchRecord = callbacks,
                    onEpisodeClick = onActionClick,
                    title = videoUrl,
                    syncRepository = actions,
                    detail = detail,
                    uiState = loadState
                )) { invoke() }
            }
        }
        contentState.item(key = "summary") {
            AnimeSummaryItem(
                detail = detail,
                expanded = summaryExpanded
            )(this)
        }
        // Copying into a local `val` lets the condition and the item lambda use the same non-null
        // value. For example, a director of "" with a null or empty actors list adds no cast item.
        val detailFully = detail
        if ((detailFully != null && !detailFully.director.isNullOrBlank()) || (detailFully != null && !detailFully.actors.isNullOrEmpty())) {
            contentState.item(key = "cast") {
                DetailInfoSection(detail = detailFully)
            }
        }
        // Recommendations show while loading or when the list has entries. When not loading and
        // the list is empty, no item is added, so there is no empty placeholder row.
        if ((loadState.value as DetailUiState).isLoading || recommendations.isNotEmpty()) {
            contentState.item(key = "recommend_detail") {
                with(RelatedItemsContent(
                    relatedItems = recommendations,
                    uiState = loadState,
                    onItemClick = onRecommendClick
                )) { Content() }
            }
        }
    }
}
