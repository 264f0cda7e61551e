package com.brivivex.shop.jy

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.net.ServerSocket

/**
 * The error path: the home page can't reach its server. The class runs in a sandbox of its own
 * (its instrumentation differs), so its ApiClient is made for a loopback port that nothing listens on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = ["com.brivivex.shop.jy.data.remote"])
class HomeLoadErrorTest {
    private val previous = System.getProperty("lantator.api.baseUrl")

    init {
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("lantator.api.baseUrl", "http://127.0.0.1:$closedPort/")
    }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun restoreBaseUrl() {
        if (previous != null) System.setProperty("lantator.api.baseUrl", previous) else System.clearProperty("lantator.api.baseUrl")
    }

    private fun waitForText(text: String) =
        rule.waitUntil(10_000) { rule.onAllNodesWithText(text, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aFailedLoadShowsTheErrorWithRetry() {
        waitForText("无法连接服务器，请检查网络")
        rule.onNodeWithText("重试").performClick()
        waitForText("无法连接服务器，请检查网络")
    }
}
