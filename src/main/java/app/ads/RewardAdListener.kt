package app.ads

import android.util.Log
import com.juyi.starlink.StarLinkReward
import kotlin.jvm.internal.Ref

/**
 * Hears one rewarded ad: shows it once loaded, stops the load timeout once it shows, marks
 * [rewarded] and calls [onReward] when the reward is earned, and ends the flow through
 * [AdManager.finishReward] on close or failure.
 */
class RewardAdListener(
    private val rewarded: Ref.BooleanRef,
    private val timeoutTask: Ref.ObjectRef<Runnable>,
    private val activeAd: Ref.ObjectRef<Any?>,
    private val onFinish: (Boolean) -> Unit,
    private val finished: Ref.BooleanRef,
    private val placementId: String,
    private val onReward: () -> Unit
) : StarLinkReward.Listener {
    override fun onAdLoaded() {
        // A load that answers after the timeout ended the flow is not shown.
        if (finished.element) return
        activeAd.element = AdManager.currentReward
        AdManager.currentReward?.showRewardAd()
    }

    override fun onAdShow() {
        timeoutTask.element?.let(AdManager.mainHandler::removeCallbacks)
    }

    override fun onReward() {
        rewarded.element = true
        onReward.invoke()
    }

    override fun onAdClose() {
        AdManager.finishReward(rewarded, timeoutTask, activeAd, onFinish, finished)
    }

    override fun onAdFailed(code: Int, message: String?) {
        Log.w("NFM_AD", "reward failed placement=$placementId code=$code $message")
        AdManager.finishReward(rewarded, timeoutTask, activeAd, onFinish, finished)
    }
}
