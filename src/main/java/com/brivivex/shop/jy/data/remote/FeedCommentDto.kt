package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * 分级嵌套评论 DTO。
 */
@Immutable
data class FeedCommentDto(
    val id: Long = 0,
    val postId: Long = 0,
    val parentId: Long = 0,
    val replyToId: Long = 0,
    val rootId: Long = 0,
    val nickname: String = "",
    val avatar: String = "",
    val isVip: Boolean = false,
    val level: Int = 1,
    val content: String = "",
    val createdAt: Long = 0,
    val replyCount: Int = 0,
    val likeCount: Int = 0,
    val isLiked: Boolean = false,
    val floor: Int = 0,
    val replyToNickname: String = "",
    val deviceId: String = "",
    val userId: Long = 0,
    val status: Int = 1,
    val pendingReview: Boolean = false,
    val replies: List<FeedCommentDto> = emptyList(),
)
