/*
 * Generic reply envelope that defaults to code -1, an empty message and null data.
 */
package com.brivivex.shop.jy.data.remote

data class ApiResponse<T>(
    val code: Int = -1,      // 状态码
    val message: String = "", // 提示信息
    val data: T? = null       // 泛型数据
)
