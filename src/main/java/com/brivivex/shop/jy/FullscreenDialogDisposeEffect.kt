/*
 * Disposable effect whose dispose does nothing, for callers that need an effect result but have no
 * cleanup.
 */
package com.brivivex.shop.jy

import androidx.compose.runtime.DisposableEffectResult

class FullscreenDialogDisposeEffect : DisposableEffectResult {
    override fun dispose() {
    }
}
