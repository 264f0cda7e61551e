/*
 * Fullscreen player screen, composed inside the caller's BoxWithConstraints: a video surface is
 * drawn when a player exists, with PlayerOverlay above it. Apart from exoPlayer, each parameter
 * goes to the overlay unchanged. The overlay is fixed to fullscreen mode, and its restart action
 * is built here from onSeek.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.runtime.Composable
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun BoxWithConstraintsScope.FullscreenPlayerContent(
    exoPlayer: ExoPlayer?,
    title: String,
    subtitle: String,
    isPlaying: Boolean,
    showControls: Boolean,
    videoUrl: String,
    episodes: List<String>,
    isLoading: Boolean,
    isMuted: Boolean,
    volume: Float,
    repeatMode: Int,
    aspectMode: Int,
    captionStyle: CaptionStyle,
    sourceLabel: String?,
    videoSize: VideoSize?,
    currentPosition: Long,
    duration: Long,
    onBackClick: () -> Unit,
    onPlayPauseClick: () -> Unit,
    onSeek: (Long) -> Unit,
    onNextClick: () -> Unit,
    onPreviousClick: () -> Unit,
    onEpisodeClick: (String) -> Unit,
    onGestureOverlay: @Composable (Int) -> Unit,
    onPlayerError: () -> Unit,
    onMuteClick: () -> Unit,
    onVolumeChange: (Float) -> Unit,
    onZoomClick: (Float) -> Unit,
    episodesList: List<String>,
    danmakuText: String,
    onDanmakuToggle: (Boolean) -> Unit,
    onDanmakuSendClick: (String) -> Unit
) {
    // When exoPlayer is null, no video surface is composed and the overlay is drawn on its own.
    if (exoPlayer != null) {
        VideoPlayer(player = exoPlayer)
    }

    // It is emitted after the video, so in the enclosing box the controls draw on top of the
    // picture.
    PlayerOverlay(
        title = title,
        subtitle = subtitle,
        isPlaying = isPlaying,
        showControls = showControls,
        videoUrl = videoUrl,
        episodes = episodes,
        isLoading = isLoading,
        isMuted = isMuted,
        volume = volume,
        repeatMode = repeatMode,
        aspectMode = aspectMode,
        captionStyle = captionStyle,
        sourceLabel = sourceLabel,
        videoSize = videoSize,
        currentPosition = currentPosition,
        duration = duration,
        onBackClick = onBackClick,
        onPlayPauseClick = onPlayPauseClick,
        onSeek = onSeek,
        onNextClick = onNextClick,
        onPreviousClick = onPreviousClick,
        onRestartClick = { onSeek(0L) },
        onEpisodeClick = onEpisodeClick,
        onGestureOverlay = onGestureOverlay,
        onPlayerError = onPlayerError,
        onMuteClick = onMuteClick,
        onVolumeChange = onVolumeChange,
        onZoomClick = onZoomClick,
        isFullscreen = true,
        episodesList = episodesList,
        danmakuText = danmakuText,
        onDanmakuToggle = onDanmakuToggle,
        onDanmakuSendClick = onDanmakuSendClick
    )
}
