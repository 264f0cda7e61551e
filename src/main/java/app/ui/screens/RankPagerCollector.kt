/*
 * Watches the pager's current page and hands each distinct new page to a RankFlowCollector built
 * from the constructor values; run suspends until its coroutine is cancelled, since snapshotFlow
 * never completes.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.brivivex.shop.jy.ui.rank.RankViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

class RankPagerCollector(
    private val page: Int,
    private val period: Int,
    private val pagerState: PagerState,
    private val viewModel: RankViewModel,
    private val onPageChanged: (Int) -> Unit
) {
    suspend fun run() {
        snapshotFlow<Int> { pagerState.currentPage }
            .distinctUntilChanged()
            .collect(RankFlowCollector(page, onPageChanged, period, viewModel))
    }
}
