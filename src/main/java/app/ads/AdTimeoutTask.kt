package app.ads

import android.util.Log
import kotlin.jvm.internal.Ref

/**
 * Posted when a rewarded ad is requested (RewardAdAction waits 12 s): if the ad has not shown by
 * then, the flow ends without the reward. [kind] is the flow it guards; the pre-play prompt (0) is
 * the only one the app starts.
 */
class AdTimeoutTask(
    private val placementId: String,
    private val rewarded: Ref.BooleanRef,
    private val timeoutTask: Ref.ObjectRef<Runnable>,
    private val activeAd: Ref.ObjectRef<Any?>,
    private val onFinish: (Boolean) -> Unit,
    private val finished: Ref.BooleanRef,
    private val kind: Int
) : Runnable {
    override fun run() {
        if (!finished.element) Log.w("NFM_AD", "reward timed out placement=$placementId kind=$kind")
        AdManager.finishReward(rewarded, timeoutTask, activeAd, onFinish, finished)
    }
}
