package com.brivivex.shop.jy.data.remote

/**
 * 提交评论
 */
data class CommentPostRequest(
    val deviceId: String,
    val episodeId: String = "",
    val content: String,
    val parentId: Long = 0,
    val replyToId: Long = 0,
    val userId: Long = 0,
    val nickname: String = "",
    val token: String = ""
)
