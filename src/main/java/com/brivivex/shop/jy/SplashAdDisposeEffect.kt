/*
 * On dispose, destroys the current splash ad, ignoring any exception from destroy, and then clears
 * AdManager.currentSplash in every case.
 */
package com.brivivex.shop.jy

import androidx.compose.runtime.DisposableEffectResult
import app.ads.AdManager

class SplashAdDisposeEffect : DisposableEffectResult {
    override fun dispose() {
        runCatching { AdManager.currentSplash?.destroy() }
        AdManager.currentSplash = null
    }
}
