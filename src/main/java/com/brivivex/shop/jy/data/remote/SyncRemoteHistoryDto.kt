/*
 * Remote history entry that adds an episode title and an anime record to playback progress; every
 * field has a default.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class SyncRemoteHistoryDto(
    val vodId: Int = 0,
    val episodeId: String = "",
    val episodeTitle: String = "",
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val updatedAt: Long = 0L,
    val anime: AnimeDto = AnimeDto()
)
