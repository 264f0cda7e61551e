/*
 * Restores a window's system UI after a fullscreen dialog leaves composition. It writes back the
 * system UI visibility bits, soft input mode and layout flags that the caller captured beforehand.
 */
package com.brivivex.shop.jy

import android.view.Window
import androidx.compose.runtime.DisposableEffectResult
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class FullscreenDialogWindowRestoreEffect(
    private val window: Window,
    private val systemUiVisibility: Int,
    private val softInputMode: Int,
    private val flags: Int,
) : DisposableEffectResult {
    override fun dispose() {
        // System bars are shown and decor fitting is turned back on first, so the saved legacy
        // visibility bits are the last thing written to the decor view.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.show(WindowInsetsCompat.Type.systemBars())
        WindowCompat.setDecorFitsSystemWindows(window, true)
        window.decorView.systemUiVisibility = systemUiVisibility
        window.setSoftInputMode(softInputMode)
        // Assigning the attributes back to the window is what applies the change, and the saved
        // value replaces the whole flag set.
        window.attributes = window.attributes.apply {
            this.flags = this@FullscreenDialogWindowRestoreEffect.flags
        }
    }
}
