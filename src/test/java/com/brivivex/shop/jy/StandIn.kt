package com.brivivex.shop.jy

import java.net.URI
import standin.StandInServer

/**
 * The backend stand-in (stubs/server), started once per class loader on a free loopback port, with
 * ApiClient pointed at it. Touch [server] before anything first uses ApiClient.api.
 */
object StandIn {
    private var running: StandInServer? = null

    val server: StandInServer
        @Synchronized get() = running ?: StandInServer.start(0).also {
            running = it
            System.setProperty("lantator.api.baseUrl", it.baseUrl())
        }

    /** Runs [block] while the server is down, then starts a fresh one (seed state) on the same port. */
    fun whileStopped(block: () -> Unit) {
        val port = URI(server.baseUrl()).port
        server.stop()
        try {
            block()
        } finally {
            running = StandInServer.start(port)
        }
    }
}
