package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/** 剧集列表 */
@Immutable
data class EpisodeListDto(
    val animeId: Int = 0,
    val sources: List<EpisodeSourceDto> = emptyList(),
)
