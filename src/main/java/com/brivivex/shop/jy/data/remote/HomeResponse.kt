/*
 * Home payload of four AnimeDto lists (banners, latest, ranking and recommend), each empty by
 * default.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class HomeResponse(
    val banners: List<AnimeDto> = emptyList(),
    val latest: List<AnimeDto> = emptyList(),
    val ranking: List<AnimeDto> = emptyList(),
    val recommend: List<AnimeDto> = emptyList()
)
