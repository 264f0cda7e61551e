/*
 * Wraps one page of notifications with paging counters, a more-pages flag and the unread count.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class NotificationPageDto(
    val items: List<NotificationDto> = emptyList(),
    val page: Int = 1,
    val pageSize: Int = 20,
    val total: Int = 0,
    val hasMore: Boolean = false,
    val unreadCount: Int = 0
)
