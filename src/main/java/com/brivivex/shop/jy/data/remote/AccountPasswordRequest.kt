/*
 * Carries device, token, and old and new passwords; no field has a default.
 */
package com.brivivex.shop.jy.data.remote

data class AccountPasswordRequest(
    val deviceId: String,
    val token: String,
    val oldPassword: String,
    val newPassword: String,
)
