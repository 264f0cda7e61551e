/*
 * Carries device, email, emailCode and the new password; platform defaults to android, and
 * appVersion to empty.
 */
package com.brivivex.shop.jy.data.remote

data class AccountResetPasswordRequest(
    val deviceId: String,
    val email: String,
    val emailCode: String,
    val newPassword: String,
    val platform: String = "android",
    val appVersion: String = "",
)
