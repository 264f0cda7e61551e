package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/** Filter options DTO */
@Immutable
data class FilterOptionDto(
    val label: String = "",
    val value: String = "",
    val count: Int = 0
)
