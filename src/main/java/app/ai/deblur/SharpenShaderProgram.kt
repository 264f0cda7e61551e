/*
 * Sharpens each video frame on the GPU as one step of a media3 effect chain, using one of three
 * fragment shaders chosen when the object is built. The constructor compiles the program and sets
 * the values that never change: the full-screen quad, the identity matrices and the strength
 * uniform. `configure` must run before `drawFrame`, because it supplies the per-texel offset that
 * every shader uses to sample neighbouring pixels. `drawFrame` binds the input texture and draws
 * the quad, and `release` frees the base resources and then the program. Any GL or compile failure
 * is rethrown as `VideoFrameProcessingException`, carrying the frame timestamp when it happens
 * while drawing.
 */
package app.ai.deblur

import android.opengl.GLES20
import androidx.media3.common.VideoFrameProcessingException
import androidx.media3.common.util.GlProgram
import androidx.media3.common.util.GlUtil
import androidx.media3.common.util.Size
import androidx.media3.common.util.UnstableApi
import androidx.media3.effect.BaseGlShaderProgram

@UnstableApi
class SharpenShaderProgram(
    strength: Float,
    mode: Int
) : BaseGlShaderProgram(false, 1) {

    /**
     * Exposed as a plain JVM field so Java callers can reach the compiled program directly.
     */
    @JvmField
    val glProgram: GlProgram

    init {
        // Mode 1 and 2 select the deblur shaders; any other value uses the default one.
        val fragmentShader =
            when (mode) {
                // Mode 1 picks the variant that also samples the four diagonal neighbours, and
                // mode 2 picks the one that samples only the four direct neighbours.
                1 -> DEBLUR_2_FRAGMENT_SHADER
                2 -> DEBLUR_1_FRAGMENT_SHADER
                else -> FERRARI_FRAGMENT_SHADER
            }

        glProgram =
            try {
                // Compiling and linking happen here, so a shader syntax error surfaces during
                // construction, not on the first frame.
                GlProgram(VERTEX_SHADER, fragmentShader)
            } catch (e: Exception) {
                throw VideoFrameProcessingException(e)
            }

        // These values stay the same for every frame, so they are set once here;
        // `bindAttributesAndUniforms` in `drawFrame` pushes them to GL on each draw.
        val identity = GlUtil.create4x4IdentityMatrix()
        // The normalized bounds give the four corners from -1 to 1, matching the four-vertex strip
        // drawn later. The vertex shader maps them to texture coordinates with (p+1)*0.5, so -1
        // becomes 0 and 1 becomes 1.
        glProgram.setBufferAttribute(
            "aFramePosition",
            GlUtil.getNormalizedCoordinateBounds(),
            GlUtil.HOMOGENEOUS_COORDINATE_VECTOR_SIZE
        )
        glProgram.setFloatsUniform("uTransformationMatrix", identity)
        glProgram.setFloatsUniform("uTexTransformationMatrix", identity)
        glProgram.setFloatUniform("uStrength", strength)
    }

    override fun configure(inputWidth: Int, inputHeight: Int): Size {
        // This avoids dividing by zero: a width of 0 becomes 1, which gives a texel step of 1.0,
        // while a width of 1920 gives a step of about 0.00052.
        val safeWidth = inputWidth.coerceAtLeast(1)
        val safeHeight = inputHeight.coerceAtLeast(1)

        glProgram.setFloatsUniform(
            "uTexelSize",
            floatArrayOf(
                1f / safeWidth,
                1f / safeHeight
            )
        )

        // The output keeps the input's dimensions, not the coerced ones.
        return Size(inputWidth, inputHeight)
    }

    override fun drawFrame(inputTexId: Int, presentationTimeUs: Long) {
        try {
            // The order matters: the program must be active before the sampler is set on texture
            // unit 0, and all uniforms must be bound before the draw call.
            glProgram.use()
            glProgram.setSamplerTexIdUniform("uTexSampler", inputTexId, 0)
            glProgram.bindAttributesAndUniforms()

            // Four vertices in a triangle strip form two triangles that cover the whole output, so
            // the fragment shader runs once per output pixel.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)

            // This throws if GL recorded an error during the draw; the catch below tags it with
            // the frame's timestamp.
            GlUtil.checkGlError()
        } catch (e: Exception) {
            throw VideoFrameProcessingException(e, presentationTimeUs)
        }
    }

    override fun release() {
        try {
            super.release()
            // The program is deleted only after the base class has released its own resources.
            glProgram.delete()
        } catch (e: Exception) {
            throw VideoFrameProcessingException(e)
        }
    }

    private companion object {
        private const val VERTEX_SHADER =
            """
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

        /**
         * This shader averages the ring one texel away with the ring two texels away, weighted
         * 66/34, and subtracts that blur from the centre. The sharpening gain is
         * 0.92*strength*(0.38+edge): with a strength of 1 it is about 0.35 on flat areas and about
         * 1.27 on strong edges. It then darkens dark edge pixels, adds a small contrast and
         * saturation lift, and keeps 88% of the result. A strength of 0 returns the centre pixel
         * unchanged.
         */
        private const val FERRARI_FRAGMENT_SHADER =
            """
#version 100
precision highp float;

uniform sampler2D uTexSampler;
uniform vec2 uTexelSize;
uniform float uStrength;
varying vec2 vTexSamplingCoord;

float luma(vec3 color) {
  return dot(color, vec3(0.299, 0.587, 0.114));
}

void main() {
  vec4 centerSample = texture2D(uTexSampler, vTexSamplingCoord);
  vec3 center = centerSample.rgb;
  vec3 up = texture2D(uTexSampler, vTexSamplingCoord + vec2(0.0, -uTexelSize.y)).rgb;
  vec3 down = texture2D(uTexSampler, vTexSamplingCoord + vec2(0.0, uTexelSize.y)).rgb;
  vec3 left = texture2D(uTexSampler, vTexSamplingCoord + vec2(-uTexelSize.x, 0.0)).rgb;
  vec3 right = texture2D(uTexSampler, vTexSamplingCoord + vec2(uTexelSize.x, 0.0)).rgb;
  vec3 up2 = texture2D(uTexSampler, vTexSamplingCoord + vec2(0.0, -uTexelSize.y * 2.0)).rgb;
  vec3 down2 = texture2D(uTexSampler, vTexSamplingCoord + vec2(0.0, uTexelSize.y * 2.0)).rgb;
  vec3 left2 = texture2D(uTexSampler, vTexSamplingCoord + vec2(-uTexelSize.x * 2.0, 0.0)).rgb;
  vec3 right2 = texture2D(uTexSampler, vTexSamplingCoord + vec2(uTexelSize.x * 2.0, 0.0)).rgb;

  vec3 nearBlur = (up + down + left + right) * 0.25;
  vec3 farBlur = (up2 + down2 + left2 + right2) * 0.25;
  vec3 softBlur = mix(nearBlur, farBlur, 0.34);

  float centerLuma = luma(center);
  float edgeNear = abs(luma(left) - luma(right)) + abs(luma(up) - luma(down));
  float edgeFar = abs(luma(left2) - luma(right2)) + abs(luma(up2) - luma(down2));
  float edge = smoothstep(0.006, 0.075, edgeNear + edgeFar * 0.45);

  vec3 polished = center + (center - softBlur) * (0.92 * uStrength * (0.38 + edge));

  float lineMask = edge * (1.0 - smoothstep(0.34, 0.78, centerLuma));
  polished -= vec3(0.030 * uStrength * lineMask);

  float contrast = clamp((luma(polished) - 0.5) * 0.038 * uStrength, -0.045, 0.045);
  polished += vec3(contrast);

  float gray = luma(polished);
  polished = mix(vec3(gray), polished, 1.0 + 0.018 * uStrength);

  vec3 outputColor = mix(center, polished, 0.88);
  gl_FragColor = vec4(clamp(outputColor, 0.0, 1.0), centerSample.a);
}
"""

        /**
         * This shader uses four neighbours with a gain of 0.84*strength*(0.42+edge). It clamps the
         * result to the neighbours' min/max widened by 0.04*strength, which limits halos; with a
         * strength of 0 the centre is still pulled into that neighbour range. The contrast step
         * uses the grey value taken before the saturation boost, and the final output blends 84%
         * sharpened with 16% original.
         */
        private const val DEBLUR_1_FRAGMENT_SHADER =
            """
#version 100
precision highp float;

uniform sampler2D uTexSampler;
uniform vec2 uTexelSize;
uniform float uStrength;
varying vec2 vTexSamplingCoord;

float luma(vec3 color) {
  return dot(color, vec3(0.299, 0.587, 0.114));
}

void main() {
  vec4 centerSample = texture2D(uTexSampler, vTexSamplingCoord);
  vec3 center = centerSample.rgb;
  vec3 up = texture2D(uTexSampler, vTexSamplingCoord + vec2(0.0, -uTexelSize.y)).rgb;
  vec3 down = texture2D(uTexSampler, vTexSamplingCoord + vec2(0.0, uTexelSize.y)).rgb;
  vec3 left = texture2D(uTexSampler, vTexSamplingCoord + vec2(-uTexelSize.x, 0.0)).rgb;
  vec3 right = texture2D(uTexSampler, vTexSamplingCoord + vec2(uTexelSize.x, 0.0)).rgb;

  vec3 blur = (up + down + left + right) * 0.25;
  float edge = abs(luma(left) - luma(right)) + abs(luma(up) - luma(down));
  edge = smoothstep(0.012, 0.098, edge);

  vec3 sharpened = center + (center - blur) * (0.84 * uStrength * (0.42 + edge));
  vec3 neighborMin = min(min(up, down), min(left, right));
  vec3 neighborMax = max(max(up, down), max(left, right));
  float haloRoom = 0.040 * uStrength;
  sharpened = clamp(sharpened, neighborMin - vec3(haloRoom), neighborMax + vec3(haloRoom));

  float gray = luma(sharpened);
  sharpened = mix(vec3(gray), sharpened, 1.0 + 0.012 * uStrength);

  float localContrast = clamp((gray - 0.5) * 0.016 * uStrength, -0.024, 0.024);
  sharpened += vec3(localContrast);

  vec3 outputColor = mix(center, sharpened, 0.84);
  gl_FragColor = vec4(clamp(outputColor, 0.0, 1.0), centerSample.a);
}
"""

        /**
         * This shader adds the diagonal samples with weight 0.18 in the blur and 0.35 in the edge
         * measure. Its gain is 1.32*strength*edge, so any pixel whose edge sum is below 0.014 gets
         * no sharpening at all. The clamp room is 0.05*strength. The mix weight of 1.0 means the
         * output is the fully processed value, with none of the original blended back.
         */
        private const val DEBLUR_2_FRAGMENT_SHADER =
            """
#version 100
precision highp float;

uniform sampler2D uTexSampler;
uniform vec2 uTexelSize;
uniform float uStrength;
varying vec2 vTexSamplingCoord;

float luma(vec3 color) {
  return dot(color, vec3(0.299, 0.587, 0.114));
}

vec3 softLight(vec3 base, float amount) {
  return clamp(base + (base - base * base) * amount, 0.0, 1.0);
}

void main() {
  vec4 centerSample = texture2D(uTexSampler, vTexSamplingCoord);
  vec3 center = centerSample.rgb;
  vec3 up = texture2D(uTexSampler, vTexSamplingCoord + vec2(0.0, -uTexelSize.y)).rgb;
  vec3 down = texture2D(uTexSampler, vTexSamplingCoord + vec2(0.0, uTexelSize.y)).rgb;
  vec3 left = texture2D(uTexSampler, vTexSamplingCoord + vec2(-uTexelSize.x, 0.0)).rgb;
  vec3 right = texture2D(uTexSampler, vTexSamplingCoord + vec2(uTexelSize.x, 0.0)).rgb;
  vec3 diagonalA = texture2D(uTexSampler, vTexSamplingCoord + vec2(-uTexelSize.x, -uTexelSize.y)).rgb;
  vec3 diagonalB = texture2D(uTexSampler, vTexSamplingCoord + vec2(uTexelSize.x, uTexelSize.y)).rgb;
  vec3 diagonalC = texture2D(uTexSampler, vTexSamplingCoord + vec2(uTexelSize.x, -uTexelSize.y)).rgb;
  vec3 diagonalD = texture2D(uTexSampler, vTexSamplingCoord + vec2(-uTexelSize.x, uTexelSize.y)).rgb;

  vec3 crossBlur = (up + down + left + right) * 0.25;
  vec3 diagonalBlur = (diagonalA + diagonalB + diagonalC + diagonalD) * 0.25;
  vec3 softBlur = mix(crossBlur, diagonalBlur, 0.18);

  float centerLuma = luma(center);
  float edge = abs(luma(left) - luma(right)) + abs(luma(up) - luma(down));
  edge += (abs(luma(diagonalA) - luma(diagonalB)) + abs(luma(diagonalC) - luma(diagonalD))) * 0.35;
  edge = smoothstep(0.014, 0.118, edge);

  float adaptiveStrength = uStrength * edge;

  vec3 sharpened = center + (center - softBlur) * (1.32 * adaptiveStrength);
  vec3 neighborMin = min(min(up, down), min(left, right));
  vec3 neighborMax = max(max(up, down), max(left, right));
  float haloRoom = 0.050 * uStrength;
  sharpened = clamp(sharpened, neighborMin - vec3(haloRoom), neighborMax + vec3(haloRoom));

  float darkLineMask = edge * (1.0 - smoothstep(0.24, 0.72, centerLuma));
  sharpened -= vec3(0.032 * uStrength * darkLineMask);
  sharpened = softLight(sharpened, 0.008 * uStrength * edge);

  float saturationBoost = 0.018 * uStrength;
  float gray = luma(sharpened);
  sharpened = mix(vec3(gray), sharpened, 1.0 + saturationBoost);

  vec3 outputColor = mix(center, sharpened, 1.0);
  gl_FragColor = vec4(clamp(outputColor, 0.0, 1.0), centerSample.a);
}
"""
    }
}
