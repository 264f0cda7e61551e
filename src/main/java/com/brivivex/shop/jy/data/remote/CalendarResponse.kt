/*
 * Calendar payload wrapping the per-weekday lists, which stay empty when no days are sent.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class CalendarResponse(
    val days: List<CalendarDayDto> = emptyList()
)
