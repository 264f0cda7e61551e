/*
 * Dispose effect that does nothing when it leaves composition.
 */
package com.brivivex.shop.jy

import androidx.compose.runtime.DisposableEffectResult

class PlayerHeaderNoopDisposeEffect : DisposableEffectResult {
    override fun dispose() {
    }
}
