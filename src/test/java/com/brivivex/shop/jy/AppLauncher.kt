package com.brivivex.shop.jy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The device's stand-in: starts MainActivity under Robolectric, taps the texts given in
 * -Dtaps="a,b,..." in order, prints the text on screen and saves target/screen.png.
 * Run: mvn -q test -Dtest=AppLauncher -Dtaps=排行 (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        for (text in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Taps the first node showing the text, else the first control described so (an icon),
            // letting time pass for up to 10 s while neither has shown up yet (a list still loading).
            val until = System.currentTimeMillis() + 10_000
            while (true) {
                rule.waitForIdle()
                val byText = rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true)
                val target = if (byText.fetchSemanticsNodes().isNotEmpty()) byText
                    else rule.onAllNodesWithContentDescription(text, substring = true, useUnmergedTree = true)
                if (target.fetchSemanticsNodes().isNotEmpty() || System.currentTimeMillis() > until) {
                    target[0].performClick()
                    break
                }
                passTime()
            }
        }
        // Time passes as on a device, for the main looper (ads, handlers) and Compose (delays, animations).
        repeat((System.getProperty("settle", "1000").toLong() / 50).toInt()) { passTime() }
        rule.waitForIdle()
        val texts = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.children.forEach(::walk)
        }
        // The activity's root and any dialog's (a splash ad, a notice).
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        println("SCREEN: " + texts.joinToString(" | "))
        val view = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        view.draw(canvas)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { dialog ->
            canvas.drawColor(0x66000000)
            canvas.translate((view.width - dialog.width) / 2f, (view.height - dialog.height) / 2f)
            dialog.draw(canvas)
        }
        val out = File(System.getProperty("screenshot", "target/screen.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT: ${out.absolutePath}")
    }

    private fun passTime() {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        rule.mainClock.advanceTimeBy(50)
    }
}
