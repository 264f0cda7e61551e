package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/** 单集 */
@Immutable
data class EpisodeDto(
    val id: String = "",
    val title: String = "",
    val sort: Int = 0,
    val playUrl: String = "",
)
