/*
 * Runs a rewarded preplay ad as a no-argument action, or skips straight to updating the player
 * states when no ad can be shown. The timeout task and the ad listener share the finished,
 * rewarded, timeout and active-ad refs. Both end the flow through onFinish.
 */
package app.ui.screens

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import com.juyi.starlink.StarLinkReward
import com.juyi.starlink.req.RewardStarLinkRequest
import com.brivivex.shop.jy.data.remote.AdConfigDto
import com.brivivex.shop.jy.data.remote.AppConfigDto
import app.ads.AdManager
import app.ads.AdTimeoutTask
import app.ads.RewardAdListener
import kotlin.jvm.internal.Ref

internal class RewardAdAction(
    private val context: Context,
    private val rewardedState: MutableState<Boolean>,
    private val configState: androidx.compose.runtime.State<AppConfigDto?>,
    private val userState: MutableState<LocalAccountState>,
    private val target: RewardedPreplayTarget,
    private val adState: MutableState<RewardedPreplayTarget?>,
    private val placementState: MutableState<PlayerPageState?>,
    private val statusState: MutableState<CommunityScreen>
) : () -> Unit {
    override fun invoke() {
        // A true rewardedState marks an ad as in progress, so another invoke does nothing.
        if (!rewardedState.value) {
            val adsConfig = configState.value?.ads ?: AdConfigDto()
            val activity: Activity? = context.findActivity()
            // With no activity, an SDK that is not ready or a blank placement id, no ad is
            // requested.
            if (activity == null || !isStarlinkReady(adsConfig) || adsConfig.rewardedPreplay.placementId.isBlank()) {
                updatePlayerStates(target, rewardedState, adState, placementState, statusState)
                return
            }
            rewardedState.value = true
            val placementId = adsConfig.rewardedPreplay.placementId
            // A positive user id is sent as text. Zero or a negative id falls back to the device
            // id.
            val userId = userState.value.userId.takeIf { it > 0 }?.toString() ?: getAndroidDeviceId(context)
            val onReward = { grantRewardedCoupon(context, adsConfig) }
            // If the reward was not granted, the dismissal is recorded first. In both outcomes the
            // player states are updated.
            val onFinish: (Boolean) -> Unit = { granted -> if (!granted) setRewardedPromptDismiss(context, adsConfig); updatePlayerStates(target, rewardedState, adState, placementState, statusState) }
            val trimmedPlacementId = placementId.trim()
            if (trimmedPlacementId.isBlank()) {
                onFinish(false)
                return
            }
            // These mutable holders let the timeout task and the listener read and write the same
            // flags from their own callbacks.
            val finished = Ref.BooleanRef()
            val rewarded = Ref.BooleanRef()
            val timeoutTask = Ref.ObjectRef<Runnable>()
            val activeAd = Ref.ObjectRef<Any?>()
            val timeout = AdTimeoutTask(trimmedPlacementId, rewarded, timeoutTask, activeAd, onFinish, finished, 0)
            // The task is placed in its own ref so that code holding the ref can reach it.
            timeoutTask.element = timeout
            // Stop waiting for the ad after 12 seconds.
            AdManager.mainHandler.postDelayed(timeout, 12000L)
            val listener = RewardAdListener(rewarded, timeoutTask, activeAd, onFinish, finished, trimmedPlacementId, onReward)
            runCatching {
                val extras = hashMapOf("scene" to "preplay")
                // A blank id is sent as "guest".
                val requestUserId = if (userId.isBlank()) "guest" else userId
                val request = RewardStarLinkRequest(trimmedPlacementId, requestUserId, extras)
                val reward = StarLinkReward(activity, activity, request, listener)
                AdManager.currentReward = reward
                reward.loadRewardAd()
            }.exceptionOrNull()?.let { e ->
                Log.w("NFM_AD", "reward show failed: ${e.message}", e)
                // If a load error occurs, the flow ends through AdManager using the same shared
                // refs.
                AdManager.finishReward(rewarded, timeoutTask, activeAd, onFinish, finished)
            }
        }
    }
}
