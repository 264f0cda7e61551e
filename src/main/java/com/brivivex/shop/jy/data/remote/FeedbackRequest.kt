/*
 * Carries the fields sent when submitting feedback; only device ID, type and content lack
 * defaults.
 */
package com.brivivex.shop.jy.data.remote

data class FeedbackRequest(
    val deviceId: String,
    val type: String,
    val content: String,
    val contact: String = "",
    val page: String = "settings",
    val userId: Long = 0,
    val nickname: String = "",
    val token: String = "",
    val platform: String = "android",
    val appVersion: String = ""
)
