package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/** 剧集来源 */
@Immutable
data class EpisodeSourceDto(
    val sourceIndex: Int = 0,
    val sourceCode: String = "",
    val sourceName: String = "",
    val episodes: List<EpisodeDto> = emptyList(),
)
