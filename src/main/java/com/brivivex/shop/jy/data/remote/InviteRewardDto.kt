/*
 * Holds invite status flags and reward day counts for invitee and inviter.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class InviteRewardDto(
    val used: Boolean = false,
    val rewarded: Boolean = false,
    val inviteeRewardDays: Int = 0,
    val inviterRewardDays: Int = 0
)
