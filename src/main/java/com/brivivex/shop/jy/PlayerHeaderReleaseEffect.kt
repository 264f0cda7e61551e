/*
 * Releases the ExoPlayer when the effect is disposed; a null player skips the release.
 */
package com.brivivex.shop.jy

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

class PlayerHeaderReleaseEffect(
    private val player: ExoPlayer?,
) : DisposableEffectResult {
    override fun dispose() {
        player?.release()
    }
}
