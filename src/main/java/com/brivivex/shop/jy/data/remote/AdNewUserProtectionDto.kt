package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/** 新用户保护配置 */
@Immutable
data class AdNewUserProtectionDto(
    val enabled: Boolean = true,
    val exemptHours: Int = 24,
    val exemptOpenCount: Int = 3,
)
