/*
 * Restarts an ExoPlayer on a new URL. It records the start time, resets the playing and error
 * flags and shows loading. Then it swaps in the new media item, applies the current speed and
 * prepares with play-when-ready.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

internal suspend fun playVideoCoroutine(player: ExoPlayer?, url: String, mimeType: String, startTime: MutableState<Long>, isPlaying: MutableState<Boolean>, episode: PlayerPageState, errorState: MutableState<String?>, showLoading: MutableState<Boolean>, speed: MutableState<Float>, isPreparing: MutableState<Boolean>) {
    // A null player or blank URL leaves every state untouched.
    if (player != null && !url.isBlank()) {
        val startAtMs = System.currentTimeMillis()
        startTime.value = startAtMs
        isPlaying.value = false
        errorState.value = null
        showLoading.value = true
        player.stop()
        player.clearMediaItems()
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .apply {
                // The MIME type is set only when non-blank; otherwise the player infers the type
                // from the URI.
                if (!mimeType.isBlank()) setMimeType(mimeType)
            }
            .build()
        player.setMediaItem(mediaItem)
        player.setPlaybackSpeed(speed.value)
        player.setPlayWhenReady(true)
        player.prepare()
        // prepare is asynchronous, so this flag clears before the media is actually ready.
        isPreparing.value = false
    }
}
