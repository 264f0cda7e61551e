/*
 * Media item tied to a feed post by postId; every field has a default.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Lets Compose treat instances as stable, so composables can skip recomposition when they get
 * equal values.
 */
@Immutable
data class FeedMediaDto(
    val id: Long = 0,
    val postId: Long = 0,
    val mediaType: String = "image",
    val url: String = "",
    val thumbUrl: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val sort: Int = 0,
    val createdAt: Long = 0,
)
