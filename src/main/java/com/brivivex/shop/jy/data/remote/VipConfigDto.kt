/*
 * VIP settings made of a perk list and invite reward day counts; each field defaults to off, empty
 * or zero.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class VipConfigDto(
    val enabled: Boolean = false,
    val perks: List<VipPerkDto> = emptyList(),
    val inviteEnabled: Boolean = false,
    val inviteRewardDays: Int = 0,
    val inviteeRewardDays: Int = 0,
    val serverTime: Long = 0
)
