/*
 * Media3 GlEffect that sharpens frames through SharpenShaderProgram, using the configured strength
 * and level. It is skipped when the strength is zero or less and rejects HDR input.
 */
package com.brivivex.shop.jy.video

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.GlEffect
import androidx.media3.effect.GlShaderProgram
import app.ai.deblur.SharpenShaderProgram

@OptIn(UnstableApi::class)
class Anime4KLightEffect(
    private val strength: Float,
    private val level: Int
) : GlEffect {
    override fun isNoOp(inputWidth: Int, inputHeight: Int): Boolean = strength <= 0f

    @Throws(VideoFrameProcessingException::class)
    override fun toGlShaderProgram(context: Context, useHdr: Boolean): GlShaderProgram {
        if (useHdr) {
            throw VideoFrameProcessingException("Anime4K light effect does not support HDR input yet.")
        }
        // Out-of-range settings are clamped: strength 2.0 becomes 1.45, level 0 becomes 1 and
        // level 5 becomes 3.
        return SharpenShaderProgram(
            strength = strength.coerceIn(0f, 1.45f),
            mode = level.coerceIn(1, 3)
        )
    }
}
