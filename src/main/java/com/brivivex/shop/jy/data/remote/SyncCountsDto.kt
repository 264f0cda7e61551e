/*
 * Three per-category counts, each defaulting to zero, marked stable for Compose.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class SyncCountsDto(
    val favorites: Int = 0,
    val likes: Int = 0,
    val histories: Int = 0
)
