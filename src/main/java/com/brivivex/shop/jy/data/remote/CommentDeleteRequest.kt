/*
 * Request data in which deviceId must be given, while userId defaults to 0 and token to empty.
 */
package com.brivivex.shop.jy.data.remote

data class CommentDeleteRequest(
    val deviceId: String,
    val userId: Long = 0L,
    val token: String = ""
)
