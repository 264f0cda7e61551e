/*
 * Media to attach to a post; only url is required.
 */
package com.brivivex.shop.jy.data.remote

data class FeedMediaRequest(
    val mediaType: String = "image",
    val url: String,
    val thumbUrl: String = "",
    val width: Int = 0,
    val height: Int = 0,
)
