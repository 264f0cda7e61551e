/*
 * Request body pairing a device id with an enabled flag and a token.
 */
package com.brivivex.shop.jy.data.remote

data class RelationToggleRequest(
    val deviceId: String,
    val enabled: Boolean,
    val token: String = ""
)
