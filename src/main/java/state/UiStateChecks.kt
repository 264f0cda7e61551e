package state

import ui.home.HomeUiState

/** Checks on the home page's state. */
object UiStateChecks {
    /** True when the state holds something to show (and so to keep in the snapshot): a home list or a channel's items. */
    fun isActive(state: HomeUiState): Boolean =
        state.banners.isNotEmpty() || state.latest.isNotEmpty() || state.ranking.isNotEmpty() || state.recommend.isNotEmpty() ||
            state.channels.any { it.items.isNotEmpty() } || state.channelRecommends.any { it.items.isNotEmpty() } ||
            state.channelRankings.any { it.isNotEmpty() }
}
