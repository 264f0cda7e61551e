/*
 * Feeds video sizes from ExoPlayer analytics events into adjustResolutionForSize and lowers the
 * enhancement level when frames drop. Sizes come from the reported video size, a new input format,
 * or a track change; for a track change, a selected video track is preferred over any video track,
 * with VideoSize.UNKNOWN as the fallback. Dropped frames add up in the shared frameDropCount. Once
 * the count reaches a threshold tied to the level, level 4 moves to resolveFallbackLevel(5,
 * qualityCap) and level 5 moves to resolveFallbackLevel(2, qualityCap). Any other level goes to 0,
 * and a twelve-hour disable time is stored in shared preferences, each step with a toast.
 */
package com.brivivex.shop.jy

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import app.ui.screens.adjustResolutionForSize
import app.ui.screens.hasValidSize
import app.ui.screens.resolveFallbackLevel
import app.ui.screens.toVideoSize

class PlayerHeaderAnalyticsListener(
    private val qualityCap: Int,
    private val resolutionState: MutableState<VideoSize?>,
    private val enhancementLevel: MutableIntState,
    private val resolutionLevel: MutableIntState,
    private val toastMessage: MutableState<String?>,
    private val context: Context,
    private val frameDropCount: MutableIntState,
) : AnalyticsListener {
    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, videoSize: VideoSize) {
        adjustResolutionForSize(
            qualityCap = qualityCap,
            resolutionState = resolutionState,
            enhancementLevel = enhancementLevel,
            resolutionLevel = resolutionLevel,
            toastMessage = toastMessage,
            size = videoSize,
        )
    }

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        val size = format.toVideoSize()
        adjustResolutionForSize(
            qualityCap = qualityCap,
            resolutionState = resolutionState,
            enhancementLevel = enhancementLevel,
            resolutionLevel = resolutionLevel,
            toastMessage = toastMessage,
            size = size,
        )
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
        // Prefer a selected video track, then any video track with a usable size.
        val selection = tracks.groups.firstNotNullOfOrNull { group ->
            if (group.type != C.TRACK_TYPE_VIDEO || !group.isSelected) return@firstNotNullOfOrNull null
            // Inside a selected video group, only the tracks that are individually selected are
            // checked, and the first one with a valid size wins.
            for (index in 0 until group.length) {
                if (group.isTrackSelected(index)) {
                    val size = group.getTrackFormat(index).toVideoSize()
                    if (size.hasValidSize()) return@firstNotNullOfOrNull size
                }
            }
            null
        } ?: tracks.groups.firstNotNullOfOrNull { group ->
            if (group.type != C.TRACK_TYPE_VIDEO) return@firstNotNullOfOrNull null
            // The fallback pass accepts any video track with a valid size, whether or not it is
            // selected.
            for (index in 0 until group.length) {
                val size = group.getTrackFormat(index).toVideoSize()
                if (size.hasValidSize()) return@firstNotNullOfOrNull size
            }
            null
        } ?: VideoSize.UNKNOWN
        adjustResolutionForSize(
            qualityCap = qualityCap,
            resolutionState = resolutionState,
            enhancementLevel = enhancementLevel,
            resolutionLevel = resolutionLevel,
            toastMessage = toastMessage,
            size = selection,
        )
    }

    override fun onDroppedVideoFrames(
        eventTime: AnalyticsListener.EventTime,
        droppedFrames: Int,
        elapsedMs: Long,
    ) {
        // While enhancement is off, dropped frames are not counted at all.
        if (enhancementLevel.intValue == 0) return
        frameDropCount.intValue += droppedFrames
        // Dropped frames tolerated before stepping the enhancement level down.
        val dropThreshold = when (resolveFallbackLevel(enhancementLevel.intValue, 4)) {
            4 -> 6
            2 -> 14
            1 -> 18
            else -> Int.MAX_VALUE
        }
        // frameDropCount is not reset in this listener, so the next report compares the
        // accumulated count against the new level's threshold.
        if (frameDropCount.intValue >= dropThreshold) {
            when (enhancementLevel.intValue) {
                4 -> {
                    toastMessage.value = "画质增强负载较高，已切回强力"
                    enhancementLevel.intValue = resolveFallbackLevel(5, qualityCap)
                }
                5 -> {
                    toastMessage.value = "强力画质负载较高，已切回增强"
                    enhancementLevel.intValue = resolveFallbackLevel(2, qualityCap)
                }
                else -> {
                    toastMessage.value = "检测到掉帧，已自动关闭画质增强"
                    val prefs = context.getSharedPreferences("new_lantator_settings", Context.MODE_PRIVATE)
                    // The disable time is now plus 12 × 60 × 60 × 1000 = 43,200,000 ms, which is
                    // twelve hours.
                    prefs.edit().putLong("quality_enhancement_disabled_until", System.currentTimeMillis() + 12L * 60L * 60L * 1000L).apply()
                    enhancementLevel.intValue = 0
                }
            }
        }
    }
}
