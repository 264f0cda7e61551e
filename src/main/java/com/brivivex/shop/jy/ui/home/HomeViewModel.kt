/*
 * Holds the home screen's state in one MutableStateFlow. On construction it restores a JSON
 * snapshot from preferences, picks a refresh or a full load depending on whether
 * UiStateChecks.isActive accepts the restored state, and then launches the home, ranking and
 * staggered channel loads. Channel feeds, recommend feeds and rankings sit in three-slot lists
 * indexed like categories. loadPage marks a slot busy before launching loadChannelPage, and it
 * drops any call for a slot that is already busy. The companion saveSnapshot writes the current
 * state back under the "snapshot" key.
 */
package com.brivivex.shop.jy.ui.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import cache.AccountCommentState
import com.google.gson.reflect.TypeToken
import com.brivivex.shop.jy.data.remote.HomeResponse
import com.brivivex.shop.jy.data.remote.PageResponse
import ui.home.ChannelFeedState
import ui.home.HomeCacheSnapshot
import ui.home.HomeUiState
import ui.home.loadChannelPage
import ui.home.loadChannelRanking
import ui.home.loadHome
import ui.home.loadChannelsStaggered
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.lantator.remote.RemoteCalls
import state.UiStateChecks

class HomeViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        /**
         * Writes nothing unless the state is active. Feeds store their item count in both size
         * fields, so a channel holding 40 items on page 2 is saved as page 2 with 40 and 40.
         * Rankings are saved as page 1 with hasMore false, and apply() writes the preference
         * asynchronously.
         */
        fun saveSnapshot(model: HomeViewModel) {
            val value = model.uiState.value
            if (!UiStateChecks.isActive(value)) {
                return
            }
            val response = HomeResponse(value.banners, value.latest, value.ranking, value.recommend)
            val channels = value.channels.map { page ->
                PageResponse(page.items, page.page, page.items.size, page.items.size, page.hasMore)
            }
            val recommends = value.channelRecommends.map { page ->
                PageResponse(page.items, page.page, page.items.size, page.items.size, page.hasMore)
            }
            val rankings = value.channelRankings.map { items ->
                PageResponse(items, 1, items.size, items.size, false)
            }
            model.snapshotStore.prefs.edit().putString("snapshot", model.snapshotStore.gson.toJson(HomeCacheSnapshot(response, channels, recommends, rankings, System.currentTimeMillis()))).apply()
        }
    }

    /**
     * Slot 0 passes a null category and slots 1 and 2 pass the named ones; every per-channel list
     * is built with three slots to match.
     */
    val categories = listOf(null, "动漫", "电影")
    internal val repository = RemoteCalls()
    private val snapshotStore = AccountCommentState(application)

    private val _uiState = MutableStateFlow(
        HomeUiState(
            false,
            false,
            null,
            emptyList(),
            emptyList(),
            emptyList(),
            emptyList(),
            MutableList(3) { emptyList() },
            MutableList(3) { ChannelFeedState() },
            MutableList(3) { ChannelFeedState() },
            false,
            0L
        )
    )
    val uiState = _uiState

    init {
        // A missing or blank value leaves cached null, so the state keeps its empty defaults.
        val json = snapshotStore.prefs.getString("snapshot", "") ?: ""
        // A corrupt snapshot is treated as no snapshot
        val cached = if (json.isBlank()) {
            null
        } else {
            runCatching {
                snapshotStore.gson.fromJson<HomeCacheSnapshot>(json, object : TypeToken<HomeCacheSnapshot>() {}.type)
            }.getOrNull()
        }
        if (cached != null) {
            // Cached lists are fitted to three slots: if the snapshot holds one channel, slot 0 is
            // restored and slots 1 and 2 get a default ChannelFeedState.
            val channels = MutableList(3) { index ->
                cached.channels.getOrNull(index)?.let { r ->
                    ChannelFeedState(items = r.items, page = r.page, hasMore = r.hasMore)
                } ?: ChannelFeedState()
            }
            val recommends = MutableList(3) { index ->
                cached.recommends.getOrNull(index)?.let { r ->
                    ChannelFeedState(items = r.items, page = r.page, hasMore = r.hasMore)
                } ?: ChannelFeedState()
            }
            val rankings = MutableList(3) { index -> cached.rankings.getOrNull(index)?.items ?: emptyList() }
            val h = cached.home

            // The restored lists are applied either way, but hasCache is true only when some home
            // list, or some cached channel, recommend or ranking page, has items.
            val hasRealCache = if (h.banners.isNotEmpty() || h.latest.isNotEmpty() || h.ranking.isNotEmpty() || h.recommend.isNotEmpty() ) {
                true
            } else {
                 // Check if sub-lists have content
                 cached.channels.any { c -> c.items.isNotEmpty() } ||
                 cached.recommends.any { c -> c.items.isNotEmpty() } ||
                 cached.rankings.any { c -> c.items.isNotEmpty() }
            }

            _uiState.value = _uiState.value.copy(
                banners = h.banners,
                latest = h.latest,
                ranking = h.ranking,
                recommend = h.recommend,
                channelRankings = rankings,
                channels = channels,
                channelRecommends = recommends,
                hasCache = hasRealCache,
                cacheUpdatedAt = cached.cachedAt
            )
        }
        // Restored content that passes isActive is shown with a refresh indicator; otherwise the
        // screen gets a full loading state.
        val hasActive = UiStateChecks.isActive(uiState.value)
        _uiState.value = _uiState.value.copy(
            isLoading = !hasActive,
            isRefreshing = hasActive,
            errorMessage = null
        )
        viewModelScope.launch { loadHome() }
        // Slot 0's ranking is fetched at start only when the snapshot supplied none.
        if ((uiState.value.channelRankings.getOrNull(0) ?: emptyList()).isEmpty()) {
            loadCategory(0)
        }
        viewModelScope.launch { loadChannelsStaggered() }
    }

    /**
     * Returns early for an index with no slot, and that also skips the ranking check. The latest
     * feed loads page 1 when it is empty, idle and hasMore; the recommend feed does so only when
     * refresh is true; the ranking loads whenever it is empty.
     */
    fun ensureLoaded(index: Int, refresh: Boolean) {
        val current = uiState.value.channels.getOrNull(index) ?: return
        if (current.items.isEmpty() && !current.isRefreshing && current.hasMore) loadPage(index, 1, "latest")
        val currentRecommend = uiState.value.channelRecommends.getOrNull(index) ?: return
        if (refresh && currentRecommend.items.isEmpty() && !currentRecommend.isRefreshing && currentRecommend.hasMore) loadPage(index, 1, "level")
        if ((uiState.value.channelRankings.getOrNull(index) ?: emptyList()).isEmpty()) loadCategory(index)
    }

    /**
     * Order "level" selects the recommend feed and any other order the latest feed. Page 1 marks
     * the slot as refreshing and later pages as loading more, e.g. loadPage(2, 3, "latest") sets
     * channels[2].isLoadingMore and loads with categories[2].
     */
    fun loadPage(index: Int, page: Int, order: String) {
        val category = categories.getOrNull(index)
        val recommend = order == "level"
        val next = (if (recommend) uiState.value.channelRecommends else uiState.value.channels).toMutableList()
        val prev = next.getOrNull(index) ?: return
        if (prev.isRefreshing || prev.isLoadingMore) return
        next[index] = prev.copy(isRefreshing = page == 1, isLoadingMore = page > 1, errorMessage = null)
        _uiState.value = if (recommend) _uiState.value.copy(channelRecommends = next) else _uiState.value.copy(channels = next)
        viewModelScope.launch { loadChannelPage(page, order, category, recommend, index) }
    }

    fun loadCategory(index: Int) {
        // An index past the end of categories passes a null category, the same filter as slot 0.
        viewModelScope.launch { loadChannelRanking(categories.getOrNull(index), index) }
    }

    /** The ui/home loads keep the snapshot through this. */
    fun saveSnapshot() = saveSnapshot(this)

    /** The pager settled on [page]: its channel's feeds and ranking load if they haven't yet. */
    fun onSelectedHomePageChanged(page: Int) = ensureLoaded(page, refresh = true)
}
