/*
 * Pairs a danmaku with its anime; every field has a default, so a no-argument instance builds.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class AccountDanmakuDto(
    val danmaku: DanmakuDto = DanmakuDto(),
    val anime: AnimeDto = AnimeDto(),
    val reviewedAt: Long = 0L,
)
