package app.ads

import android.os.Handler
import android.os.Looper
import com.juyi.starlink.StarLinkReward
import com.juyi.starlink.StarLinkSplash
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * The app's StarLink state: whether the SDK was initialised and with which app id, the splash and
 * rewarded ads in flight, and how an ad flow ends (once, whichever of close, failure or timeout
 * comes first).
 */
object AdManager {
    /** Set once StarLink initialised with [placementId]; a failed init clears it so a later start retries. */
    val shownFlag = AtomicBoolean(false)

    /** The app id StarLink was initialised with. */
    @Volatile
    var placementId: String? = null

    /** Ad callbacks and the rewarded timeout run here. */
    val mainHandler = Handler(Looper.getMainLooper())

    var currentSplash: StarLinkSplash? = null
    var currentReward: StarLinkReward? = null

    /**
     * Ends the splash flow the first time it is called for [guard]; [dismiss] hears whether the ad
     * was shown, which the listener records by putting the splash into [shown].
     */
    fun finishSplash(guard: Ref.ObjectRef<Any?>, dismiss: (Boolean) -> Unit, shown: Ref.ObjectRef<Any?>) {
        if (guard.element != null) return
        guard.element = true
        dismiss(shown.element != null)
    }

    /**
     * Ends a rewarded flow once ([finished]): stops its timeout, destroys the ad and tells [onFinish]
     * whether the reward was earned.
     */
    fun finishReward(
        rewarded: Ref.BooleanRef,
        timeoutTask: Ref.ObjectRef<Runnable>,
        activeAd: Ref.ObjectRef<Any?>,
        onFinish: (Boolean) -> Unit,
        finished: Ref.BooleanRef
    ) {
        if (finished.element) return
        finished.element = true
        timeoutTask.element?.let(mainHandler::removeCallbacks)
        runCatching { currentReward?.destroy() }
        currentReward = null
        activeAd.element = null
        onFinish(rewarded.element)
    }
}
