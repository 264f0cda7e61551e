package com.brivivex.shop.jy

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The device's stand-in: starts MainActivity under Robolectric, taps the texts given in
 * -Dtaps="a,b,..." in order, prints the text on screen and saves target/screen.png.
 * Run: mvn -q test -Dtest=AppLauncher -Dtaps=排行 (see README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    // Without -Dlantator.api.baseUrl the app talks to the stand-in server, started here in-process
    // before the rule starts MainActivity.
    init { if (System.getProperty("lantator.api.baseUrl") == null) StandIn.server }

    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun launch() {
        for (text in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            rule.waitForIdle()
            // A text that stands exactly as given wins over one that only contains it (the tab 排行 over 热播排行).
            val exact = rule.onAllNodesWithText(text, useUnmergedTree = true)
            (if (exact.fetchSemanticsNodes().isNotEmpty()) exact else rule.onAllNodesWithText(text, substring = true, useUnmergedTree = true))[0].performClick()
        }
        rule.waitForIdle()
        Thread.sleep(System.getProperty("settle", "1000").toLong())
        rule.waitForIdle()
        val texts = mutableListOf<String>()
        fun walk(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += it.text }
            node.children.forEach(::walk)
        }
        walk(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("SCREEN: " + texts.joinToString(" | "))
        val view = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bmp))
        val out = File(System.getProperty("screenshot", "target/screen.png"))
        out.parentFile?.mkdirs()
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("SCREENSHOT: ${out.absolutePath}")
    }
}
