/*
 * Applies a fetched ranking page to one RankPageState, copying the response's page number and
 * hasMore flag and clearing the error in every case.
 */
package app.rank

import com.brivivex.shop.jy.data.remote.PageResponse
import com.brivivex.shop.jy.data.remote.RankDto

// kind 1 appends the response items to the page; any other kind replaces them.
class PageResponseMapper(
    private val response: PageResponse<RankDto>,
    private val kind: Int,
) : (RankPageState) -> RankPageState {
    override fun invoke(page: RankPageState): RankPageState = when (kind) {
        0 -> page.copy(
            items = response.items,
            page = response.page,
            hasMore = response.hasMore,
            isLoading = false,
            isLoadingMore = false,
            errorMessage = null,
        )
        // This branch leaves isLoading untouched; for example, a page with isLoading true and 20
        // items that gets 20 more ends with 40 items and isLoading still true.
        1 -> page.copy(
            items = page.items + response.items,
            page = response.page,
            hasMore = response.hasMore,
            isLoadingMore = false,
            errorMessage = null,
        )
        else -> page.copy(
            items = response.items,
            page = response.page,
            hasMore = response.hasMore,
            isLoading = false,
            isLoadingMore = false,
            errorMessage = null,
        )
    }
}
