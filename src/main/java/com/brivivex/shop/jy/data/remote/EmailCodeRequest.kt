/*
 * Pairs an email address with a scene string; neither field has a default.
 */
package com.brivivex.shop.jy.data.remote

data class EmailCodeRequest(
    val email: String,
    val scene: String,
)
