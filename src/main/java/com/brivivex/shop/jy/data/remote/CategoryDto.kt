/*
 * Category record with id, name, parentId and sort; its numeric fields default to 0.
 */
package com.brivivex.shop.jy.data.remote

import androidx.compose.runtime.Immutable

@Immutable
data class CategoryDto(
    val id: Int = 0,
    val name: String = "",
    val parentId: Int = 0,
    val sort: Int = 0
)
