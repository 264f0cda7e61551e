/*
 * Applies a light learned deblur to video frames in a Media3 effect chain. On the GL thread,
 * drawFrame periodically downsamples the input to 160x90, reads it back and hands the bytes to one
 * background thread, which runs a TensorFlow Lite model and leaves the RGBA result in an atomic
 * slot. A later drawFrame uploads that result to a texture, and the blend shader mixes it into the
 * full-resolution input only where it adds luma detail without shifting colour. Model loading also
 * runs on the background thread, so frames pass through unchanged until it finishes; the readback
 * rate adapts to inference time, and repeated slow runs or a GL error turn the AI path off.
 * release stops the thread and closes the model under the same lock that inference holds.
 */
package app.ai.deblur

import android.content.Context
import android.opengl.GLES20
import android.os.SystemClock
import androidx.media3.common.GlTextureInfo
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.BaseGlShaderProgram
import app.ads.AccountDanmakuState
import app.util.AutoCloseables
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

/**
 * Passes false and 1 to the Media3 base class, so the output uses standard-precision colour and a
 * texture pool of one. The output size always equals the input size.
 */
@OptIn(UnstableApi::class)
class AiDeblurShaderProgram(
    private val context: Context,
) : BaseGlShaderProgram(false, 1) {
    private val passthroughProgram = GlProgram(VERTEX_SHADER, PASSTHROUGH_FRAGMENT_SHADER)
    private val aiBlendProgram = GlProgram(VERTEX_SHADER, AI_BLEND_FRAGMENT_SHADER)
    /**
     * The one worker thread that runs both model loading and inference, so these never overlap
     * each other.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(BackgroundThreadFactory())
    /**
     * True from the moment a readback is claimed until its inference task finishes or is rejected;
     * while it is set, no new readback starts, so at most one frame waits for the model.
     */
    private val readbackInFlight = AtomicBoolean(false)

    private var interpreter: org.tensorflow.lite.Interpreter? = null
    /**
     * Placeholder shapes that loadModel replaces once the model's real tensors are known.
     */
    private var inputShape: IntArray = intArrayOf(1, 90, 160, 3)
    private var outputShape: IntArray = intArrayOf(1, 180, 320, 3)
    // Tensor data types as the model library reports them; 1 until the model is loaded.
    private var inputDataType: Int = 1
    private var outputDataType: Int = 1
    /**
     * Size of the model output image and of aiTextureId; loadModel can change it, and any value
     * above 720 falls back to 320x180.
     */
    private var aiWidth: Int = 320
    private var aiHeight: Int = 180

    private var fboTexture: GlTextureInfo = GlTextureInfo.UNSET
    private var aiTextureId: Int = 0
    private val modelLoaded = AtomicBoolean(false)
    private val released = AtomicBoolean(false)
    /**
     * Hand-off from the worker thread to the GL thread; a newer result replaces one that drawFrame
     * has not yet taken.
     */
    private val pendingAiFrame = AtomicReference<AiFrameResult?>(null)
    /**
     * Touched only on the GL thread; says whether aiTextureId holds a result recent enough to
     * blend.
     */
    private var aiFrameReady = false
    private var lastAiFrameTimeMs = 0L
    private var lastReadbackTimeMs = 0L
    /**
     * Minimum gap between readbacks, adapted by runInference within 420 to 1400 ms.
     */
    private var readbackIntervalMs = 420L
    private var frameWidth = 1
    private var frameHeight = 1
    private var consecutiveSlowRuns = 0
    private var disabled = false

    init {
        val identity = GlUtil.create4x4IdentityMatrix()
        for (program in listOf(passthroughProgram, aiBlendProgram)) {
            program.setBufferAttribute("aFramePosition", GlUtil.getNormalizedCoordinateBounds(), GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE)
            program.setFloatsUniform("uTransformationMatrix", identity)
            program.setFloatsUniform("uTexTransformationMatrix", identity)
        }
        // Loading happens on the worker so that construction does not block on reading the asset
        // and building the interpreter.
        postTask { loadModel() }
    }

    override fun configure(inputWidth: Int, inputHeight: Int): Size {
        if (released.get()) return Size(inputWidth, inputHeight)
        frameWidth = max(1, inputWidth)
        frameHeight = max(1, inputHeight)
        // The capture target is a fixed 160x90 texture with its own framebuffer, matching the
        // 14400 pixels runInference reads; it is created once and kept across reconfigurations.
        if (fboTexture == GlTextureInfo.UNSET) {
            val textureId = GlUtil.createTexture(160, 90, false)
            fboTexture = GlTextureInfo(textureId, 0, 0, 160, 90).let {
                val frameBuffer = GlUtil.createFboForTexture(it.texId)
                GlTextureInfo(it.texId, frameBuffer, 0, 160, 90)
            }
        }
        if (aiTextureId == 0) {
            // Allocated at whatever aiWidth and aiHeight are at this point, which may still be the
            // defaults; uploadPendingResult later redefines its storage at the result's own size.
            aiTextureId = GlUtil.createTexture(aiWidth, aiHeight, false)
        }
        return Size(inputWidth, inputHeight)
    }

    private fun postTask(task: () -> Unit) {
        if (released.get()) return
        try {
            // The task is wrapped in AccountDanmakuState before it is submitted.
            executor.execute(AccountDanmakuState(1, task))
        } catch (_: RejectedExecutionException) {
            // After shutdown the executor rejects tasks; clearing the flag here keeps a rejected
            // inference task from blocking every later readback.
            readbackInFlight.set(false)
        }
    }

    override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
        try {
            if (released.get()) return
            uploadPendingResult()
            // A result is blended only within 900 ms of its upload; an older one is dropped so a
            // stale picture is not mixed into moving video.
            val shouldUseAiFrame = aiFrameReady && !disabled && SystemClock.elapsedRealtime() - lastAiFrameTimeMs <= 900L
            if (aiFrameReady && !shouldUseAiFrame) {
                aiFrameReady = false
            }
            // Runs before the final draw so the readback uses the capture FBO and then restores
            // whatever framebuffer the base class had bound for output.
            captureLowResInput(inputTexId)

            aiBlendProgram.use()
            aiBlendProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
            // When no AI frame is usable, the input is bound to both samplers and the mix is 0, so
            // the shader returns the input colour unchanged.
            aiBlendProgram.setSamplerTexIdUniform("uAiTexSampler", if (shouldUseAiFrame) aiTextureId else inputTexId, 1)
            aiBlendProgram.setFloatUniform("uAiMix", if (shouldUseAiFrame) 0.12f else 0f)
            aiBlendProgram.bindAttributesAndUniforms()
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            GlUtil.checkGlError()
        } catch (error: Exception) {
            // Any GL or uniform error turns off further capture and blending for the life of this
            // program before the error reaches the frame processor.
            disabled = true
            throw VideoFrameProcessingException(error, presentationTimeUs)
        }
    }

    private fun loadModel() {
        if (released.get()) return
        val options = org.tensorflow.lite.Interpreter.Options().apply {
            // Uses between 2 and 4 threads: a 1-core device gets 2, an 8-core device gets 4.
            setNumThreads(Runtime.getRuntime().availableProcessors().coerceIn(2, 4))
            setUseXNNPACK(true)
        }
        val model = context.assets.open("models/SRWNNdeBlur1.tflite").use { stream ->
            val bytes = stream.readBytes()
            ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).apply {
                put(bytes)
                rewind()
            }
        }.let { buffer ->
            org.tensorflow.lite.Interpreter(buffer, options)
        }

        // release may have run during the slow load; the new interpreter is closed here instead of
        // being stored.
        if (released.get()) {
            model.close()
            return
        }

        val inTensor = model.getInputTensor(0)
        val outTensor = model.getOutputTensor(0)
        inputDataType = inTensor.dataType().ordinal
        outputDataType = outTensor.dataType().ordinal
        // Prefers the shape signature, which can hold -1 for dynamic dimensions, and falls back to
        // the concrete shape when the signature is empty.
        inputShape = AutoCloseables.normalizeShape(inTensor.shapeSignature().takeIf { it.isNotEmpty() } ?: inTensor.shape())
        outputShape = AutoCloseables.normalizeShape(outTensor.shapeSignature().takeIf { it.isNotEmpty() } ?: outTensor.shape())
        // Resizing the input and allocating fixes the output tensor's concrete shape, which is
        // read back just below.
        model.resizeInput(0, inputShape)
        model.allocateTensors()
        val resolvedOutput = model.getOutputTensor(0)
        val outputShapeFromTensor = resolvedOutput.shape()
        val resolvedBytes = resolvedOutput.numBytes()
        val resolvedType = resolvedOutput.dataType().ordinal
        val bytesPerValue = AutoCloseables.bytesPerElement(resolvedType).coerceAtLeast(1)
        // Counts output values from the byte size; for example, a float output of 1x180x320x3 is
        // 691200 bytes, and if bytesPerElement gives 4 that is 172800 values.
        val elementCount = resolvedBytes / bytesPerValue
        // Takes the channel count from the last dimension when it is above 1, otherwise assumes 3
        // for RGB.
        val channels = outputShapeFromTensor.getOrNull(3)?.takeIf { it > 1 } ?: 3
        // Without usable spatial dimensions, the size is inferred from the pixel count.
        outputShape = when {
            outputShapeFromTensor.size >= 4 && outputShapeFromTensor[1] > 1 && outputShapeFromTensor[2] > 1 ->
                outputShapeFromTensor
            outputShapeFromTensor.size >= 4 && outputShapeFromTensor[1] == 1 && outputShapeFromTensor[2] == 1 ->
                intArrayOf(1, 180, 320, channels)
            // 57600 pixels is 320x180, so 172800 values over 3 channels selects the 180x320 shape.
            elementCount / channels == 57600 ->
                intArrayOf(1, 180, 320, channels)
            elementCount / channels == 14400 ->
                intArrayOf(1, 90, 160, channels)
            else ->
                outputShapeFromTensor
        }
        aiHeight = outputShape.getOrNull(1)?.takeIf { it > 0 } ?: 90
        aiWidth = outputShape.getOrNull(2)?.takeIf { it > 0 } ?: 160
        // Guards the per-result pixel array and texture against an unexpectedly large model
        // output.
        if (aiWidth > 720 || aiHeight > 720) {
            aiWidth = 320
            aiHeight = 180
            outputShape = intArrayOf(1, 180, 320, 3)
        }
        interpreter = model
        // A release during the setup above still closes the model here, under the lock that
        // runInference and release also take.
        if (!released.get()) {
            modelLoaded.set(true)
        } else {
            synchronized(model) { model.close() }
        }
    }

    private fun captureLowResInput(inputTexId: Int) {
        if (released.get() || disabled || !modelLoaded.get()) return
        // Checked early to skip the GPU draw and readback while an inference is still pending; the
        // compareAndSet below makes the claim itself atomic.
        if (readbackInFlight.get()) return
        val now = SystemClock.elapsedRealtime()
        if (now - lastReadbackTimeMs < readbackIntervalMs) return
        lastReadbackTimeMs = now

        val previousFbo = IntArray(1)
        // Saves the current framebuffer binding so the final draw in drawFrame still goes to the
        // base class's output target.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, previousFbo, 0)
        GlUtil.focusFramebufferUsingCurrentContext(fboTexture.fboId, 160, 90)
        passthroughProgram.use()
        passthroughProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
        passthroughProgram.bindAttributesAndUniforms()
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

        // 160 x 90 pixels x 4 RGBA bytes = 57600 bytes.
        val buffer = ByteBuffer.allocateDirect(57600).order(ByteOrder.nativeOrder())
        GLES20.glReadPixels(0, 0, 160, 90, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        // Restores the saved binding with a full-frame viewport; without this the blend pass would
        // draw into the 160x90 capture FBO.
        GlUtil.focusFramebufferUsingCurrentContext(previousFbo[0], frameWidth, frameHeight)
        GlUtil.checkGlError()

        if (!readbackInFlight.compareAndSet(false, true)) return
        if (released.get()) {
            readbackInFlight.set(false)
            return
        }
        // Copies into a heap array so the worker thread never touches the direct buffer filled on
        // the GL thread.
        val bytes = ByteArray(buffer.capacity())
        buffer.rewind()
        buffer.get(bytes)
        // The finally block clears the flag even when inference throws or returns early, so
        // capturing can resume.
        postTask { try { runInference(bytes) } finally { readbackInFlight.set(false) } }
    }

    private fun runInference(rgba: ByteArray) {
        if (released.get()) return
        val localInterpreter = interpreter ?: return
        val input = AutoCloseables.allocateTensorBuffer(inputDataType, inputShape)
        val output = AutoCloseables.allocateTensorBuffer(outputDataType, outputShape)
        val inputType = inputDataType
        input.rewind()
        var sourceIndex = 0
        // Walks the 160x90 readback, taking R, G and B and skipping alpha, so sourceIndex advances
        // 4 bytes per pixel.
        repeat(14400) {
            val r = rgba[sourceIndex].toInt() and 0xFF
            val g = rgba[sourceIndex + 1].toInt() and 0xFF
            val b = rgba[sourceIndex + 2].toInt() and 0xFF
            // Type ordinals 2 and 7 take raw bytes; every other type takes normalized floats.
            when (inputType) {
                // Floats are scaled to 0..1; a byte of 255 becomes 1.0 and 128 becomes about
                // 0.502.
                0 -> {
                    input.putFloat(r / 255f)
                    input.putFloat(g / 255f)
                    input.putFloat(b / 255f)
                }
                2, 7 -> {
                    input.put(r.toByte())
                    input.put(g.toByte())
                    input.put(b.toByte())
                }
                else -> {
                    input.putFloat(r / 255f)
                    input.putFloat(g / 255f)
                    input.putFloat(b / 255f)
                }
            }
            sourceIndex += 4
        }
        input.rewind()
        val startedAt = SystemClock.elapsedRealtime()
        // Holding the interpreter's lock while running keeps release from closing it mid-run; the
        // released check inside the lock stops a run that starts after release has closed it.
        synchronized(localInterpreter) {
            if (released.get()) return
            localInterpreter.run(input, output)
        }
        if (released.get()) return
        val elapsed = SystemClock.elapsedRealtime() - startedAt
        // Only the model run is timed. A run over 260 ms throws its result away and widens the
        // interval by 260 ms: from 420, five slow runs in a row give 680, 940, 1200, 1400 and then
        // disable the AI path.
        if (elapsed > 260L) {
            consecutiveSlowRuns++
            readbackIntervalMs = (readbackIntervalMs + 260L).coerceAtMost(1400L)
            if (consecutiveSlowRuns >= 5) {
                disabled = true
            }
            return
        }
        consecutiveSlowRuns = 0
        // Runs up to 120 ms shrink the interval by 60 ms down to 420; runs from 121 to 260 ms grow
        // it by 140 ms up to 1400.
        if (elapsed <= 120L) {
            readbackIntervalMs = (readbackIntervalMs - 60L).coerceAtLeast(420L)
        } else if (elapsed > 120L) {
            readbackIntervalMs = (readbackIntervalMs + 140L).coerceAtMost(1400L)
        }

        val outputType = outputDataType
        val pixels = ByteArray(aiWidth * aiHeight * 4)
        var targetIndex = 0
        output.rewind()
        // Converts the model output to opaque RGBA; float values are scaled and clamped, so 0.5
        // becomes 127 and 1.2 becomes 255.
        repeat(aiWidth * aiHeight) {
            val r = when (outputType) {
                2, 7 -> output.get().toInt() and 0xFF
                else -> (output.float * 255f).toInt().coerceIn(0, 255)
            }
            val g = when (outputType) {
                2, 7 -> output.get().toInt() and 0xFF
                else -> (output.float * 255f).toInt().coerceIn(0, 255)
            }
            val b = when (outputType) {
                2, 7 -> output.get().toInt() and 0xFF
                else -> (output.float * 255f).toInt().coerceIn(0, 255)
            }
            pixels[targetIndex++] = r.toByte()
            pixels[targetIndex++] = g.toByte()
            pixels[targetIndex++] = b.toByte()
            pixels[targetIndex++] = (255).toByte()
        }
        // Stamps the result with the inference start time, which uploadPendingResult uses to
        // measure its age.
        pendingAiFrame.set(AiFrameResult(aiWidth, aiHeight, startedAt, pixels))
    }

    private fun uploadPendingResult() {
        if (released.get()) return
        // getAndSet takes the result exactly once, so the same frame is never uploaded twice.
        val result = pendingAiFrame.getAndSet(null) ?: return
        // Results more than 1200 ms past the start of their inference are dropped, and blending
        // stops until a fresher one arrives.
        if (SystemClock.elapsedRealtime() - result.timestampMs > 1200L) {
            aiFrameReady = false
            return
        }
        val buffer = ByteBuffer.allocateDirect(result.pixels.size).order(ByteOrder.nativeOrder())
        buffer.put(result.pixels)
        buffer.rewind()
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, aiTextureId)
        // Writes into the texture created in configure, resizing it to the result's own width and height.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, result.width, result.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        aiFrameReady = true
        // Starts the 900 ms window within which drawFrame will blend this texture.
        lastAiFrameTimeMs = SystemClock.elapsedRealtime()
    }

    override fun release() {
        try {
            // compareAndSet makes teardown run only once even if release is called again.
            if (released.compareAndSet(false, true)) {
                super.release()
                disabled = true
                pendingAiFrame.set(null)
                passthroughProgram.delete()
                aiBlendProgram.delete()
                executor.shutdown()
                runCatching {
                    // Waits up to 350 ms for a running inference to finish, then interrupts the
                    // worker if it has not.
                    if (!executor.awaitTermination(350, TimeUnit.MILLISECONDS)) {
                        executor.shutdownNow()
                    }
                }.onFailure {
                    executor.shutdownNow()
                }
                val localInterpreter = interpreter
                interpreter = null
                if (localInterpreter != null) {
                    // Takes the lock that runInference holds during run, so the interpreter is
                    // never closed in the middle of an inference.
                    synchronized(localInterpreter) { localInterpreter.close() }
                }
                if (fboTexture != GlTextureInfo.UNSET) {
                    fboTexture.release()
                }
                if (aiTextureId != 0) {
                    GlUtil.deleteTexture(aiTextureId)
                }
            }
        } catch (e: Exception) {
            throw VideoFrameProcessingException(e)
        }
    }

    /**
     * The vertex shader maps clip-space positions from -1..1 to texture coordinates 0..1, so the
     * corner -1 samples at 0 and 1 samples at 1. In the blend shader the AI weight is uAiMix times
     * a detail mask, which rises from 0 to 1 as the luma difference grows from 0.010 to 0.085,
     * times a colour guard, which falls from 1 to 0 as the RGB distance grows from 0.16 to 0.34.
     * For example, a luma difference of 0.05 and a colour distance of 0.1 give a mask of about
     * 0.55 and a weight of about 0.12 x 0.55 = 0.066.
     */
    private companion object {
        const val VERTEX_SHADER = """
#version 100
attribute vec4 aFramePosition;
uniform mat4 uTransformationMatrix;
uniform mat4 uTexTransformationMatrix;
varying vec2 vTexSamplingCoord;

void main() {
  gl_Position = uTransformationMatrix * aFramePosition;
  vTexSamplingCoord = (uTexTransformationMatrix * ((aFramePosition + 1.0) * 0.5)).xy;
}
"""
        const val PASSTHROUGH_FRAGMENT_SHADER = """
#version 100
precision mediump float;

uniform sampler2D uTexSampler;
varying vec2 vTexSamplingCoord;

void main() {
  gl_FragColor = texture2D(uTexSampler, vTexSamplingCoord);
}
"""
        const val AI_BLEND_FRAGMENT_SHADER = """
#version 100
precision mediump float;

uniform sampler2D uTexSampler;
uniform sampler2D uAiTexSampler;
uniform float uAiMix;
varying vec2 vTexSamplingCoord;

float luma(vec3 color) {
  return dot(color, vec3(0.299, 0.587, 0.114));
}

void main() {
  vec4 base = texture2D(uTexSampler, vTexSamplingCoord);
  vec3 ai = texture2D(uAiTexSampler, vTexSamplingCoord).rgb;
  float lumaDelta = abs(luma(ai) - luma(base.rgb));
  float colorDelta = length(ai - base.rgb);
  float detailMask = smoothstep(0.010, 0.085, lumaDelta);
  float colorGuard = 1.0 - smoothstep(0.16, 0.34, colorDelta);
  float blend = uAiMix * detailMask * colorGuard;
  vec3 color = mix(base.rgb, ai, blend);
  gl_FragColor = vec4(clamp(color, 0.0, 1.0), base.a);
}
"""
    }
}
