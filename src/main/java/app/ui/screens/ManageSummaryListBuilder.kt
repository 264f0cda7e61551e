/*
 * Builds lazy list content for two manage screens: a fixed summary item followed by one row per
 * anime, keyed by anime id. The follow builder summarizes the same list it shows and passes
 * earlyOrders to each row; the like builder draws its summary from summaryList, which can differ
 * from the liked rows.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items

/**
 * Row keys are anime ids, so animeList must not hold two entries with the same id, and none may
 * equal the summary's key.
 */
@Suppress("FunctionName")
private fun ManageSummaryListBuilder(
    animeList: List<AnimeEntity>,
    earlyOrders: List<OldestFirstOrder>,
    onRenewBtnClick: (AnimeEntity) -> Unit,
    onLabelAssignBtnClick: (AnimeEntity) -> Unit
): LazyListScope.() -> Unit = {
    item(key = "follow_manage_summary") {
        FollowManageSummary(animeList = animeList)
    }
    items(
        items = animeList,
        key = { anime -> anime.id },
        contentType = { "follow_manage_item" }
    ) { anime ->
        FollowManageItem(
            anime = anime,
            earlyOrders = earlyOrders,
            onRenewBtnClick = onRenewBtnClick,
            onLabelAssignBtnClick = onLabelAssignBtnClick
        )
    }
}

@Suppress("FunctionName")
private fun LikeManageSummaryListBuilder(
    likedList: List<AnimeEntity>,
    summaryList: List<AnimeEntity>,
    onItemClick: (AnimeEntity) -> Unit,
    onRemoveClick: (AnimeEntity) -> Unit
): LazyListScope.() -> Unit = {
    item(key = "like_manage_summary") {
        LikeManageSummary(animeList = summaryList)
    }
    items(
        items = likedList,
        key = { anime -> anime.id },
        contentType = { "like_manage_item" }
    ) { anime ->
        LikeManageItem(
            anime = anime,
            onItemClick = onItemClick,
            onRemoveClick = onRemoveClick
        )
    }
}
