/*
 * Names a device, an optional token and the notification ids to mark as read.
 */
package com.brivivex.shop.jy.data.remote

data class NotificationReadRequest(
    val deviceId: String,
    val token: String = "",
    val ids: List<Long> = emptyList()
)
