/*
 * Notice media as a type, which defaults to none, plus a url.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class HomeNoticeMediaDto(
    val type: String = "none",
    val url: String = ""
)
