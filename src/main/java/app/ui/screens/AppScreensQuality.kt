@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.common.Effect
import androidx.media3.common.Format
import androidx.media3.common.VideoSize
import androidx.media3.effect.Contrast
import androidx.media3.effect.HslAdjustment
import app.ai.deblur.QualityState
import app.util.AutoCloseables
import com.brivivex.shop.jy.video.Anime4KLightEffect
import com.brivivex.shop.jy.video.RealtimeAiEnhancementEffect
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.Interpreter

/**
 * The level that runs for a preferred level [preference] on a device whose highest level is
 * [fallback]: the weaker of the two in QualityMode's order (so 4, AI, under a cap of 5, 强力, runs
 * as 5). A number that names no level counts as off.
 */
fun resolveFallbackLevel(preference: Int, fallback: Int): Int =
    QualityMode.entries[minOf(QualityMode.of(preference).ordinal, QualityMode.of(fallback).ordinal)].level

// Above 1080p every shader pass costs too much per frame: there the level stays at 增强 at most.
private const val FULL_QUALITY_MAX_PIXELS = 1920L * 1080L

private fun levelForSize(level: Int, size: VideoSize?): Int =
    if (size.hasValidSize() && size!!.width.toLong() * size.height > FULL_QUALITY_MAX_PIXELS) {
        resolveFallbackLevel(level, QualityMode.ENHANCE.level)
    } else {
        level
    }

/** True for a size the decoder has really reported (VideoSize.UNKNOWN is 0 x 0). */
fun VideoSize?.hasValidSize(): Boolean = this != null && width > 0 && height > 0

/** The size of a video track's format; VideoSize.UNKNOWN while the format doesn't say. */
fun Format.toVideoSize(): VideoSize =
    if (width > 0 && height > 0) VideoSize(width, height, pixelWidthHeightRatio) else VideoSize.UNKNOWN

/**
 * Takes a size that the player reports: keeps a new real size in [resolutionState] and sets
 * [resolutionLevel] to the level that runs for it, the selected [enhancementLevel] within the
 * device's [qualityCap] and within the size rule (above 1080p, 增强 at most). When the size is what
 * lowers the level, [toastMessage] says so, once per size.
 */
fun adjustResolutionForSize(
    qualityCap: Int,
    resolutionState: MutableState<VideoSize?>,
    enhancementLevel: MutableIntState,
    resolutionLevel: MutableIntState,
    toastMessage: MutableState<String?>,
    size: VideoSize,
) {
    // The player reports sizes at every event, often still unknown: those change nothing.
    if (!size.hasValidSize()) return
    val isNewSize = size != resolutionState.value
    if (isNewSize) resolutionState.value = size
    val level = resolveFallbackLevel(enhancementLevel.intValue, qualityCap)
    val effective = levelForSize(level, size)
    if (effective != level && (isNewSize || resolutionLevel.intValue != effective)) {
        toastMessage.value = "视频分辨率较高，画质增强已降为${QualityMode.of(effective).title}"
    }
    if (resolutionLevel.intValue != effective) resolutionLevel.intValue = effective
}

// The strengths of each level's passes; off has none.
private val qualityProfiles = listOf(
    QualityEnhancementProfile(QualityMode.LIGHT, 0.45f, 0f, 0f, 0f, 0f),
    QualityEnhancementProfile(QualityMode.ENHANCE, 0.7f, 0.5f, 0f, 0.03f, 3f),
    QualityEnhancementProfile(QualityMode.STRONG, 0.95f, 0.8f, 0.55f, 0.06f, 6f),
    QualityEnhancementProfile(QualityMode.AI, 0.5f, 0.45f, 0.3f, 0.04f, 4f),
)

/**
 * The player's video effects for [level] on a video of [size]: the AI deblur (only where the
 * device check found the model fast enough, [fallback]), then the restore, refine and polish
 * sharpen passes and the contrast and saturation of the level's profile. Off gives no effects.
 */
fun buildVideoEffects(level: Int, size: VideoSize?, fallback: Boolean): List<Effect> {
    val mode = QualityMode.of(levelForSize(level, size))
    val profile = qualityProfiles.firstOrNull { it.mode == mode } ?: return emptyList()
    return buildList {
        if (mode == QualityMode.AI && fallback) add(RealtimeAiEnhancementEffect())
        // Sharpen modes: 2 is the halo-clamped deblur, 1 the edge-adaptive one, 3 the polish.
        if (profile.restoreStrength > 0f) add(Anime4KLightEffect(profile.restoreStrength, 2))
        if (profile.refineStrength > 0f) add(Anime4KLightEffect(profile.refineStrength, 1))
        if (profile.polishStrength > 0f) add(Anime4KLightEffect(profile.polishStrength, 3))
        if (profile.contrast != 0f) add(Contrast(profile.contrast))
        if (profile.saturation != 0f) add(HslAdjustment.Builder().adjustSaturation(profile.saturation).build())
    }
}

/**
 * The highest level this device runs well, from its memory and cores; 0 while the protection
 * that the player sets after dropped frames or a playback error (quality_enhancement_disabled_until)
 * lasts.
 */
fun qualityTierForDevice(context: Context): Int {
    val prefs = context.getSharedPreferences("new_lantator_settings", Context.MODE_PRIVATE)
    if (prefs.getLong("quality_enhancement_disabled_until", 0L) > System.currentTimeMillis()) return 0
    val activityManager = context.getSystemService(ActivityManager::class.java)
    val memory = ActivityManager.MemoryInfo().also { activityManager?.getMemoryInfo(it) }
    val gigabytes = Math.ceil(memory.totalMem / (1024.0 * 1024.0 * 1024.0))
    val cores = Runtime.getRuntime().availableProcessors()
    return when {
        activityManager?.isLowRamDevice == true -> QualityMode.LIGHT.level
        cores >= 8 && gigabytes >= 6 -> QualityMode.AI.level
        cores >= 6 && gigabytes >= 4 -> QualityMode.STRONG.level
        cores >= 4 -> QualityMode.ENHANCE.level
        else -> QualityMode.LIGHT.level
    }
}

object ResultUtils {
    /**
     * Checks the AI level on this device: loads the deblur model from the assets and times one run
     * on a blank frame. Throws when the model can't be loaded (this build ships no model asset);
     * loadAppInfo then reports the level as unsupported, with the error's message.
     */
    fun fetchQualityState(context: Context): QualityState {
        val model = context.assets.open("models/SRWNNdeBlur1.tflite").use { it.readBytes() }
        val buffer = ByteBuffer.allocateDirect(model.size).order(ByteOrder.nativeOrder()).put(model)
        buffer.rewind()
        Interpreter(buffer, Interpreter.Options().setNumThreads(2)).use { interpreter ->
            val inTensor = interpreter.getInputTensor(0)
            interpreter.resizeInput(0, AutoCloseables.normalizeShape(inTensor.shapeSignature()))
            interpreter.allocateTensors()
            val input = ByteBuffer.allocateDirect(interpreter.getInputTensor(0).numBytes()).order(ByteOrder.nativeOrder())
            val output = ByteBuffer.allocateDirect(interpreter.getOutputTensor(0).numBytes()).order(ByteOrder.nativeOrder())
            val startedAt = SystemClock.elapsedRealtime()
            interpreter.run(input, output)
            val elapsed = SystemClock.elapsedRealtime() - startedAt
            // The realtime program drops any run over 260 ms, so a slower device gets no AI level.
            return if (elapsed <= 260L) {
                QualityState(supported = true, message = "AI 推理 $elapsed ms", fallback = true)
            } else {
                QualityState(supported = true, message = "本机 AI 推理较慢（$elapsed ms）", fallback = false)
            }
        }
    }
}

// One option per level; those above the device's tier are off, and so is AI until the device check
// (when there is one, [quality]) has found the model fast enough.
private fun qualityEnhancementOptions(tier: Int, quality: QualityState?): List<QualityEnhancementOption> =
    QualityMode.entries.map { mode ->
        val allowed = resolveFallbackLevel(mode.level, tier) == mode.level
        val aiBlocked = mode == QualityMode.AI && quality != null && !quality.fallback
        val subtitle = when {
            !aiBlocked -> mode.subtitle
            quality!!.supported -> quality.message
            quality.message.isBlank() -> "正在检测设备能力"
            else -> "暂不可用：${quality.message}"
        }
        QualityEnhancementOption(mode.level, mode.title, subtitle, allowed && !aiBlocked)
    }

/**
 * The fullscreen player's quality panel, on the right over a scrim: the video's size, one row per
 * level ([level] marked, rows the device can't run dimmed) and the [hint] of the last change.
 * A tap on a row picks it ([onSelect]); a tap on the scrim closes the panel ([onDismiss]).
 */
@Composable
fun FullscreenQualityPanel(
    level: Int,
    tier: Int,
    quality: QualityState,
    videoSize: VideoSize,
    hint: String,
    onDismiss: () -> Unit,
    onSelect: (Int) -> Unit,
) {
    val options = remember(tier, quality) { qualityEnhancementOptions(tier, quality) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.35f))
            .clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss),
        contentAlignment = Alignment.CenterEnd,
    ) {
        Column(
            modifier = Modifier
                .width(280.dp)
                .fillMaxHeight()
                .background(Color(0xF0161A22))
                .clickable(remember { MutableInteractionSource() }, null) {}
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("画质增强", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            if (videoSize.hasValidSize()) {
                Text("视频 ${videoSize.width}×${videoSize.height}", color = Color.White.copy(alpha = 0.6f), fontSize = 12.sp)
            }
            options.forEach { option ->
                val selected = option.mode == level
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .alpha(if (option.enabled) 1f else 0.4f)
                        .clip(RoundedCornerShape(10.dp))
                        .border(1.dp, if (selected) accentColor else Color.White.copy(alpha = 0.15f), RoundedCornerShape(10.dp))
                        .clickable(enabled = option.enabled) { onSelect(option.mode) }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                ) {
                    Text(option.title, color = if (selected) accentColor else Color.White, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    Text(option.subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 11.sp)
                }
            }
            if (hint.isNotBlank()) {
                Text(hint, color = accentColor, fontSize = 12.sp)
            }
        }
    }
}

/**
 * The settings row of the default picture level: one chip per level, [fallbackLevel] selected,
 * chips above the device's [autoTier] disabled; a tap stores the picked level ([onChange]).
 */
@Composable
fun SettingsQualityEnhancementRow(fallbackLevel: Int, autoTier: Int, onChange: (Int) -> Unit) {
    val options = remember(autoTier) { qualityEnhancementOptions(autoTier, null) }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.AutoAwesome, contentDescription = null, tint = accentColor, modifier = Modifier.size(22.dp))
            Spacer(Modifier.width(12.dp))
            Column {
                Text("画质增强", color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text(
                    "${QualityMode.of(fallbackLevel).subtitle} · 本机最高${QualityMode.of(autoTier).title}",
                    color = subtitleColor,
                    fontSize = 12.sp,
                )
            }
        }
        Row(modifier = Modifier.padding(start = 34.dp, top = 8.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            options.forEach { option ->
                FilterChip(
                    selected = option.mode == fallbackLevel,
                    onClick = { onChange(option.mode) },
                    label = { Text(option.title, fontSize = 13.sp) },
                    enabled = option.enabled,
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = accentColor.copy(alpha = 0.15f),
                        selectedLabelColor = accentColor,
                    ),
                )
            }
        }
    }
}
