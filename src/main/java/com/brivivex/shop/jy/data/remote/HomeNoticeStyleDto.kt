/*
 * Title, content and accent color strings for a notice, with hex defaults.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class HomeNoticeStyleDto(
    val titleColor: String = "#222222",
    val contentColor: String = "#666666",
    val accentColor: String = "#FF5A8A"
)
