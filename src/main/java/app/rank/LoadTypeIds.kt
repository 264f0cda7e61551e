/*
 * Waits, then calls loadTab for three fixed tab indexes in order.
 */
package app.rank

import com.brivivex.shop.jy.ui.rank.RankViewModel
import kotlinx.coroutines.delay

suspend fun loadTypeIds(viewModel: RankViewModel) {
    delay(450)
    listOf(8, 12, 13).forEach { index ->
        viewModel.loadTab(index)
    }
}
