/*
 * Reports the count of updated notifications and the current unread count.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class NotificationReadResultDto(
    val updated: Int = 0,
    val unreadCount: Int = 0
)
