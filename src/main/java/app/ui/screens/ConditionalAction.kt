/*
 * Adapts an action to a one-argument callback: kind 0 runs it for any argument, other kinds only
 * when the argument, cast to DanmakuDto, has status 1.
 */
package app.ui.screens

import com.brivivex.shop.jy.data.remote.DanmakuDto

class ConditionalAction(
    val kind: Int,
    val action: () -> Unit,
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        when (kind) {
            // Used as a keyboard action: runs the action unconditionally
            0 -> {
                action()
            }
            1 -> {
                if ((it as DanmakuDto).status == 1) action()
            }
            else -> {
                if ((it as DanmakuDto).status == 1) action()
            }
        }
    }
}
