package com.brivivex.shop.jy

import standin.StandInServer

/**
 * The backend stand-in (stubs/server), started once per class loader on a free loopback port, with
 * ApiClient pointed at it. Touch [server] before anything first uses ApiClient.api.
 */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer.start(0).also { System.setProperty("lantator.api.baseUrl", it.baseUrl()) }
    }
}
