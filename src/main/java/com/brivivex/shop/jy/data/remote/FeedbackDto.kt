/*
 * Carries one submitted feedback entry with its review status, status text, admin note and
 * timestamps.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Every field has a default, so absent values become zero or empty.
 */
@Immutable
data class FeedbackDto(
    val id: Long = 0,
    val deviceId: String = "",
    val userId: Long = 0,
    val nickname: String = "",
    val type: String = "",
    val content: String = "",
    val contact: String = "",
    val page: String = "",
    val appVersion: String = "",
    val platform: String = "",
    val status: Int = 0,
    val statusText: String = "",
    val adminNote: String = "",
    val createdAt: Long = 0,
    val updatedAt: Long = 0
)
