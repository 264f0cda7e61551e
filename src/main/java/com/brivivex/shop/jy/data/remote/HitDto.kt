/*
 * Pairs an id with a hit count, both defaulting to zero.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class HitDto(
    val id: Int = 0,
    val hits: Int = 0
)
