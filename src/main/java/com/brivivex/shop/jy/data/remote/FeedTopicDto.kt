/*
 * Holds one feed topic with its type, weight and post count, defaulting to system type.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class FeedTopicDto(
    val name: String = "",
    val type: String = "system",
    val weight: Int = 0,
    val postCount: Int = 0,
    val updatedAt: Long = 0L,
)
