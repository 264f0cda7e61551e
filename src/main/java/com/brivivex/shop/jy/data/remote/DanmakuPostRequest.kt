/*
 * Request body for posting a danmaku at timeMs, where mode, color, user fields and token fall back
 * to defaults.
 */
package com.brivivex.shop.jy.data.remote

data class DanmakuPostRequest(
    val deviceId: String,
    val timeMs: Long,
    val text: String,
    val mode: Int = 1,
    val color: String = "#FFFFFF",
    val userId: Long = 0L,
    val nickname: String = "",
    val token: String = ""
)
