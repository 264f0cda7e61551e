/*
 * Immutable playback details for one episode of an anime, where every field has a default and only
 * the danmaku URL may be null.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class PlayDto(
    val episodeId: String = "",
    val animeId: Int = 0,
    val title: String = "",
    val format: String = "",
    val url: String = "",
    val rawUrl: String = "",
    val danmakuUrl: String? = null,
)
