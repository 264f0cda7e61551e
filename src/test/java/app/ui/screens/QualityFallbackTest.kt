/*
 * Checks the video quality fallback without a player. resolveFallbackLevel is called directly, and
 * PlayerHeaderAnalyticsListener is given hand-made callbacks while it writes into Compose states
 * that the test owns. These states are the chosen level, the effect level, the video size, the
 * message and a dropped-frame counter. Each listener the test builds shares the same fields, so
 * assertions read them straight after each callback.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.test.core.app.ApplicationProvider
import com.brivivex.shop.jy.PlayerHeaderAnalyticsListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The picture level's fall-backs, as the player's analytics listener runs them. */
@RunWith(RobolectricTestRunner::class)
class QualityFallbackTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Starts at 4, the strongest level in the order the first test states.
     */
    private val level = mutableIntStateOf(4)
    private val effectLevel = mutableIntStateOf(0)
    private val size = mutableStateOf<VideoSize?>(null)
    private val toast = mutableStateOf<String?>(null)
    /**
     * Dropped-frame tally that the listener writes; setting it to 0 starts a fresh count.
     */
    private val drops = mutableIntStateOf(0)
    /**
     * One empty EventTime is passed to every callback; the tests vary only the other arguments.
     */
    private val eventTime = AnalyticsListener.EventTime(0, Timeline.EMPTY, 0, null, 0, Timeline.EMPTY, 0, null, 0, 0)

    /**
     * cap is the device's limit; each call builds a new listener over the same state fields.
     */
    private fun listener(cap: Int) = PlayerHeaderAnalyticsListener(cap, size, level, effectLevel, toast, context, drops)

    @Test
    fun levelsFallBackInStrengthOrderWithinTheDeviceCap() {
        // Order: off 0 < light 1 < enhance 2 < strong 5 < AI 4; unknown numbers count as off.
        assertEquals(4, resolveFallbackLevel(4, 4))
        // Each result is the weaker of the two levels in the stated order: (4, 5) gives 5 because
        // strong 5 ranks below AI 4, and (5, 2) gives enhance 2.
        assertEquals(5, resolveFallbackLevel(4, 5))
        assertEquals(2, resolveFallbackLevel(5, 2))
        assertEquals(2, resolveFallbackLevel(2, 4))
        assertEquals(0, resolveFallbackLevel(4, 0))
        // 3 is not in the order, so it counts as off and the result is 0.
        assertEquals(0, resolveFallbackLevel(3, 4))
    }

    @Test
    fun droppedFramesStepTheLevelDownThenSwitchItOffForTwelveHours() {
        val analytics = listener(cap = 4)
        // Six drops in 1000 ms step AI 4 down to strong 5 and set the message.
        analytics.onDroppedVideoFrames(eventTime, 6, 1000)
        assertEquals(5, level.intValue)
        assertEquals("画质增强负载较高，已切回强力", toast.value)

        level.intValue = 2
        // Enhance, with the counter cleared, so the next calls count from zero.
        drops.intValue = 0
        analytics.onDroppedVideoFrames(eventTime, 13, 1000)
        // Thirteen drops keep enhance 2; a single further drop after them switches the level off.
        assertEquals(2, level.intValue)
        analytics.onDroppedVideoFrames(eventTime, 1, 1000)
        assertEquals(0, level.intValue)
        // The protection this sets holds the device's tier at off.
        assertEquals(0, qualityTierForDevice(context))
    }

    @Test
    fun videoSizeAboveFullHdHoldsTheEffectAtEnhanceAndSaysSoOnce() {
        val analytics = listener(cap = 4)
        // 1920×1080 is not above full HD, so the effect stays at the cap 4 and no message is set.
        analytics.onVideoSizeChanged(eventTime, VideoSize(1920, 1080))
        assertEquals(4, effectLevel.intValue)
        assertNull(toast.value)

        // 3840×2160 is above full HD: the size is stored, the effect is held at enhance 2 and a
        // message ending in 增强 is set.
        analytics.onVideoSizeChanged(eventTime, VideoSize(3840, 2160))
        assertEquals(VideoSize(3840, 2160), size.value)
        assertEquals(2, effectLevel.intValue)
        assertTrue(toast.value!!.endsWith("增强"))

        // The message is cleared so that any repeat would show as non-null.
        toast.value = null
        analytics.onVideoSizeChanged(eventTime, VideoSize(3840, 2160))
        // The same size again sets no second message, and VideoSize.UNKNOWN leaves the last known
        // size in place.
        analytics.onVideoSizeChanged(eventTime, VideoSize.UNKNOWN)
        assertNull(toast.value)
        assertEquals(VideoSize(3840, 2160), size.value)

        // A lower device cap is no size matter: the effect follows the cap, without a message.
        listener(cap = 5).onVideoSizeChanged(eventTime, VideoSize(1280, 720))
        assertEquals(5, effectLevel.intValue)
        assertNull(toast.value)
    }
}
