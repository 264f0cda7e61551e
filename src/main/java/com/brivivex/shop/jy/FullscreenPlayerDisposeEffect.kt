/*
 * Undoes a fullscreen player's changes on dispose. It restores the activity orientation if one was
 * saved, then the window layout flags and the decor view's system UI visibility.
 */
package com.brivivex.shop.jy

import android.app.Activity
import android.view.Window
import androidx.compose.runtime.DisposableEffectResult

class FullscreenPlayerDisposeEffect(
    private val requestedOrientation: Int?,
    private val activity: Activity,
    private val window: Window?,
    private val systemUiVisibility: Int,
    private val flags: Int,
) : DisposableEffectResult {
    override fun dispose() {
        // A null saved orientation leaves the activity's current orientation as it is.
        requestedOrientation?.let(activity::setRequestedOrientation)
        window?.let { win ->
            win.attributes = win.attributes.apply {
                this.flags = this@FullscreenPlayerDisposeEffect.flags
            }
        }
        // Without a window, neither the flags nor the visibility are restored.
        if (window != null) {
            window.decorView?.systemUiVisibility = systemUiVisibility
        }
    }
}
