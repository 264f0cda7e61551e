/*
 * A notice action with text, a url and a type that defaults to external.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class HomeNoticeActionDto(
    val text: String = "",
    val url: String = "",
    val type: String = "external"
)
