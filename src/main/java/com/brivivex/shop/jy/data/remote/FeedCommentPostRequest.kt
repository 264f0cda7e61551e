/*
 * Payload for posting a feed comment; only deviceId and content are required, and the rest default
 * to zero or empty.
 */
package com.brivivex.shop.jy.data.remote

data class FeedCommentPostRequest(
    val deviceId: String,
    val content: String,
    val parentId: Long = 0,
    val replyToId: Long = 0,
    val userId: Long = 0,
    val nickname: String = "",
    val token: String = "",
)
