/*
 * One callback class serves three PlayerView jobs chosen by mode, so the same ExoPlayer can be
 * used by a view factory, the view's update step and a dispose effect.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/**
 * mode 0：释放时的清理；1：创建 PlayerView；其他：更新 PlayerView 的播放器
 */
internal class PlayerViewCallback(val player: ExoPlayer, val mode: Int) : (Any) -> Any {
    override fun invoke(ctx: Any): Any {
        return when (mode) {
            0 -> (ctx as DisposableEffectScope).onDispose { player.release() }
            1 -> PlayerView(ctx as Context).apply {
                this.player = this@PlayerViewCallback.player
                // The view shows no built-in controls, and a shutter colour of 0 is fully
                // transparent.
                useController = false
                setShutterBackgroundColor(0)
            }
            else -> {
                (ctx as PlayerView).player = player
                Unit
            }
        }
    }
}
