/*
 * Applies video enhancement effects to an ExoPlayer according to a quality level held in shared
 * state, and lowers the level when it cannot be used. adjust first normalises the level with
 * resolveFallbackLevel and refuses level 4 under the capability check. It then picks a video size
 * from state or from the player and sets the effects built for that level and size. If anything
 * inside that step throws, levels 5 and 4 become resolveFallbackLevel(2, qualityOption). Any other
 * level is set to 0 and its effects are cleared. A toast message is set in both cases.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Effect
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import app.ai.deblur.QualityState

/**
 * 根据当前画质选项和视频尺寸为播放器套用画质增强效果。
 *
 * @property player 当前播放器实例，为空时说明播放器还未创建。
 * @property qualityOption 当前用户画质选项。
 * @property levelState 当前生效的画质编号。
 * @property capabilityState 当前设备的画质能力状态。
 * @property toastState 当前提示文本状态。
 * @property videoSizeState 当前视频原始尺寸状态。
 * @property effectLevelState 当前视频增强实际生效档位。
 */
class VideoQualityAdjuster(
    private val player: ExoPlayer?,
    private val qualityOption: Int,
    private val levelState: MutableIntState,
    private val capabilityState: State<QualityState>,
    private val toastState: MutableState<String?>,
    private val videoSizeState: MutableState<VideoSize?>,
    private val effectLevelState: MutableIntState
) {
    /**
     * 按当前画质编号套用视频效果，失败时回退画质并提示。
     */
    fun adjust() {
        // Without a player nothing is changed, including the level state.
        val currentPlayer = player ?: return
        val currentLevel = resolveFallbackLevel(levelState.intValue, qualityOption)
        // The state is written only when normalisation actually changed the level.
        if (currentLevel != levelState.intValue) {
            levelState.intValue = currentLevel
        }
        val quality = capabilityState.value
        // Level 4 is refused once the device check has answered without finding the model fast
        // enough. The level is then recomputed from 5 and no effect is applied.
        if (currentLevel == 4 && !quality.fallback && (quality.supported || quality.message.isNotBlank())) {
            toastState.value = "当前设备暂不支持该画质，已切回强力"
            levelState.intValue = resolveFallbackLevel(5, qualityOption)
            return
        }
        val adjustFailure = runCatching {
            // 优先使用已确认的真实尺寸，未就绪时补取播放器当前尺寸。
            val adjustedSize = when {
                videoSizeState.value.hasValidSize() -> videoSizeState.value
                currentPlayer.videoSize.hasValidSize() -> {
                    // Errors thrown here go to the same failure handling as the effect call below.
                    adjustResolutionForSize(
                        qualityCap = qualityOption,
                        resolutionState = videoSizeState,
                        enhancementLevel = levelState,
                        resolutionLevel = effectLevelState,
                        toastMessage = toastState,
                        size = currentPlayer.videoSize
                    )
                    currentPlayer.videoSize
                }
                else -> VideoSize.UNKNOWN
            }
            // This uses the local currentLevel, so a change that adjustResolutionForSize makes to
            // levelState does not affect this call.
            currentPlayer.setVideoEffects(buildVideoEffects(currentLevel, adjustedSize, quality.fallback))
        }

        val failure = adjustFailure.exceptionOrNull()
        if (failure != null) {
            when (currentLevel) {
                5, 4 -> {
                    toastState.value = "当前设备不支持该画质，已切回增强"
                    levelState.intValue = resolveFallbackLevel(2, qualityOption)
                }
                else -> {
                    toastState.value = "当前设备不支持该画质增强，已关闭"
                    levelState.intValue = 0
                    // Clearing the effects is wrapped as well, so a second failure is ignored and
                    // the level stays 0.
                    runCatching {
                        currentPlayer.setVideoEffects(emptyList<Effect>())
                    }
                }
            }
        }
    }

}
