/*
 * Single-argument callback that, by kind, either turns danmaku on or off in a PlayerViewModel or
 * completes a job exceptionally.
 */
package app.ui.screens

import com.brivivex.shop.jy.ui.player.PlayerViewModel

internal class DanmakuToggleFunction(
    private val kind: Int,
    private val receiver: Any,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (receiver as PlayerViewModel).setDanmakuEnabled(p1 as Boolean)
            else -> (receiver as kotlinx.coroutines.CompletableJob).completeExceptionally(p1 as Throwable)
        }
    }
}
