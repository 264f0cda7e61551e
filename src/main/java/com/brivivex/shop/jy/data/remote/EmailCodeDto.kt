/*
 * Describes the outcome of sending an email code, with expiry and resend wait counts, and every
 * field defaults to zero, false or empty.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class EmailCodeDto(
    val email: String = "",
    val scene: String = "",
    val expiresIn: Int = 0,
    val nextSendIn: Int = 0,
    val sent: Boolean = false,
    val delivery: String = "",
    val debugCode: String = ""
)
