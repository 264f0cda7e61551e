package app.ads

import android.util.Log

/**
 * A task that AiDeblurShaderProgram posts to its background thread (kind 1). A failure, such as the
 * deblur model missing from the assets, is logged and ends only that task: the program then keeps
 * drawing the plain input.
 */
class AccountDanmakuState(private val kind: Int, private val task: () -> Unit) : Runnable {
    override fun run() {
        runCatching(task).onFailure { error ->
            Log.w("NFM_QUALITY", "AI realtime task $kind failed: ${error.message}")
        }
    }
}
