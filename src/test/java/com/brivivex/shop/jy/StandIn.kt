package com.brivivex.shop.jy

import app.lantator.remote.RemoteCalls
import app.ui.screens.LocalAccountState
import java.net.URI
import kotlinx.coroutines.runBlocking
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

    /** A new account on the stand-in, registered from [device] with its emailed code, as the app keeps it. */
    fun signUp(nickname: String, device: String): LocalAccountState = runBlocking {
        val email = "u${System.nanoTime()}@example.test"
        RemoteCalls().sendEmailCode(email, "register")
        val user = RemoteCalls().accountRegister(device, email, "secret1", "", nickname, server.emailCode(email)!!)
        LocalAccountState(userId = user.id, email = email, nickname = user.nickname, token = user.token)
    }
}
