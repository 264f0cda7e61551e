/*
 * Login fields: deviceId, email and password are required; the rest default to empty, and platform
 * defaults to android.
 */
package com.brivivex.shop.jy.data.remote

data class AccountLoginRequest(
    val deviceId: String,
    val email: String,
    val password: String,
    val nickname: String = "",
    val emailCode: String = "",
    val inviteCode: String = "",
    val platform: String = "android",
    val appVersion: String = "",
)
