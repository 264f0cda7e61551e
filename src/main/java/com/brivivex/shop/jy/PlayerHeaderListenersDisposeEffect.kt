/*
 * Detaches the player listener and the analytics listener from the ExoPlayer when the effect
 * leaves composition, so neither keeps receiving events or writing header state.
 */
package com.brivivex.shop.jy

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerHeaderListenersDisposeEffect(
    private val exoPlayer: ExoPlayer,
    private val listener: PlayerHeaderPlayerListener,
    private val analyticsListener: PlayerHeaderAnalyticsListener,
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer.removeListener(listener)
        exoPlayer.removeAnalyticsListener(analyticsListener)
    }
}
