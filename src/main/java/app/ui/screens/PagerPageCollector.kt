/*
 * Follows the pager's settled page, skipping repeats, so each settle reports once.
 */
package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.snapshotFlow
import com.brivivex.shop.jy.ui.home.HomeViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

class PagerPageCollector(
    private val pagerState: PagerState,
    private val page: Int,
    private val onPageChanged: (Int) -> Unit,
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        snapshotFlow { pagerState.settledPage }
            .distinctUntilChanged()
            .collect {
                // Any other page goes to onPageChanged; settling on this collector's own page
                // tells the view model it is selected.
                if (it != page) onPageChanged(it)
                else viewModel.onSelectedHomePageChanged(page)
            }
    }
}
