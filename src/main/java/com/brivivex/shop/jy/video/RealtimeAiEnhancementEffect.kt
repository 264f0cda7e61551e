/*
 * Media3 GlEffect that runs each frame through AiDeblurShaderProgram. It never reports itself as a
 * no-op, so it stays in the effect chain, and it throws for HDR input.
 */
package com.brivivex.shop.jy.video

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import app.ai.deblur.AiDeblurShaderProgram

@OptIn(UnstableApi::class)
class RealtimeAiEnhancementEffect : GlEffect {
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean = false

    @Throws(VideoFrameProcessingException::class)
    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        if (useHdr) {
            throw VideoFrameProcessingException("Realtime AI enhancement does not support HDR input yet.")
        }
        // The shader program gets the application context, not the context passed in.
        return AiDeblurShaderProgram(context.applicationContext)
    }
}
