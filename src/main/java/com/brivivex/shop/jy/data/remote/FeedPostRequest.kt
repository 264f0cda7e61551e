/*
 * Carries a new feed post to send; deviceId and content must be given, and every other field
 * defaults to empty, zero or text.
 */
package com.brivivex.shop.jy.data.remote

data class FeedPostRequest(
    val deviceId: String,
    val content: String,
    val topic: String = "",
    val postType: String = "text",
    val animeId: Int = 0,
    val episodeId: String = "",
    val media: List<FeedMediaRequest> = emptyList(),
    val userId: Long = 0L,
    val nickname: String = "",
    val avatar: String = "",
    val token: String = "",
)
