package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

/** 关联数量:{ id, enabled, count }。 */
@Immutable
data class RelationCountDto(
    val id: Int = 0,
    val enabled: Boolean = false,
    val count: Int = -1,
)
