/*
 * Clears the keep-screen-on window flag on dispose, but only when keepOn is true; a null activity
 * or window skips the step.
 */
package com.brivivex.shop.jy

import android.app.Activity
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenOnDisposeEffect(
    private val activity: Activity?,
    private val keepOn: Boolean,
) : DisposableEffectResult {
    override fun dispose() {
        if (keepOn) {
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
