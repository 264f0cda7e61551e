package com.brivivex.shop.jy.data.remote

/**
 * 点赞 / 取消点赞评论
 */
data class CommentLikeToggleRequest(
    val deviceId: String,
    val enabled: Boolean,
    val token: String = ""
)
