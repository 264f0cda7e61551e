@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.app.Activity
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.widget.FrameLayout
import android.widget.Toast
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import app.ads.AdManager
import coil.compose.AsyncImage
import com.brivivex.shop.jy.R
import com.brivivex.shop.jy.SplashAdDisposeEffect
import com.brivivex.shop.jy.HomeNoticeDialogDisposeEffect
import com.brivivex.shop.jy.data.remote.AdConfigDto
import com.brivivex.shop.jy.data.remote.AdRewardedPreplayDto
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.HomeNoticeDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// ---- The ad gates, the new-user window, the launch screen and the splash ad ----

/** Ads are on when the config enables them for a provider. */
fun isAdEnabled(ads: AdConfigDto): Boolean =
    ads.enabled && ads.provider.isNotBlank() && !ads.provider.equals("none", ignoreCase = true)

/** StarLink can serve ads: it is the configured provider and AppStartupLoader initialised it with the configured app id. */
fun isStarlinkReady(ads: AdConfigDto): Boolean =
    isAdEnabled(ads) && ads.provider.equals("starlink", ignoreCase = true) && ads.appId.isNotBlank() &&
        AdManager.shownFlag.get() && AdManager.placementId == ads.appId.trim()

/** The configured provider can serve ads; StarLink is the only one the app carries. */
fun isAdProviderReady(ads: AdConfigDto): Boolean = isStarlinkReady(ads)

// The clock of the ad rules: the server's (in seconds) when the config carries it, else the device's.
private fun adClockMillis(ads: AdConfigDto): Long = if (ads.serverTime > 0L) ads.serverTime * 1000L else System.currentTimeMillis()

/** Counts this start and, on the first, records when the app was first opened (prefs kanfan_ads). */
fun recordFirstOpen(context: Context, ads: AdConfigDto) {
    val prefs = context.getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE)
    val edit = prefs.edit().putInt("open_count", prefs.getInt("open_count", 0) + 1)
    if (prefs.getLong("first_open_at", 0L) <= 0L) edit.putLong("first_open_at", adClockMillis(ads))
    edit.apply()
}

/**
 * A new user sees no ads within the configured hours after the first open, nor during the first
 * opens (24 h or 3 opens by default); a limit of 0 drops its clause.
 */
fun shouldShowNewUserProtection(context: Context, ads: AdConfigDto): Boolean {
    val rule = ads.newUserProtection
    if (!rule.enabled) return false
    val prefs = context.getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE)
    val firstOpen = prefs.getLong("first_open_at", 0L)
    val withinHours = rule.exemptHours > 0 && firstOpen > 0L && adClockMillis(ads) - firstOpen < rule.exemptHours * 3_600_000L
    val withinOpens = rule.exemptOpenCount > 0 && prefs.getInt("open_count", 0) <= rule.exemptOpenCount
    return withinHours || withinOpens
}

/** Waits [start] ms (none when 0 or less), then runs [onComplete]: the launch screen's minimum time. */
suspend fun invokeAfterMinDelay(start: Long, onComplete: () -> Unit) {
    if (start > 0L) delay(start)
    onComplete()
}

/** The launch screen, over the app until startup has decided about the splash ad. */
@Composable
fun splashContent(modifier: Modifier) {
    Box(modifier.background(Color.White)) {
        splashBackground(Modifier.fillMaxSize())
    }
}

/** The app's mark and name, behind the splash ad and on the launch screen. */
@Composable
fun splashBackground(modifier: Modifier) {
    Column(modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Box(Modifier.size(72.dp).clip(CircleShape).background(accentColor))
        Spacer(Modifier.size(14.dp))
        Text(stringResource(R.string.app_name), color = titleColor, fontSize = 20.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * The splash ad over the app: a full-screen dialog whose container StarLink fills
 * (SplashAdLoadEffect), the ad fading in when it shows. The flow ends once: when the ad closes or
 * fails, or when none has shown within the config's timeout; [onResult] hears whether one was
 * shown, then [onDismiss] runs.
 */
@Composable
fun showSplashAdDialog(ads: AdConfigDto, onDismiss: () -> Unit, onResult: (Boolean) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val container = remember { mutableStateOf<FrameLayout?>(null) }
    val loadStarted = remember { mutableStateOf(false) }
    val ended = remember { mutableStateOf(false) }
    val adShown = remember { mutableStateOf(false) }
    val alpha = animateFloatAsState(if (adShown.value) 1f else 0f, label = "splashAdAlpha")
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false, usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
    ) {
        SplashAdContent(alpha, container)()
    }
    LaunchedEffect(container.value) {
        SplashAdLoadEffect(ads, context.findActivity(), ads.splash.placementId, container, loadStarted, onDismiss, ended, scope, onResult, adShown)(this)
    }
    LaunchedEffect(Unit) {
        SplashTimeoutLoader(ads, adShown, scope, ended) { onResult(false); onDismiss() }()
    }
    DisposableEffect(Unit) { SplashAdDisposeEffect() }
}

/** The end of a splash flow (SplashAdLoader's finish): runs once, sharing [ended] with the timeout. */
internal class LazyContentBuilder(
    private val dismiss: () -> Unit,
    private val ended: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val onResult: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(shown: Boolean) {
        if (ended.value) return
        ended.value = true
        scope.launch {
            onResult(shown)
            dismiss()
        }
    }
}

/**
 * The startup overlays of lantaTorApp: the launch screen, then the splash ad, then the home notice.
 * Closing the splash records when it was shown (its minimum interval counts from there) and ends the
 * launch screen; closing the notice records it as seen.
 */
@Composable
fun StartupOverlays(
    launchScreen: MutableState<(@Composable () -> Unit)?>,
    splashAd: MutableState<AdConfigDto?>,
    homeNotice: MutableState<HomeNoticeDto?>
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    launchScreen.value?.invoke()
    splashAd.value?.let { ads ->
        showSplashAdDialog(ads, onDismiss = {
            context.getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE).edit().putLong("splash_last_shown", System.currentTimeMillis()).apply()
            splashAd.value = null
        }, onResult = { launchScreen.value = null })
    }
    val notice = homeNotice.value
    if (notice != null && launchScreen.value == null && splashAd.value == null) {
        HomeNoticeDialog(notice, onDismiss = {
            markNoticeShown(context, notice)
            homeNotice.value = null
        }, onAction = { url -> openNoticeAction(context, scope, notice, url, homeNotice) })
    }
}

// ---- The home notice ----

/** Compares dotted versions part by part as numbers ("1.10" > "1.9", "1.0" == "1"); a part's non-digits are ignored. */
fun compareVersions(a: String, b: String): Int {
    val left = a.trim().split('.')
    val right = b.trim().split('.')
    for (i in 0 until maxOf(left.size, right.size)) {
        val x = left.getOrNull(i)?.filter(Char::isDigit)?.toLongOrNull() ?: 0L
        val y = right.getOrNull(i)?.filter(Char::isDigit)?.toLongOrNull() ?: 0L
        if (x != y) return x.compareTo(y)
    }
    return 0
}

/** Records [notice] as seen: a repeat notice its time (its interval counts from there), any other its confirmation, for good. */
fun markNoticeShown(context: Context, notice: HomeNoticeDto) {
    val id = notice.noticeId.trim()
    if (id.isBlank()) return
    val edit = context.getSharedPreferences("new_lantator_home_notice", Context.MODE_PRIVATE).edit()
    if (notice.displayMode.lowercase() == "repeat") edit.putLong("last_shown_$id", System.currentTimeMillis()) else edit.putBoolean("confirmed_$id", true)
    edit.apply()
}

// A TextUnit as Java holds it (packed): the unit in the high word (1 sp, 2 em), the float's bits in the low.
private fun textUnitOf(packed: Long): TextUnit {
    val value = Float.fromBits(packed.toInt())
    return when (packed ushr 32) {
        1L -> value.sp
        2L -> value.em
        else -> TextUnit.Unspecified
    }
}

private fun packedSp(value: Float): Long = (1L shl 32) or (value.toRawBits().toLong() and 0xffffffffL)

private val noticeLink = Regex("""https?://[^\s，。；、）)]+""")

/** A notice's text with its web addresses as links; a tapped link goes to [onClick]. [fontSize] and [lineHeight] are packed TextUnits. */
@Composable
fun noticeContentText(text: String, fontSize: Long, lineHeight: Long, onClick: (String) -> Unit) {
    val linked = remember(text, onClick) {
        buildAnnotatedString {
            var end = 0
            for (match in noticeLink.findAll(text)) {
                append(text.substring(end, match.range.first))
                val link = LinkAnnotation.Clickable(match.value, TextLinkStyles(SpanStyle(color = accentColor, textDecoration = TextDecoration.Underline))) { onClick(match.value) }
                withLink(link) { append(match.value) }
                end = match.range.last + 1
            }
            append(text.substring(end))
        }
    }
    Text(linked, fontSize = textUnitOf(fontSize), lineHeight = textUnitOf(lineHeight))
}

private fun noticeColor(hex: String, fallback: Color): Color =
    runCatching { Color(android.graphics.Color.parseColor(hex.trim())) }.getOrDefault(fallback)

/**
 * The home notice: title, picture, text and the notice's action button (to [onAction] with its
 * URL) beside the confirm button ([onDismiss]), in the notice's colours; the system bars are dimmed
 * while it shows (HomeNoticeDialogDisposeEffect restores them).
 */
@Composable
fun HomeNoticeDialog(notice: HomeNoticeDto, onDismiss: () -> Unit, onAction: (String) -> Unit) {
    val window = LocalContext.current.findActivity()?.window
    if (window != null) {
        DisposableEffect(window) {
            @Suppress("DEPRECATION")
            val saved = HomeNoticeDialogDisposeEffect(window.statusBarColor, window, window.navigationBarColor)
            @Suppress("DEPRECATION")
            window.statusBarColor = 0x66000000
            @Suppress("DEPRECATION")
            window.navigationBarColor = 0x66000000
            saved
        }
    }
    val style = notice.style
    val accent = noticeColor(style.accentColor, accentColor)
    Dialog(onDismissRequest = onDismiss) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (notice.title.isNotBlank()) {
                Text(notice.title, color = noticeColor(style.titleColor, titleColor), fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
            if (notice.media.type.equals("image", ignoreCase = true) && notice.media.url.isNotBlank()) {
                AsyncImage(model = notice.media.url, contentDescription = notice.title, modifier = Modifier.fillMaxWidth().heightIn(max = 220.dp).clip(RoundedCornerShape(10.dp)))
            }
            if (notice.content.isNotBlank()) {
                CompositionLocalProvider(LocalContentColor provides noticeColor(style.contentColor, subtitleColor)) {
                    noticeContentText(notice.content, packedSp(14f), packedSp(21f), onAction)
                }
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onDismiss) { Text(notice.confirmText.ifBlank { "我知道了" }, color = subtitleColor) }
                if (notice.action.text.isNotBlank() && notice.action.url.isNotBlank()) {
                    Button(onClick = { onAction(notice.action.url) }, colors = ButtonDefaults.buttonColors(containerColor = accent)) { Text(notice.action.text) }
                }
            }
        }
    }
}

/** How a notice action went (SearchItemHandler's notice branch reads it too). */
enum class UrlActionResult { Ignored, NeedsPermission, Handled }

/**
 * A notice action on [rawUrl], as SearchItemHandler's notice branch does it (that file joins here
 * once it compiles): an app update's own address asks for the install permission or downloads the
 * APK; any other address opens. A blank address just closes the notice as seen.
 */
internal fun openNoticeAction(context: Context, scope: CoroutineScope, notice: HomeNoticeDto, rawUrl: String, noticeState: MutableState<HomeNoticeDto?>): UrlActionResult {
    val url = rawUrl.trim()
    val result = when {
        url.isEmpty() -> UrlActionResult.Ignored
        notice.action.type.equals("app_update", ignoreCase = true) && url == notice.action.url.trim() -> {
            val app = context.applicationContext
            if (Build.VERSION.SDK_INT >= 26 && !app.packageManager.canRequestPackageInstalls()) {
                Toast.makeText(app, "请先允许安装未知来源应用", Toast.LENGTH_LONG).show()
                runCatching {
                    app.startActivity(Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + app.packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                UrlActionResult.NeedsPermission
            } else {
                Toast.makeText(app, "正在下载安装包", Toast.LENGTH_SHORT).show()
                @Suppress("UNCHECKED_CAST")
                scope.launch(block = ContextSuspendLambda(app, url, null) as suspend CoroutineScope.() -> Unit)
                UrlActionResult.Handled
            }
        }
        else -> {
            runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                .onFailure { Toast.makeText(context, "无法打开链接", Toast.LENGTH_SHORT).show() }
            UrlActionResult.Handled
        }
    }
    if (result == UrlActionResult.Ignored) {
        markNoticeShown(context, notice)
        noticeState.value = null
    }
    return result
}

private const val APK_MIME = "application/vnd.android.package-archive"

/**
 * Downloads the update APK at [url] with the system DownloadManager (into the app's external
 * downloads) and opens the package installer on it when it completes. Returns the download's id.
 */
fun downloadUpdateApk(context: Context, url: String): Long {
    val app = context.applicationContext
    val manager = app.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    val request = DownloadManager.Request(Uri.parse(url))
        .setMimeType(APK_MIME)
        .setTitle(app.getString(R.string.app_name))
        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        .setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "update-${System.currentTimeMillis()}.apk")
    val id = manager.enqueue(request)
    val onComplete = object : BroadcastReceiver() {
        override fun onReceive(receiverContext: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != id) return
            app.unregisterReceiver(this)
            // A failed download has no file.
            val apk = manager.getUriForDownloadedFile(id) ?: return
            app.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(apk, APK_MIME).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }
    }
    ContextCompat.registerReceiver(app, onComplete, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED)
    return id
}

/** ContextSuspendLambda's result, boxed as the kotlin.Result that Java can't build. */
fun boxResult(outcome: Any?): Any = Result.success(outcome)

// ---- The rewarded pre-play prompt and its ad-free coupon ----

/** The Activity behind a (possibly wrapped) context, or null. */
fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}

/** "Skip for now": the pre-play prompt stays away for the configured minutes (prefs kanfan_ads). */
fun setRewardedPromptDismiss(context: Context, ads: AdConfigDto) {
    val minutes = ads.rewardedPreplay.promptIntervalMinutes.coerceAtLeast(0).toLong()
    context.getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE).edit()
        .putLong("rewarded_prompt_dismiss_until", System.currentTimeMillis() + minutes * 60_000L)
        .apply()
}

/**
 * The coupon a watched rewarded ad earns: no pre-play prompt for the configured minutes (1 to
 * 1440); it also clears the skip deadline and the next-episode count. UiActionInvoker's action 0
 * does the same (that file joins here once it compiles).
 */
fun grantRewardedCoupon(context: Context, ads: AdConfigDto) {
    val minutes = ads.rewardedPreplay.couponMinutes.coerceIn(1, 24 * 60).toLong()
    context.getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE).edit()
        .putLong("rewarded_coupon_until", System.currentTimeMillis() + minutes * 60_000L)
        .remove("rewarded_prompt_dismiss_until")
        .remove("rewarded_next_episode_count")
        .apply()
}

// Plays target's page: the prompt closes, the player gets the page and, unless the viewer is already
// in the player (a next episode), the route moves to it.
private fun enterPlayer(target: RewardedPreplayTarget, prompt: MutableState<RewardedPreplayTarget?>, player: MutableState<PlayerPageState?>, route: MutableState<CommunityScreen>) {
    prompt.value = null
    player.value = target.page
    if (target.forceForward) route.value = CommunityScreen.Articles
}

/** After the prompt (watched, failed or skipped): the rewarded flow ([rewarded]) ends and [target] plays. */
fun updatePlayerStates(
    target: RewardedPreplayTarget,
    rewarded: MutableState<Boolean>,
    prompt: MutableState<RewardedPreplayTarget?>,
    player: MutableState<PlayerPageState?>,
    route: MutableState<CommunityScreen>
) {
    rewarded.value = false
    enterPlayer(target, prompt, player, route)
}

/**
 * Before [page] plays: a viewer without VIP (when VIP removes ads), past the new-user window and
 * without a coupon or a recent "skip" is offered the rewarded ad ([promptState] holds the page;
 * RewardedPreplayHost shows it); anyone else plays at once. For [scene] "next_episode" the offer
 * comes, if the config allows it, every nextEpisodeInterval episodes.
 */
fun showRewardedPrompt(
    context: Context,
    configState: MutableState<AppConfigDto?>,
    userState: MutableState<LocalAccountState>,
    promptState: MutableState<RewardedPreplayTarget?>,
    playerState: MutableState<PlayerPageState?>,
    routeState: MutableState<CommunityScreen>,
    page: PlayerPageState,
    forceForward: Boolean,
    scene: String
) {
    val ads = configState.value?.ads ?: AdConfigDto()
    val preplay = ads.rewardedPreplay
    val prefs = context.getSharedPreferences("kanfan_ads", Context.MODE_PRIVATE)
    val now = System.currentTimeMillis()
    var offer = preplay.enabled && preplay.placementId.isNotBlank() && isStarlinkReady(ads) &&
        !(ads.vipNoAds && userState.value.isVip) && !shouldShowNewUserProtection(context, ads) &&
        prefs.getLong("rewarded_coupon_until", 0L) <= now && prefs.getLong("rewarded_prompt_dismiss_until", 0L) <= now
    if (offer && scene == "next_episode") {
        val count = prefs.getInt("rewarded_next_episode_count", 0) + 1
        offer = preplay.nextEpisodeEnabled && count >= preplay.nextEpisodeInterval.coerceAtLeast(1)
        prefs.edit().putInt("rewarded_next_episode_count", if (offer) 0 else count).apply()
    }
    val target = RewardedPreplayTarget(page, forceForward)
    if (offer) promptState.value = target else enterPlayer(target, promptState, playerState, routeState)
}

/** Playing [page] from outside the player: the pre-play prompt's rules, then the player. */
fun showPlayStartPrompt(
    context: Context,
    configState: MutableState<AppConfigDto?>,
    userState: MutableState<LocalAccountState>,
    promptState: MutableState<RewardedPreplayTarget?>,
    playerState: MutableState<PlayerPageState?>,
    routeState: MutableState<CommunityScreen>,
    page: PlayerPageState
) = showRewardedPrompt(context, configState, userState, promptState, playerState, routeState, page, true, "preplay")

/**
 * The pre-play prompt: the offer's picture, title and text, "watch" ([onStart]; usable when the
 * ad is [rewardReady] and not [loading]) and "skip for now" ([onDismiss]), which unlocks after the
 * configured seconds.
 */
@Composable
fun RewardedPreplayDialog(preplay: AdRewardedPreplayDto, rewardReady: Boolean, loading: Boolean, onStart: () -> Unit, onDismiss: () -> Unit) {
    val skipIn = remember { mutableIntStateOf(preplay.skipDelaySeconds.coerceAtLeast(0)) }
    LaunchedEffect(Unit) {
        while (skipIn.intValue > 0) {
            delay(1000)
            skipIn.intValue -= 1
        }
    }
    val canSkip = skipIn.intValue == 0 && !loading
    Dialog(onDismissRequest = { if (canSkip) onDismiss() }) {
        Column(
            Modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White).padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            if (preplay.media.type.equals("image", ignoreCase = true) && preplay.media.url.isNotBlank()) {
                AsyncImage(model = preplay.media.url, contentDescription = preplay.title, modifier = Modifier.fillMaxWidth().heightIn(max = 180.dp).clip(RoundedCornerShape(10.dp)))
            }
            Text(preplay.title, color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            Text(preplay.description, color = subtitleColor, fontSize = 14.sp, lineHeight = 21.sp)
            Button(onClick = onStart, enabled = rewardReady && !loading, modifier = Modifier.fillMaxWidth(), colors = ButtonDefaults.buttonColors(containerColor = accentColor)) {
                Text(if (loading) "广告加载中…" else preplay.buttonText)
            }
            TextButton(onClick = onDismiss, enabled = canSkip, modifier = Modifier.fillMaxWidth()) {
                Text(if (skipIn.intValue > 0) "${preplay.skipText}（${skipIn.intValue}s）" else preplay.skipText, color = subtitleColor)
            }
        }
    }
}

/**
 * Shows the pre-play prompt while [promptState] holds a page: "watch" runs the rewarded ad
 * (RewardAdAction: its coupon spares the next plays), "skip for now" keeps the prompt away for its
 * interval; either way the page then plays. The player's host composes it once, next to the route.
 */
@Composable
fun RewardedPreplayHost(
    configState: MutableState<AppConfigDto?>,
    userState: MutableState<LocalAccountState>,
    promptState: MutableState<RewardedPreplayTarget?>,
    playerState: MutableState<PlayerPageState?>,
    routeState: MutableState<CommunityScreen>
) {
    val target = promptState.value
    if (target != null) {
        val context = LocalContext.current
        val rewarded = remember { mutableStateOf(false) }
        val ads = configState.value?.ads ?: AdConfigDto()
        val watch = remember(target) { RewardAdAction(context, rewarded, configState, userState, target, promptState, playerState, routeState) }
        RewardedPreplayDialog(ads.rewardedPreplay, isStarlinkReady(ads), rewarded.value, onStart = watch, onDismiss = {
            if (!rewarded.value) {
                setRewardedPromptDismiss(context, ads)
                updatePlayerStates(target, rewarded, promptState, playerState, routeState)
            }
        })
    }
}
