/*
 * Immutable app configuration holding version strings, boolean feature flags keyed by name, and
 * nested VIP, ad and home-notice settings, each with a default when absent.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class AppConfigDto(
    val appName: String = "",
    val apiVersion: String = "",
    val apiBuild: String = "",
    val appVersion: String = "",
    val features: Map<String, Boolean> = emptyMap(),
    val vip: VipConfigDto = VipConfigDto(),
    val ads: AdConfigDto = AdConfigDto(),
    val homeNotice: HomeNoticeDto = HomeNoticeDto()
)
