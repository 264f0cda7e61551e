/*
 * Describes ad settings as a read-only value whose defaults turn ads off with provider "none",
 * test mode on and no ads for VIP users, while nested sections default to fresh no-argument
 * instances.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class AdConfigDto(
    val enabled: Boolean = false,
    val provider: String = "none",
    val appId: String = "",
    val testMode: Boolean = true,
    val vipNoAds: Boolean = true,
    val newUserProtection: AdNewUserProtectionDto = AdNewUserProtectionDto(),
    val splash: AdSplashDto = AdSplashDto(),
    val rewardedPreplay: AdRewardedPreplayDto = AdRewardedPreplayDto(),
    val serverTime: Long = 0
)
