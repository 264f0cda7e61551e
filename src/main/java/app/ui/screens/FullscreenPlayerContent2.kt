/*
 * Wraps FullscreenPlayerContent in a full-size black BoxWithConstraints after calling
 * fullscreenDialogWindowEffect, forwarding each of its 32 parameters unchanged by name. It holds
 * no state of its own: playback position, duration, controls visibility, current episode, speed
 * and quality options all come from the caller, and each user action goes back out through the
 * matching callback. Any change to FullscreenPlayerContent's parameter list has to be mirrored
 * here.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import app.ai.deblur.QualityState

@Composable
fun FullscreenPlayerContent2(
    player: ExoPlayer,
    title: String,
    subtitle: String,
    isPlaying: Boolean,
    isMuted: Boolean,
    videoUrl: String,
    episodes: List<Episode>,
    showControls: Boolean,
    isFullscreen: Boolean,
    playbackSpeed: Float,
    currentIndex: Int,
    totalCount: Int,
    playerState: QualityState,
    coverUrl: String,
    videoSize: VideoSize,
    position: Long,
    duration: Long,
    onBack: () -> Unit,
    onPlayPause: () -> Unit,
    onSeek: (Long) -> Unit,
    onMute: () -> Unit,
    onFullscreen: () -> Unit,
    onEpisodeSelect: (Int) -> Unit,
    content: ((List<app.network.model.Review>, Boolean, String?) -> Unit)?,
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
    onSpeedChange: (Float) -> Unit,
    onQualityChange: (QualityOption) -> Unit,
    qualityOptions: List<QualityOption>,
    summary: String,
    onShare: (String) -> Unit,
    onLike: (Boolean) -> Unit
) {
    // Runs on every composition of this wrapper, ahead of the player content it encloses.
    fullscreenDialogWindowEffect()
    // The black fill shows wherever the inner player content draws nothing, so uncovered areas
    // never show what lies behind the screen.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Pure pass-through with no defaults or transformations; content may be null and is handed
        // on as is, leaving how null is treated to FullscreenPlayerContent.
        FullscreenPlayerContent(
            player = player,
            title = title,
            subtitle = subtitle,
            isPlaying = isPlaying,
            isMuted = isMuted,
            videoUrl = videoUrl,
            episodes = episodes,
            showControls = showControls,
            isFullscreen = isFullscreen,
            playbackSpeed = playbackSpeed,
            currentIndex = currentIndex,
            totalCount = totalCount,
            playerState = playerState,
            coverUrl = coverUrl,
            videoSize = videoSize,
            position = position,
            duration = duration,
            onBack = onBack,
            onPlayPause = onPlayPause,
            onSeek = onSeek,
            onMute = onMute,
            onFullscreen = onFullscreen,
            onEpisodeSelect = onEpisodeSelect,
            content = content,
            onRetry = onRetry,
            onDismiss = onDismiss,
            onSpeedChange = onSpeedChange,
            onQualityChange = onQualityChange,
            qualityOptions = qualityOptions,
            summary = summary,
            onShare = onShare,
            onLike = onLike
        )
    }
}
