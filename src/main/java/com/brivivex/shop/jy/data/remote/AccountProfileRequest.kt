/*
 * Carries device, token and nickname for a profile update; only avatar has a default.
 */
package com.brivivex.shop.jy.data.remote

data class AccountProfileRequest(
    val deviceId: String,
    val token: String,
    val nickname: String,
    val avatar: String = "",
)
