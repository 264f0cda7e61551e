/*
 * Immutable snapshot of a paged notification list: items, page cursor, totals, unread count,
 * loading flags and an optional error.
 */
package app.ui.screens

import com.brivivex.shop.jy.data.remote.NotificationDto

data class NotificationListState(
    val items: List<NotificationDto> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = true,
    val total: Int = 0,
    val unreadCount: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val errorMessage: String? = null,
)
