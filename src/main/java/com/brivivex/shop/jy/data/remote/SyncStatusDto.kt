/*
 * Sync snapshot holding an optional user, two count sets, favorite, like and history lists, and
 * server time, each defaulting to null, empty or zero.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class SyncStatusDto(
    val user: AccountUserDto? = null,
    val counts: SyncCountsDto = SyncCountsDto(),
    val uploaded: SyncCountsDto = SyncCountsDto(),
    val favorites: List<AnimeDto> = emptyList(),
    val likes: List<AnimeDto> = emptyList(),
    val histories: List<SyncRemoteHistoryDto> = emptyList(),
    val serverTime: Long = 0L
)
