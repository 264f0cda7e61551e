/*
 * Playback progress for one episode in milliseconds, plus the time it changed.
 */
package com.brivivex.shop.jy.data.remote

data class SyncHistoryItemDto(
    val vodId: Int,
    val episodeId: String,
    val positionMs: Long,
    val durationMs: Long,
    val updatedAt: Long
)
