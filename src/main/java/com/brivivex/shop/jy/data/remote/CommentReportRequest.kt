/*
 * Request body for reporting a comment, where the reason and token fall back to preset defaults.
 */
package com.brivivex.shop.jy.data.remote

data class CommentReportRequest(
    val deviceId: String,
    val reason: String = "内容违规",
    val token: String = ""
)
