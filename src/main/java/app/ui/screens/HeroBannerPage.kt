/*
 * Renders one page of an endless banner pager, mapping any page number onto the banner list and
 * reporting that banner on click.
 */
package app.ui.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class HeroBannerPage(
    private val bannerCount: Int,
    private val banners: List<AnimeCardUi>,
    private val onBannerClick: (AnimeCardUi) -> Unit,
) {
    @Composable
    fun PagerScope.invoke(page: Int) {
        // Wrap the virtual page index into the banner list, also for negative pages
        val bannerIndex = ((page % bannerCount) + bannerCount) % bannerCount
        // With three banners, page 7 maps to 1 and page -1 maps to 2. That one index picks the
        // banner, the position label and the click target.
        HeroBanner(
            banner = banners[bannerIndex],
            modifier = Modifier.fillMaxSize(),
            index = bannerIndex,
            total = bannerCount,
            onClick = { onBannerClick(banners[bannerIndex]) },
        )
    }
}
