/*
 * Groups danmaku items under one episode id, and the list defaults to empty.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class DanmakuListDto(
    val episodeId: String = "",
    val items: List<DanmakuDto> = emptyList()
)
