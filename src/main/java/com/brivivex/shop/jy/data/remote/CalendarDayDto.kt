/*
 * One weekday's schedule entry, a label plus its anime list; weekday defaults to 1.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class CalendarDayDto(
    val weekday: Int = 1,
    val label: String = "",
    val items: List<AnimeDto> = emptyList()
)
