package app.ai.deblur

import java.util.concurrent.ThreadFactory

/** One inference result waiting for upload: RGBA [pixels] of [width] x [height], from a run started at [timestampMs]. */
class AiFrameResult(
    val width: Int,
    val height: Int,
    val timestampMs: Long,
    val pixels: ByteArray,
)

/** Runs the model loading and inference of AiDeblurShaderProgram on a low-priority daemon thread. */
class BackgroundThreadFactory : ThreadFactory {
    override fun newThread(task: Runnable): Thread =
        Thread(task, "ai-deblur").apply {
            isDaemon = true
            priority = Thread.MIN_PRIORITY
        }
}
