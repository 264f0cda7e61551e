/*
 * Holds one page of feed topics; the list defaults to empty.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class FeedTopicPageDto(
    val items: List<FeedTopicDto> = emptyList()
)
