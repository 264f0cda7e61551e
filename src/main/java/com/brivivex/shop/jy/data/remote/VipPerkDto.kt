/*
 * One VIP perk; enabled defaults to true, comingSoon to false, and the strings to empty.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class VipPerkDto(
    val key: String = "",
    val title: String = "",
    val subtitle: String = "",
    val enabled: Boolean = true,
    val comingSoon: Boolean = false
)
