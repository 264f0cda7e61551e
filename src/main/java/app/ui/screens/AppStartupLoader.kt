/*
 * Runs the startup work that follows a remote config fetch and publishes the results through the
 * Compose state holders given to the constructor. On success it does four things in order. It
 * stores the config and records first open. It may initialize the StarLink ad SDK. It either hands
 * the ad config to splashAdState or clears dialogState after the minimum delay. It publishes the
 * home notice when its time, version and frequency checks pass. On failure it only clears
 * dialogState after the delay.
 */
package app.ui.screens

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ads.AdManager
import app.lantator.remote.RemoteCalls as LantatorRepository
import com.juyi.starlink.StarLinkSdk
import com.juyi.starlink.enums.ConsentStatus
import com.brivivex.shop.jy.data.remote.AdConfigDto
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.HomeNoticeDto

/**
 * Keeps no state of its own; every result goes into the passed MutableState holders or the
 * AdManager fields.
 */
internal class AppStartupLoader(
    private val repository: LantatorRepository,
    private val context: Context,
    private val delayMillis: Long,
    private val appConfigState: MutableState<AppConfigDto?>,
    private val userState: MutableState<LocalAccountState>,
    private val splashAdState: MutableState<AdConfigDto?>,
    private val dialogState: MutableState<(@Composable () -> Unit)?>,
    private val homeNoticeState: MutableState<HomeNoticeDto?>
) {

    suspend fun load() {
        // Any exception from config() becomes a failed Result, so the branches below choose
        // between the success path and the failure path.
        val appConfig = runCatching { repository.config() }
        
        if (appConfig.isSuccess) {
            val cfg = appConfig.getOrThrow()
            appConfigState.value = cfg
            recordFirstOpen(context, cfg.ads)
            // 应用启动时初始化 StarLink SDK
            val ads = cfg.ads
            if (isAdEnabled(ads) && ads.provider.equals("starlink", ignoreCase = true) && !ads.appId.isBlank()) {
                val app = context. applicationContext as? Application
                if (app != null) {
                    val appId = ads.appId.trim().toString()
                    val debug = ads.testMode
                    // Re-initializes only when AdManager is not yet flagged or holds a different
                    // appId: flag true with placementId "A" and config appId "B" runs init again.
                    if (!appId.isBlank() && (!AdManager.shownFlag.get() || AdManager.placementId != appId)) {
                        runCatching {
                            StarLinkSdk.getInstance().apply {
                                setAdultContentEnabled(true)
                                setDebugEnabled(debug)
                                setPersonalizedAdvertisingEnabled(true)
                                initialize(app, appId)
                                setGDPRStatus(ConsentStatus.ACCEPT)
                            }
                            AdManager.placementId = appId
                            AdManager.shownFlag.set(true)
                            Log. i("NFM_AD", "StarLink initialized appId=$appId debug=$debug")    
                        }.onFailure {
                            // Clearing the flag lets the next load retry initialization.
                            AdManager.shownFlag.set(false)
                            Log. w("NFM_AD", "StarLink init failed: ${it.message}", it)
                        }
                    }
                }
            }
            // 开屏广告：满足条件时交给开屏广告状态，否则等待最小时长后回调
            val splashCfg = cfg.ads
            val us = userState.value
            val adsGateOpen = isAdEnabled(splashCfg) && isAdProviderReady(splashCfg)
            val splashWillShow = adsGateOpen
                && splashCfg.splash.enabled
                && (!splashCfg.vipNoAds || !us.isVip)
                && !shouldShowNewUserProtection(context, splashCfg)
                && !splashCfg.splash.placementId.isBlank()
                && run {
                    // Negative minutes coerce to 0, which disables throttling. With 30 minutes and
                    // a last show 20 minutes ago, 1,200,000 ms is less than 1,800,000 ms, so no
                    // splash; a missing timestamp reads 0, so the gap is always large enough.
                    val intervalMin = splashCfg.splash.minIntervalMinutes. coerceAtLeast(0). toLong()
                    intervalMin == 0L || (System.currentTimeMillis() - context. getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE).getLong("splash_last_shown", 0L)) >= intervalMin * 60_000L
                }
            // When the splash shows, dialogState is left as is here rather than cleared after the
            // delay.
            if (splashWillShow) {
                // 开屏广告展示时不走 invokeAfterMinDelay
                splashAdState.value = cfg.ads
            } else {
                // 无开屏广告：等待最小时长后回调
                invokeAfterMinDelay(
                    start = delayMillis,
                    onComplete = { dialogState.value = null }
                )
            }
            // 首页公告弹窗（含频率控制）
            val notice = cfg.homeNotice
            val noticeTitleOrContent = !notice.title.isBlank() || !notice.content.isBlank()
            val noticeId = notice.noticeId.trim().toString()
            val inWindow = notice.enabled
                && !noticeId.isBlank()
                && (noticeTitleOrContent || !notice.media.url.isBlank())
                && run {
                    // Times are in seconds; the server time is used when positive, otherwise the
                    // device clock. Bounds of 0 or less are open, so start 100, end 200 and now
                    // 250 fails.
                    val nowSec = notice.serverTime. takeIf { it > 0L } ?: (System.currentTimeMillis() / 1000L)
                    (notice.startTime <= 0L || nowSec >= notice.startTime) && (notice.endTime <= 0L || nowSec <= notice.endTime)
                }
            // A failed or blank version lookup becomes "0", and both version bounds are inclusive.
            val appVersion = runCatching { context.packageManager.getPackageInfo(context.packageName, 0).versionName }.getOrNull().orEmpty().ifBlank { "0" }
            val versionOk = inWindow
                && (notice.minVersion.isBlank() || compareVersions(appVersion, notice.minVersion) >= 0)
                && (notice.maxVersion.isBlank() || compareVersions(appVersion, notice.maxVersion) <= 0)
            if (versionOk) {
                val prefs = context. getSharedPreferences("new_lantator_home_notice", Context.MODE_PRIVATE)
                // Case-insensitive: "repeat" shows again once repeatIntervalHours have passed
                // since last_shown_<id>, and an interval of 0 shows it on every launch; any other
                // mode shows until confirmed_<id> is true. These keys are only read here.
                val show = when (notice.displayMode. lowercase()) {
                    "repeat" -> {
                        val interval = notice.repeatIntervalHours. coerceAtLeast(0). toLong() * 3_600_000L
                        interval <= 0L || (System.currentTimeMillis() - prefs.getLong("last_shown_$noticeId", 0L)) >= interval
                    }
                    else -> !prefs.getBoolean("confirmed_$noticeId", false)
                }
                if (show) {
                    homeNoticeState. value = cfg.homeNotice
                }
            }
        }
        // The failure path skips ads and notices and only clears the dialog after the minimum
        // delay.
        if (appConfig.isFailure) {
            invokeAfterMinDelay(start = delayMillis, onComplete = {
                dialogState.value = null
            })
        }
    }
}
