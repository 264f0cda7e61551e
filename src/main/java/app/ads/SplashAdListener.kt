package app.ads

import android.util.Log
import com.juyi.starlink.StarLinkSplash
import kotlin.jvm.internal.Ref

/**
 * Hears one splash ad: when it shows, records it in [splashRef] and calls [onShow]; when it closes
 * or fails, ends the splash flow through [AdManager.finishSplash] with the refs SplashAdLoader shares.
 */
class SplashAdListener(
    private val placementId: String,
    private val splashRef: Ref.ObjectRef<Any?>,
    private val onShow: () -> Any?,
    private val guardRef: Ref.ObjectRef<Any?>,
    private val dismiss: (Boolean) -> Unit
) : StarLinkSplash.Listener {
    override fun onAdLoaded() {
        Log.i("NFM_AD", "splash loaded placement=$placementId")
    }

    override fun onAdShow() {
        splashRef.element = AdManager.currentSplash ?: placementId
        onShow()
    }

    override fun onAdClose() {
        AdManager.finishSplash(guardRef, dismiss, splashRef)
    }

    override fun onAdFailed(code: Int, message: String?) {
        Log.w("NFM_AD", "splash failed placement=$placementId code=$code $message")
        AdManager.finishSplash(guardRef, dismiss, splashRef)
    }
}
