/*
 * Groups the filter option lists for class, year, area and status, each defaulting to empty.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class FilterConfigDto(
    val classes: List<FilterOptionDto> = emptyList(),
    val years: List<FilterOptionDto> = emptyList(),
    val areas: List<FilterOptionDto> = emptyList(),
    val statuses: List<FilterOptionDto> = emptyList()
)
