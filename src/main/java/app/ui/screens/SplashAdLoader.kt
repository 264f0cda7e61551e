/*
 * Starts a splash ad at most once per load flag. SplashAdLoadEffect runs as a suspend effect and
 * calls loadSplashAd only when the config, activity and container are all present. loadSplashAd
 * marks the load as triggered, replaces the instance held in AdManager.currentSplash with a new
 * StarLinkSplash and shows it in the container. A blank configured ID ends the flow through
 * endSplash, and a thrown error ends it through AdManager.finishSplash.
 */
package app.ui.screens

import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import app.ads.AdManager
import app.ads.SplashAdListener
import com.juyi.starlink.StarLinkSplash
import com.juyi.starlink.req.SplashStarLinkRequest
import com.brivivex.shop.jy.data.remote.AdConfigDto
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class SplashAdLoadEffect(
    private val adConfig: AdConfigDto?,
    private val activity: Activity?,
    private val placementId: String,
    private val containerState: MutableState<FrameLayout?>,
    private val loadedState: MutableState<Boolean>,
    private val onDismiss: () -> Unit,
    private val failedState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onResult: (Boolean) -> Unit,
    private val visibleState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // If any of these three is null, the call returns without setting loadedState, so a later
        // run with all three present can still load.
        SplashAdLoader.loadSplashAd(adConfig ?: return, activity ?: return, placementId, containerState.value ?: return, loadedState, onDismiss, failedState, scope, onResult, visibleState)
    }
}

object SplashAdLoader {

/**
 * 加载并展示开屏广告，失败时结束开屏流程
 */
    fun loadSplashAd(
        adConfig: AdConfigDto,
        activity: Activity,
        placementId: String,
        container: FrameLayout,
        splashLoadTriggered: MutableState<Boolean>,
        dismissSplash: () -> Unit,
        splashFailed: MutableState<Boolean>,
        scope: CoroutineScope,
        restoreAfterSplash: (Boolean) -> Unit,
        splashVisible: MutableState<Boolean>
    ) {
        // The placementId argument only gates the call; the ID actually requested is read from
        // adConfig.splash.
        if (splashLoadTriggered.value || placementId.isBlank()) return
        // The flag is set before any work, so a repeat call returns at the check above even if
        // this attempt fails.
        splashLoadTriggered.value = true
        val splashPlacementId = adConfig.splash.placementId
        val endSplash = LazyContentBuilder(dismissSplash, splashFailed, scope, restoreAfterSplash)
        val showSplash = StateUpdateAction(splashVisible, 16)
        // An ID made only of spaces trims to blank, so the flow ends with false.
        val trimmedPlacementId = splashPlacementId.trim()
        if (trimmedPlacementId.isBlank()) {
            endSplash(false)
            return
        }
        // The listener and the failure path share both refs, so they work on the same holders.
        val splashRef = Ref.ObjectRef<Any?>()
        val guardRef = Ref.ObjectRef<Any?>()
        val listener = SplashAdListener(trimmedPlacementId, splashRef, showSplash, guardRef, endSplash)

        runCatching {
            // 销毁上一个实例
            runCatching { AdManager.currentSplash?.destroy() }
            // The slot is cleared before construction, so a constructor failure leaves no stale
            // instance registered.
            AdManager.currentSplash = null

            val starReq = SplashStarLinkRequest(trimmedPlacementId, null, null)
                    val splash = StarLinkSplash(
                        activity,
                        starReq,
                        listener
                    )
            // The instance is stored before loadAndShow, so the next call can destroy it even if
            // showing throws.
            AdManager.currentSplash = splash
            splash.loadAndShow(container)
        }.onFailure { t ->
            Log.w("NFM_AD", "splash show failed: ${t.message}", t)
            AdManager.finishSplash(guardRef, endSplash, splashRef) // 异常兜底：结束开屏流程
        }
    }
}
