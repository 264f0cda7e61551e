/*
 * Holds one account's profile, level progress, VIP state, invite details and token as a read-only
 * value; every field has a default (zero, empty, level 1, null invite reward), so partial data
 * still builds an instance.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/**
 * Tells Compose this value never changes after construction, which holds since every property is a
 * val.
 */
@Immutable
data class AccountUserDto(
    val id: Long = 0,
    val deviceId: String = "",
    val email: String = "",
    val emailVerified: Boolean = false,
    val username: String = "",
    val nickname: String = "",
    val avatar: String = "",
    val token: String = "",
    val level: Int = 1,
    val exp: Int = 0,
    val levelProgress: Int = 0,
    val levelHint: String = "",
    val vipUntil: Long = 0,
    val vipType: String = "",
    val isVip: Boolean = false,
    val serverTime: Long = 0,
    val vipServerTime: Long = 0,
    val inviteCode: String = "",
    val inviterUserId: Long = 0,
    val createdAt: Long = 0,
    val updatedAt: Long = 0,
    val lastLoginAt: Long = 0,
    val inviteReward: InviteRewardDto? = null
)
