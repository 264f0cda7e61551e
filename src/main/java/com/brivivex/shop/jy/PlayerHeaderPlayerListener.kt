/*
 * Keeps the player header's Compose state in step with ExoPlayer callbacks. Event batches, size
 * changes and play-state changes are routed to adjustResolutionForSize and/or syncPlayerState.
 * onPlaybackStateChanged also marks readiness, clears the error, and performs a one-time resume
 * seek on the first ready state. With auto-next on, it also starts the next episode once per
 * episode when playback ends. onPlayerError turns enhancement off with a twelve-hour disable time,
 * then either returns early via submitOnce with retryAction or shows a message chosen by error
 * code.
 */
package com.brivivex.shop.jy

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import app.ui.screens.PlayerPageState
import app.ui.screens.adjustResolutionForSize
import app.ui.screens.findNextEpisode
import app.ui.screens.setState as setFlagState
import app.ui.screens.submitOnce
import app.ui.screens.syncPlayerState
import com.brivivex.shop.jy.data.remote.EpisodeDto

class PlayerHeaderPlayerListener(
    private val context: Context,
    private val enhancementLevel: MutableIntState,
    private val toastMessage: MutableState<String?>,
    private val pageState: PlayerPageState,
    playerKey: String,
    private val listenerSlot: MutableState<Any?>,
    private val retryAction: () -> Unit,
    private val submittingState: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val bufferingState: MutableState<Boolean>,
    private val exoPlayer: ExoPlayer,
    private val autoNextEnabled: Boolean,
    private val readyFlag: MutableState<Boolean>,
    private val resumeHandled: MutableState<Boolean>,
    private val resumePositionState: MutableState<Long>,
    private val seekPositionState: MutableState<Long>,
    private val qualityCap: Int,
    private val resolutionState: MutableState<VideoSize?>,
    private val resolutionLevel: MutableIntState,
    private val onSyncChange: (Any?) -> Unit,
    private val durationState: MutableState<Long>,
    private val positionState: MutableState<Long>,
    private val playingState: MutableState<Boolean>,
    private val lastEpisodeId: MutableState<String?>,
    private val onNextEpisode: (EpisodeDto) -> Unit,
) : Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        // Each event batch passes force = false to the sync; the ready transition is the only call
        // here that passes true.
        adjustResolutionForSize(
            qualityCap = qualityCap,
            resolutionState = resolutionState,
            enhancementLevel = enhancementLevel,
            resolutionLevel = resolutionLevel,
            toastMessage = toastMessage,
            size = player.videoSize,
        )
        syncPlayerState(
            player = exoPlayer,
            onSyncChange = onSyncChange,
            durationState = durationState,
            positionState = positionState,
            resumePositionState = resumePositionState,
            playingState = playingState,
            bufferingState = bufferingState,
            force = false,
        )
    }

    override fun onVideoSizeChanged(size: VideoSize) {
        adjustResolutionForSize(
            qualityCap = qualityCap,
            resolutionState = resolutionState,
            enhancementLevel = enhancementLevel,
            resolutionLevel = resolutionLevel,
            toastMessage = toastMessage,
            size = size,
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        playingState.value = isPlaying
        syncPlayerState(
            player = exoPlayer,
            onSyncChange = onSyncChange,
            durationState = durationState,
            positionState = positionState,
            resumePositionState = resumePositionState,
            playingState = playingState,
            bufferingState = bufferingState,
            force = false,
        )
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        val isBuffering = playbackState == Player.STATE_BUFFERING
        // Buffering is true only in STATE_BUFFERING, so READY, ENDED and IDLE all clear it.
        setFlagState(bufferingState, isBuffering)
        if (playbackState == Player.STATE_READY) {
            // The flag is written only on the first ready transition.
            if (!readyFlag.value) {
                readyFlag.value = true
            }
            errorMessage.value = null
            // The resume seek runs only while resumeHandled is false and only for saved positions
            // beyond 2 s.
            if (!resumeHandled.value && pageState.resumePositionMs > 2_000L) {
                val resumeTarget = pageState.resumePositionMs
                // An unknown or non-positive duration counts as 0. That makes nearEnd false and
                // safeMax 0, so the target is 0 and no seek happens.
                val total = exoPlayer.duration.takeIf { it > 0L && it != C.TIME_UNSET } ?: 0L
                // Restart from the beginning when resuming would land right at the end.
                val nearEnd = total > 15_000L && resumeTarget >= total - 8_000L
                val target = if (nearEnd) {
                    0L
                } else {
                    // Otherwise playback stays 3 s short of the end. For example, total 10,000 and
                    // resume 9,000 is not near the end (total ≤ 15,000), so safeMax is 7,000 and
                    // the target is 7,000.
                    val safeMax = (total - 3_000L).coerceAtLeast(0L)
                    resumeTarget.coerceAtMost(safeMax)
                }
                // A target of 0 only marks the resume as handled, without seeking.
                if (target > 0L) {
                    exoPlayer.seekTo(target)
                    resumePositionState.value = target
                    seekPositionState.value = target
                }
                // This is set even when no seek happened, so later ready states after seeks or
                // rebuffering do not resume again.
                resumeHandled.value = true
            }
            adjustResolutionForSize(
                qualityCap = qualityCap,
                resolutionState = resolutionState,
                enhancementLevel = enhancementLevel,
                resolutionLevel = resolutionLevel,
                toastMessage = toastMessage,
                size = exoPlayer.videoSize,
            )
            syncPlayerState(
                player = exoPlayer,
                onSyncChange = onSyncChange,
                durationState = durationState,
                positionState = positionState,
                resumePositionState = resumePositionState,
                playingState = playingState,
                bufferingState = bufferingState,
                force = true,
            )
        }
        if (autoNextEnabled && playbackState == Player.STATE_ENDED) {
            // lastEpisodeId stops a repeated ENDED for the same episode from starting auto-next
            // twice; nothing happens when findNextEpisode returns null.
            if (lastEpisodeId.value != pageState.episodeId) {
                lastEpisodeId.value = pageState.episodeId
                findNextEpisode(pageState.episodes, pageState.episodeId)?.let { next ->
                    onNextEpisode(next)
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Enhancement is switched off before any retry handling, whatever the retry outcome.
        if (enhancementLevel.intValue != 0) {
            toastMessage.value = "播放异常，已自动关闭画质增强"
            val prefs = context.getSharedPreferences("new_lantator_settings", Context.MODE_PRIVATE)
            prefs.edit().putLong("quality_enhancement_disabled_until", System.currentTimeMillis() + 12L * 60L * 60L * 1000L).apply()
            enhancementLevel.intValue = 0
        }
        val httpError = generateSequence(error as Throwable) { it.cause }
            .filterIsInstance<HttpDataSource.InvalidResponseCodeException>()
            .firstOrNull()
        error.errorCodeName
        // When submitOnce returns true, the method returns without setting an error message or
        // clearing buffering here.
        if (submitOnce(retryAction, submittingState, errorMessage, bufferingState)) {
            return
        }
        // Error codes are grouped into source access, decoding, parsing and timeout failures, each
        // with its own message; any other code gets a generic retry message.
        errorMessage.value = when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS,
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND,
            -> "视频源无法访问"
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED,
            PlaybackException.ERROR_CODE_DECODING_FAILED,
            -> "当前设备不支持该视频格式"
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED,
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED,
            -> "视频格式解析失败"
            PlaybackException.ERROR_CODE_TIMEOUT -> "视频加载超时"
            else -> "播放失败，请重试"
        }
        setFlagState(bufferingState, false)
    }
}
