package com.brivivex.shop.jy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The device's stand-in: starts MainActivity under Robolectric, taps the texts given in
 * -Dtaps="a,b,..." in order (a text, else an icon's description; "label=value" types value into the
 * empty field showing label), against
 * the stand-in server, prints the text on screen and saves target/screen.png.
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
        StandIn.server
        for (text in System.getProperty("taps", "").split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            rule.waitForIdle()
            // "label=value" types value into the empty field that shows label; anything else is tapped.
            val field = text.substringBefore('=')
            // An exact text wins over one that only contains it, then an icon's description.
            val matches = {
                listOf(
                    rule.onAllNodesWithText(field, useUnmergedTree = true),
                    rule.onAllNodesWithText(field, substring = true, useUnmergedTree = true),
                    rule.onAllNodesWithContentDescription(field, useUnmergedTree = true)
                ).firstOrNull { it.fetchSemanticsNodes().isNotEmpty() }
            }
            // What a tap needs may still be on its way from the server: time passes for up to 10 s.
            val until = System.currentTimeMillis() + 10_000
            while (matches() == null && System.currentTimeMillis() < until) passTime()
            if (field != text) rule.onNode(hasSetTextAction() and hasText(field)).performTextInput(text.substringAfter('='))
            else {
                val node = matches()!![0]
                // A control below a scrolled form's fold is scrolled to first; the control the text
                // belongs to is clicked (a touch could land on the bottom bar over a list's end).
                runCatching { node.performScrollTo() }
                val clickable = rule.onAllNodes(hasClickAction() and (hasText(field) or hasContentDescription(field)))
                if (clickable.fetchSemanticsNodes().isNotEmpty()) clickable[0].performSemanticsAction(SemanticsActions.OnClick) else node.performClick()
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
        view.draw(Canvas(bmp))
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<String>
        for (name in names) {
            val root = global.javaClass.getMethod("getRootView", String::class.java).invoke(global, name) as android.view.View
            if (root === view) continue
            val at = IntArray(2).also { root.getLocationOnScreen(it) }
            val canvas = Canvas(bmp)
            canvas.drawARGB(0x66, 0, 0, 0)
            canvas.translate(at[0].toFloat(), at[1].toFloat())
            root.draw(canvas)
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
