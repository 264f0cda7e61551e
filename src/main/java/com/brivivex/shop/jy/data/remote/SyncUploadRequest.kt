/*
 * Request body carrying a device's favorite, like and history entries, together with the ids
 * removed from each of those lists.
 */
package com.brivivex.shop.jy.data.remote

/**
 * Every field except deviceId has a default, so a request can be built from the device id alone.
 */
data class SyncUploadRequest(
    val deviceId: String,
    val token: String = "",
    val favoriteIds: List<Int> = emptyList(),
    val likeIds: List<Int> = emptyList(),
    val histories: List<SyncHistoryItemDto> = emptyList(),
    val removedFavoriteIds: List<Int> = emptyList(),
    val removedLikeIds: List<Int> = emptyList(),
    val removedHistoryEpisodeIds: List<String> = emptyList()
)
