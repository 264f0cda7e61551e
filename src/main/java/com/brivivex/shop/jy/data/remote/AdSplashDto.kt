/*
 * Holds splash configuration values, defaulting to disabled, a 360-minute minimum interval and a
 * 3000 ms timeout.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class AdSplashDto(
    val enabled: Boolean = false,
    val placementId: String = "",
    val minIntervalMinutes: Int = 360,
    val timeoutMs: Long = 3000,
)
