@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.content.Context
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Feedback
import androidx.compose.material.icons.filled.Fullscreen
import androidx.compose.material.icons.filled.FullscreenExit
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.media3.common.C
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import app.ai.deblur.QualityState
import app.lantator.remote.RemoteCalls
import app.library.dao.OfflineCacheTaskEntity
import com.brivivex.shop.jy.FullscreenPlayerDisposeEffect
import com.brivivex.shop.jy.KeepScreenOnDisposeEffect
import com.brivivex.shop.jy.PlayerHeaderAnalyticsListener
import com.brivivex.shop.jy.PlayerHeaderListenersDisposeEffect
import com.brivivex.shop.jy.PlayerHeaderNoopDisposeEffect
import com.brivivex.shop.jy.PlayerHeaderPlayerListener
import com.brivivex.shop.jy.PlayerHeaderReleaseEffect
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.DanmakuDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import com.brivivex.shop.jy.ui.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.io.File

// ---- The player's rules (episodes, resume, progress, retry) ----

/** The episode after [currentEpisodeId] in [episodes]; null after the last one or for an unknown id. */
fun findNextEpisode(episodes: List<EpisodeDto>, currentEpisodeId: String): EpisodeDto? {
    val index = episodes.indexOfFirst { it.id == currentEpisodeId }
    return if (index < 0) null else episodes.getOrNull(index + 1)
}

/** The title shown for an episode: its own, else one made from the number in its id. */
fun formatEpisodeTitle(episode: EpisodeDto): String = parseEpisodeTitle(episode.title, episode.id)

/**
 * The intro's row of episodes: all of them up to 12, else 12 in a row around the current one (it
 * sits sixth where the list allows); the "more" chip opens the rest.
 */
fun trimEpisodeWindow(episodes: List<EpisodeDto>, currentEpisodeId: String): List<EpisodeDto> {
    if (episodes.size <= EPISODE_WINDOW) return episodes
    val start = (episodes.indexOfFirst { it.id == currentEpisodeId } - 5).coerceIn(0, episodes.size - EPISODE_WINDOW)
    return episodes.subList(start, start + EPISODE_WINDOW)
}

private const val EPISODE_WINDOW = 12

/** A like or follow count as the intro's cards show it: 9999, then 1.2万. */
fun formatCount2(count: Int): String = if (count >= 10_000) "%.1f万".format(count / 10_000f) else count.toString()

/** The width of a recommendation card in the player's intro (a poster card's). */
val recommendationCardWidth: Dp = cardWidth.dp

/** [page] with the watch position saved for its episode when the page brings none. */
fun withSavedResume(page: PlayerPageState, repository: SyncRepository): PlayerPageState =
    if (page.resumePositionMs > 0L) page else page.copy(resumePositionMs = repository.findHistoryItem(page.episodeId)?.positionMs ?: 0L)

/**
 * The page for [episode] picked inside the player: the same anime and lists, that episode's title
 * and the position the history holds for it (0 when none).
 */
fun selectEpisode(database: SyncRepository, owner: RemoteCalls, state: MutableState<PlayerPageState>, episode: EpisodeDto): PlayerPageState =
    withSavedResume(state.value.copy(episodeId = episode.id, episodeTitle = formatEpisodeTitle(episode), resumePositionMs = 0L, highlight = null, fromOfflineCache = false), database)

/**
 * A failed load is retried once by itself: the first failure marks [submitted], clears the error,
 * shows loading again and runs [retry] (true). After that the caller reports the failure (false).
 */
fun submitOnce(retry: () -> Unit, submitted: MutableState<Boolean>, errorMessage: MutableState<String?>, loading: MutableState<Boolean>): Boolean {
    if (submitted.value) return false
    submitted.value = true
    errorMessage.value = null
    loading.value = true
    retry()
    return true
}

/** The player's MIME type for the server's play format; blank lets the player infer it. */
fun playMimeType(format: String): String = when (format.lowercase()) {
    "m3u8", "hls" -> MimeTypes.APPLICATION_M3U8
    "mp4" -> MimeTypes.VIDEO_MP4
    else -> ""
}

/** A float that a state holds (Java reads Compose states through it). */
fun readFloat(state: State<Float>): Float = state.value

/**
 * Copies the player's duration, playing and buffering flags into Compose state. The position and
 * the buffered position that the bar shows ([resumePositionState]; a resume seek starts it at its
 * target) follow while the player plays, and always when [force] is set (after a seek, a pause or
 * READY), so a paused bar doesn't creep; each written position is reported to [onSyncChange].
 */
fun syncPlayerState(
    player: Player,
    onSyncChange: (Long) -> Unit,
    positionState: MutableState<in Long>,
    durationState: MutableState<in Long>,
    resumePositionState: MutableState<in Long>,
    playingState: MutableState<Boolean>,
    bufferingState: MutableState<Boolean>,
    force: Boolean,
) {
    val duration = player.duration
    durationState.value = if (duration == C.TIME_UNSET || duration < 0L) 0L else duration
    if (force || player.isPlaying) {
        val position = player.currentPosition.coerceAtLeast(0L)
        positionState.value = position
        resumePositionState.value = player.bufferedPosition.coerceAtLeast(position)
        onSyncChange(position)
    }
    if (playingState.value != player.isPlaying) playingState.value = player.isPlaying
    val buffering = player.playbackState == Player.STATE_BUFFERING
    if (bufferingState.value != buffering) bufferingState.value = buffering
}

/**
 * The screen left the foreground (ON_PAUSE): a playing player pauses and [wasPlaying] remembers
 * it for [resumePlayback]; the state is synced, so the position is exact when it is saved.
 */
fun pauseIfPlaying(
    player: Player?,
    wasPlaying: MutableState<Boolean>,
    onSyncChange: (Long) -> Unit,
    positionState: MutableState<in Long>,
    durationState: MutableState<in Long>,
    resumePositionState: MutableState<in Long>,
    playingState: MutableState<Boolean>,
    bufferingState: MutableState<Boolean>,
) {
    if (player == null) return
    wasPlaying.value = player.isPlaying
    if (player.isPlaying) player.pause()
    syncPlayerState(player, onSyncChange, positionState, durationState, resumePositionState, playingState, bufferingState, true)
}

/**
 * Back in the foreground (ON_RESUME): the player plays again if [pauseIfPlaying] paused it and no
 * error shows ([errorMessage]), then the state is synced.
 */
fun resumePlayback(
    player: Player?,
    wasPlaying: MutableState<Boolean>,
    errorMessage: MutableState<String?>,
    onSyncChange: (Long) -> Unit,
    positionState: MutableState<in Long>,
    durationState: MutableState<in Long>,
    resumePositionState: MutableState<in Long>,
    playingState: MutableState<Boolean>,
    bufferingState: MutableState<Boolean>,
) {
    if (player == null) return
    if (wasPlaying.value && errorMessage.value == null) player.play()
    wasPlaying.value = false
    syncPlayerState(player, onSyncChange, positionState, durationState, resumePositionState, playingState, bufferingState, true)
}

// The first-commit actions (Java Function0/Function1 classes) as Kotlin function types.
@Suppress("UNCHECKED_CAST")
internal fun Function0<*>.asAction(): () -> Unit = this as () -> Unit

@Suppress("UNCHECKED_CAST")
internal fun <T> Function1<*, *>.asCallback(): (T) -> Unit = this as (T) -> Unit

// The first-commit coroutine blocks (Java SuspendLambda classes) handed to LaunchedEffect.
@Suppress("UNCHECKED_CAST")
internal fun effectBlock(block: Any): suspend CoroutineScope.() -> Unit = block as suspend CoroutineScope.() -> Unit

/** The offline page's 播放: a cached episode opens in the player after the pre-play prompt (CacheTaskCallback). */
@Suppress("UNCHECKED_CAST")
fun playOfflineTask(
    offlineStore: OfflineDownloader, context: Context, appConfig: MutableState<AppConfigDto?>, userState: MutableState<LocalAccountState>,
    prompt: MutableState<RewardedPreplayTarget?>, playerPage: MutableState<PlayerPageState?>, route: MutableState<CommunityScreen>,
): (OfflineCacheTaskEntity) -> Unit = CacheTaskCallback(
    offlineStore, context, appConfig as MutableState<Any?>, userState as MutableState<Any?>, prompt as MutableState<Any?>,
    playerPage as MutableState<Any?>, route as MutableState<Any?>, mutableStateOf(null), mutableStateOf(null),
)

// ---- The player screen ----

// A follow or like tapped in the player (ActionRunner's modes 0 and 1): the library changes at once
// and a known count moves with it, never below 0; then the server's toggle ([server]:
// RelationCountLoader, RelationCountLoader2) sends the new state, and its count replaces the shown one.
private fun toggleRelation(active: Boolean, count: androidx.compose.runtime.MutableIntState, scope: CoroutineScope, toggle: () -> Unit, server: suspend () -> Unit) {
    toggle()
    if (count.intValue >= 0) count.intValue = (count.intValue + if (active) -1 else 1).coerceAtLeast(0)
    scope.launch { server() }
}

/**
 * The player page: the video with its overlay on top (the whole screen in fullscreen), below it the
 * title, the tabs and their pages (intro with episodes and recommendations; comments). [page] is
 * the episode to play; an episode picked here plays in place, the next one (the end of an episode
 * with auto-next on) is handed to [onPlayEpisode], which asks the pre-play prompt first. Progress
 * goes to the watch history of [syncRepository] while playing and on leaving; an episode with
 * saved progress resumes there. An episode that [offlineDownloader] (the offline cache) holds
 * complete plays from its file; [onOpenAnime] opens a recommendation, [onFeedback] the
 * feedback dialog with a subject, [onLogin] the login dialog; [onSessionExpired] is for the
 * comments tab, when the server ends the login.
 */
@Composable
fun PlayerScreen(
    page: PlayerPageState,
    syncRepository: SyncRepository,
    account: LocalAccountState,
    settings: AppSettingsState,
    offlineDownloader: OfflineDownloader?,
    followed: Boolean,
    liked: Boolean,
    onBack: () -> Unit,
    onOpenAnime: (AnimeCardUi) -> Unit,
    onPlayEpisode: (PlayerPageState) -> Unit,
    onFeedback: (String) -> Unit,
    onLogin: () -> Unit,
    onSessionExpired: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val viewModel: PlayerViewModel = viewModel()
    val remote = remember { RemoteCalls() }
    // The page shown: the one handed in (with the history's position when it brings none), then
    // the episodes picked here.
    val pageState = remember(page) { mutableStateOf(withSavedResume(page, syncRepository)) }
    val current = pageState.value
    val ui by viewModel.state.collectAsState()

    // The anime's episodes and intro when the page came without them.
    val episodesLoading = remember { mutableStateOf(false) }
    val episodesError = remember { mutableStateOf<String?>(null) }
    val episodesAttempt = remember { mutableIntStateOf(0) }
    LaunchedEffect(current.anime.id, episodesAttempt.intValue) { EpisodeLoader(pageState, episodesLoading, episodesError, remote).load() }
    // The like and follow counts (and the intro) from the server.
    val likeCount = remember(current.anime.id) { mutableIntStateOf(current.likeCount) }
    val followCount = remember(current.anime.id) { mutableIntStateOf(current.followCount) }
    LaunchedEffect(current.anime.id) { DetailCountsLoader(pageState, remote, likeCount, followCount).load() }
    val recommendations = remember { mutableStateOf<List<AnimeCardUi>>(emptyList()) }
    val recommendationsLoaded = remember { mutableStateOf(false) }
    LaunchedEffect(current.anime.id) { LoadDistinctSuspend(recommendations, recommendationsLoaded, pageState, remote).load() }
    // Danmaku on or off as the settings say; the play URL (and the danmaku) of each new episode.
    LaunchedEffect(settings, block = effectBlock(PlayerSyncCoroutine(viewModel, settings, null)))

    val player = remember { ExoPlayer.Builder(context.applicationContext).build() }
    DisposableEffect(player) { PlayerHeaderReleaseEffect(player) }
    val playing = remember { mutableStateOf(false) }
    val loading = remember { mutableStateOf(true) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val speed = remember { mutableStateOf(nearestPlaybackSpeed(settings.defaultPlaybackSpeed)) }
    val startedAt = remember { mutableStateOf(0L) }
    val preparing = remember { mutableStateOf(true) }
    val position = remember { mutableStateOf(0L) }
    val duration = remember { mutableStateOf(0L) }
    val buffered = remember { mutableStateOf(0L) }
    val wasPlaying = remember { mutableStateOf(false) }
    // Per episode: the one automatic retry, READY reached, the resume seek done, the last saved position.
    val retried = remember(current.episodeId) { mutableStateOf(false) }
    val ready = remember(current.episodeId) { mutableStateOf(false) }
    val resumeHandled = remember(current) { mutableStateOf(false) }
    val lastSaved = remember(current.episodeId) { mutableStateOf(-1L) }
    val endedEpisode = remember { mutableStateOf<String?>(null) }
    val controlsVisible = remember { mutableStateOf(true) }
    val fullscreen = remember { mutableStateOf(false) }
    val toast = remember { mutableStateOf<String?>(null) }
    val danmaku = remember { PlayerDanmakuState() }
    val openInput = { openDanmakuInputSession(player, danmaku.inputVisible, { _: Long -> }, danmaku.wasPlaying, danmaku.sendTime, controlsVisible, danmaku.settingsVisible, danmaku.inputText) }
    LaunchedEffect(current.episodeId) {
        // The last episode's stream stops and its numbers go, so nothing of it is saved for this one.
        if (position.value > 0L || duration.value > 0L) player.stop()
        position.value = 0L
        duration.value = 0L
        episodeSelectionEffect(viewModel, pageState)
    }
    // Picture quality: the chosen level within this device's tier, the level the video's
    // size allows, the AI check, the dropped frames.
    val tier = remember { qualityTierForDevice(context) }
    val qualityLevel = remember { mutableIntStateOf(resolveFallbackLevel(settings.defaultQualityEnhancement, tier)) }
    val effectiveLevel = remember { mutableIntStateOf(qualityLevel.intValue) }
    val videoSize = remember { mutableStateOf<VideoSize?>(null) }
    val quality = remember { mutableStateOf(QualityState()) }
    val frameDrops = remember { mutableIntStateOf(0) }
    LaunchedEffect(tier) { CommentLoadTask(tier, context, quality)() }
    LaunchedEffect(player, qualityLevel.intValue, effectiveLevel.intValue, quality.value) {
        VideoQualityAdjuster(player, tier, qualityLevel, quality, toast, videoSize, effectiveLevel).adjust()
        // A pick brings no size event: the level that runs follows it for the size known so far.
        videoSize.value?.let { adjustResolutionForSize(tier, videoSize, qualityLevel, effectiveLevel, toast, it) }
            ?: run { effectiveLevel.intValue = qualityLevel.intValue }
    }
    LaunchedEffect(toast.value) {
        toast.value?.let { Toast.makeText(context, it, Toast.LENGTH_SHORT).show(); toast.value = null }
    }

    // The episode's stream: its cached file when the offline cache holds it complete (checked anew
    // for each episode), else the play URL that the view model fetched.
    if (offlineDownloader != null) LaunchedEffect(current.episodeId, block = effectBlock(SearchQueryEffect(offlineDownloader, pageState, null)))
    val offline = offlineDownloader?.findCompletedTask(current.episodeId)
    val play = ui.play?.takeIf { it.episodeId.isBlank() || it.episodeId == current.episodeId }
    val url = offline?.let { Uri.fromFile(File(it.localPath)).toString() } ?: play?.url.orEmpty()
    val format = offline?.format ?: play?.format.orEmpty()
    LaunchedEffect(ui.errorMessage) { if (ui.errorMessage != null && offline == null) { errorMessage.value = ui.errorMessage; loading.value = false } }
    // A retry from the error view fetches the URL again and prepares it anew even when it is the same.
    val reloads = remember { mutableIntStateOf(0) }
    val retryNow = remember(viewModel, pageState) { EpisodeSelectAction(false, viewModel, reloads, pageState) }
    LaunchedEffect(player, url, reloads.intValue) {
        playVideoCoroutine(player, url, playMimeType(format), startedAt, playing, current, errorMessage, loading, speed, preparing)
    }
    val retry: () -> Unit = { retryNow() }
    LaunchedEffect(url, loading.value) { VideoLoadTimeout(player, url, loading, errorMessage, current, lastSaved, retry, retried) }
    LaunchedEffect(speed.value, block = effectBlock(PlaybackSpeedEffect(player, speed, null)))

    // The next episode: the end of one with auto-next on, or the "next" button.
    val playNext: (EpisodeDto) -> Unit = { next ->
        onPlayEpisode(current.copy(episodeId = next.id, episodeTitle = formatEpisodeTitle(next), resumePositionMs = 0L, highlight = null, fromOfflineCache = false))
    }
    // Each synced position; the danmaku overlay follows the video through it.
    val onSync: (Any?) -> Unit = remember { {} }
    val listenerSlot = remember { mutableStateOf<Any?>(null) }
    DisposableEffect(player, current) {
        val listener = PlayerHeaderPlayerListener(
            context, qualityLevel, toast, current, current.episodeId, listenerSlot, retry, retried, errorMessage, loading, player,
            settings.autoNextEpisode, ready, resumeHandled, buffered, lastSaved, tier, videoSize, effectiveLevel, onSync,
            duration, position, playing, endedEpisode, playNext,
        )
        val analytics = PlayerHeaderAnalyticsListener(tier, videoSize, qualityLevel, effectiveLevel, toast, context, frameDrops)
        player.addListener(listener)
        player.addAnalyticsListener(analytics)
        PlayerHeaderListenersDisposeEffect(player, listener, analytics)
    }
    // The bar follows the player; a pause settles it at once.
    LaunchedEffect(player) { PlaybackProgressLoop(player, onSync, position, duration, buffered, playing, loading).invoke(this) }
    LaunchedEffect(playing.value) { PlayerControlsHider(player, playing, onSync, position, duration, buffered, playing, loading).run(this) }

    // Progress: saved every few seconds while playing and at each pause, and on leaving an episode.
    val saveProgress = remember(syncRepository, pageState) { ComposeBridgeFunction(0, syncRepository, pageState) }
    LaunchedEffect(current.episodeId, position.value / 5_000L, playing.value) {
        effectBlock(PlaybackSeekSuspendLambda(current.episodeId, player, saveProgress, errorMessage, loading, duration, position, lastSaved, playing, null))(this)
    }
    DisposableEffect(current.episodeId) {
        val saveLeaving = ComposeBridgeFunction(0, syncRepository, mutableStateOf(current))
        onDispose { if (position.value > 0L) saveLeaving(position.value, duration.value) }
    }
    // Leaving the app pauses playback (and saves it); coming back plays on.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val pauses = remember { mutableIntStateOf(0) }
    val resumes = remember { mutableIntStateOf(0) }
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) pauses.intValue += 1
            if (event == Lifecycle.Event.ON_RESUME) resumes.intValue += 1
        }
        lifecycle.addObserver(observer)
        onDispose { lifecycle.removeObserver(observer) }
    }
    LaunchedEffect(pauses.intValue) {
        effectBlock(PlaybackSyncEffect(pauses.intValue, player, wasPlaying, { _: Any? -> saveProgress(position.value, duration.value) }, position, duration, buffered, playing, loading, null))(this)
    }
    LaunchedEffect(resumes.intValue, block = effectBlock(PlayerSyncSuspendLambda(resumes.intValue, player, wasPlaying, errorMessage, onSync, position, duration, buffered, playing, loading, null)))

    // The screen stays on while playing; fullscreen turns the window to landscape without bars.
    val activity = context.findActivity()
    DisposableEffect(playing.value) {
        if (playing.value) activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        KeepScreenOnDisposeEffect(activity, playing.value)
    }
    DisposableEffect(fullscreen.value) {
        val window = activity?.window
        if (!fullscreen.value || activity == null) return@DisposableEffect PlayerHeaderNoopDisposeEffect()
        val orientation = activity.requestedOrientation
        val flags = window?.attributes?.flags ?: 0
        @Suppress("DEPRECATION") val systemUi = window?.decorView?.systemUiVisibility ?: 0
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        @Suppress("DEPRECATION")
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        FullscreenPlayerDisposeEffect(orientation, activity, window, systemUi, flags)
    }
    val back: () -> Unit = { if (fullscreen.value) fullscreen.value = false else onBack() }
    BackHandler(onBack = back)

    val selectHere = remember(syncRepository, remote, pageState) { EpisodeSelectHandler(syncRepository, remote, pageState, 0) }
    val nextEpisode = findNextEpisode(current.episodes, current.episodeId)
    val overlay: @Composable () -> Unit = {
        VideoPlayer(player)
        PlayerOverlay(
            current.anime.title, current.episodeTitle, playing.value, controlsVisible.value, errorMessage.value.orEmpty(), ui.danmaku,
            loading.value || ui.isLoading, ui.danmakuEnabled, speed.value, effectiveLevel.intValue, tier, quality.value,
            "", videoSize.value ?: VideoSize.UNKNOWN, position.value, duration.value,
            back, PlayPauseAction(player, playing, 0).asAction(), SeekBarListener(player, duration, position, 0).asCallback(),
            { nextEpisode?.let(playNext) }, { fullscreen.value = !fullscreen.value }, { viewModel.setDanmakuEnabled(!ui.danmakuEnabled) }, selectHere,
            { DanmakuOverlay(ui.danmaku, it, danmaku.display.value) }, { retried.value = false; errorMessage.value = null; loading.value = true; retryNow() }, { controlsVisible.value = !controlsVisible.value },
            { speed.value = it }, { qualityLevel.intValue = resolveFallbackLevel(it, tier) }, fullscreen.value, current.episodes, current.episodeId,
            onFeedback, { openInput() },
        )
    }
    PlayerDanmakuDialogs(viewModel, danmaku, player, pageState, account, fullscreen, controlsVisible, context)
    val pagerState = rememberPagerState(initialPage = current.initialTab.coerceIn(0, 1)) { 2 }
    val comments = rememberPlayerComments(pageState, account, remote, onLogin)
    if (fullscreen.value) {
        Box(Modifier.fillMaxSize().background(Color.Black)) { overlay() }
        return
    }
    Column(Modifier.fillMaxSize().background(Color.White)) {
        Box(Modifier.fillMaxWidth().background(Color.Black).statusBarsPadding().aspectRatio(16f / 9f)) { overlay() }
        PlayerDanmakuBar(viewModel, ui, danmaku, openInput)
        playerBody(
            current, pagerState, selectHere, onOpenAnime, PagerScrollAction2(scope, pagerState, 0).asCallback(),
            followed, liked, likeCount.intValue, followCount.intValue,
            { toggleRelation(followed, followCount, scope, { syncRepository.toggleFavorite(current.anime) }) { RelationCountLoader(remote, context, !followed, account, pageState, followCount).load() } },
            { toggleRelation(liked, likeCount, scope, { syncRepository.toggleLike(current.anime) }) { RelationCountLoader2(remote, context, !liked, account, pageState, likeCount).load() } }, {}, PagerScrollAction3(scope, pagerState, 1).asAction(),
            episodesLoading.value, episodesError.value, { episodesAttempt.intValue += 1 }, recommendations.value, recommendationsLoaded.value,
            followed, current.anime.hits.toLong(), { shareAppLink(context, current.anime) }, { onFeedback("播放反馈：${current.anime.title} ${current.episodeTitle}") }, {},
            comments.state.value, comments.order.value, current.highlight, comments.onOrder, comments.onLoadMore, comments.onRetry, comments.onPost,
            comments.onLike, comments.onReply, comments.onMenu, comments.onDelete, account, onLogin,
        )
        PlayerCommentDialogs(comments, account)
    }
}

/**
 * The page below the video: the title block, the tabs (pinned once the title scrolls away) and the
 * pager of their pages. Page 0 is the intro: like, follow and comment cards, the intro text, the
 * episodes (the current one marked) and the recommendations; page 1 holds the comments
 * ([commentState] in [commentOrder], the [highlight]ed comment, its actions and [account]).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun playerBody(
    page: PlayerPageState,
    pagerState: PagerState,
    onEpisodeClick: (EpisodeDto) -> Unit,
    onRecommendationClick: (AnimeCardUi) -> Unit,
    onTabClick: (Int) -> Unit,
    followed: Boolean,
    liked: Boolean,
    likeCount: Int,
    followCount: Int,
    onFollowClick: () -> Unit,
    onLikeClick: () -> Unit,
    onRefresh: () -> Unit,
    onCommentClick: () -> Unit,
    episodesLoading: Boolean,
    episodesError: String?,
    onRetryEpisodes: () -> Unit,
    recommendations: List<AnimeCardUi>,
    recommendationsLoaded: Boolean,
    titleFollowed: Boolean,
    hits: Long,
    onShare: () -> Unit,
    onFeedback: () -> Unit,
    titleActions: @Composable RowScope.() -> Unit,
    commentState: PlayerCommentState,
    commentOrder: String,
    highlight: UiMarker?,
    onCommentOrder: (Any?) -> Unit,
    onLoadMoreComments: () -> Unit,
    onRetryComments: () -> Unit,
    onPostComment: (Any?, Any?) -> Unit,
    onCommentLike: (Any?) -> Unit,
    onCommentReply: (Any?) -> Unit,
    onCommentMenu: (Any?) -> Unit,
    onCommentDelete: (Any?) -> Unit,
    account: LocalAccountState,
    onLogin: () -> Unit,
) {
    // The intro text unfolded; all episodes shown (a tap on "全部" or on the "more" chip).
    val introExpanded = remember(page.anime.id) { mutableStateOf(false) }
    val episodesShown = remember { mutableStateOf(false) }
    LazyColumn(Modifier.fillMaxSize()) {
        item(key = "player_title") { playerTitleBlock(page, titleFollowed, hits, onShare, onFeedback, titleActions) }
        stickyHeader(key = "player_tabs") {
            Box(Modifier.background(Color.White)) { PlayerTabs(onTabClick, pagerState.currentPage) }
        }
        item(key = "player_pager") {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().height(620.dp), beyondViewportPageCount = 1) { index ->
                if (index == 0) {
                    LazyColumn(Modifier.fillMaxSize(), content = FeedLazyListBuilder(
                        page, onEpisodeClick, onRecommendationClick, recommendations, recommendationsLoaded, followed, liked, likeCount, followCount,
                        onFollowClick, onLikeClick, onRefresh, onCommentClick, episodesLoading, episodesError, onRetryEpisodes, introExpanded, episodesShown,
                    ))
                } else {
                    LazyColumn(Modifier.fillMaxSize(), content = ResultsListBuilder2(
                        commentState, page, commentOrder, highlight, onCommentOrder, onLoadMoreComments, onRetryComments, onPostComment,
                        onCommentLike, onCommentReply, onCommentMenu, onCommentDelete, account, onLogin,
                    ))
                }
            }
        }
    }
    if (episodesShown.value) {
        ModalBottomSheet(onDismissRequest = { episodesShown.value = false }, containerColor = Color.White) {
            showEpisodeSheet(page.episodes, page.episodeId, null) { episode -> episodesShown.value = false; onEpisodeClick(episode) }
        }
    }
}

/**
 * The anime's title over the episode's and the play count, a "已追番" tag when [followed], the
 * share and feedback buttons and the [actions] slot at the end (the offline cache's button).
 */
@Composable
fun playerTitleBlock(page: PlayerPageState, followed: Boolean, hits: Long, onShare: () -> Unit, onFeedback: () -> Unit, actions: @Composable RowScope.() -> Unit) {
    Row(Modifier.fillMaxWidth().padding(start = 16.dp, top = 12.dp, end = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(page.anime.title, color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f, fill = false))
                if (followed) {
                    Text("已追番", color = accentColor, fontSize = 11.sp, modifier = Modifier.padding(start = 6.dp).clip(RoundedCornerShape(4.dp)).background(accentColor.copy(alpha = 0.12f)).padding(horizontal = 5.dp, vertical = 1.dp))
                }
            }
            val count = if (hits > 0L) " · ${hits}次播放" else ""
            Text(page.episodeTitle + count, color = subtitleColor, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
        IconButton(onClick = onShare) { Icon(Icons.Filled.Share, contentDescription = "分享", tint = subtitleColor) }
        IconButton(onClick = onFeedback) { Icon(Icons.Filled.Feedback, contentDescription = "反馈", tint = subtitleColor) }
        actions()
    }
}

/** The player's two tabs, 简介 and 评论; [selected] is marked, a tap goes to [onSelect]. */
@Composable
fun PlayerTabs(onSelect: (Int) -> Unit, selected: Int) {
    TabRow(
        selectedTabIndex = selected, containerColor = Color.White, contentColor = accentColor,
        indicator = { TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(it[selected]), color = accentColor) },
    ) {
        listOf("简介", "评论").forEachIndexed { index, label ->
            Tab(selected = index == selected, onClick = { onSelect(index) }, text = { Text(label, fontSize = 15.sp) }, selectedContentColor = accentColor, unselectedContentColor = subtitleColor)
        }
    }
}

/** The video surface of [player] (Media3's PlayerView without its own controls). */
@Composable
fun VideoPlayer(player: ExoPlayer) {
    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                setShutterBackgroundColor(android.graphics.Color.BLACK)
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = { it.player = player },
        onRelease = { it.player = null },
    )
}

/**
 * What lies over the video: a tap shows or hides the controls; the loading ring or the error with
 * "retry" and "feedback"; the controls; in fullscreen the titles and the episode, speed, quality
 * and danmaku buttons, and their side panels. [danmakuLayer] draws the danmaku at the
 * video's position; its input sends through [onSendDanmaku].
 */
@Composable
fun PlayerOverlay(
    title: String,
    episodeTitle: String,
    playing: Boolean,
    controlsVisible: Boolean,
    errorMessage: String,
    danmaku: List<DanmakuDto>,
    loading: Boolean,
    danmakuEnabled: Boolean,
    speed: Float,
    qualityLevel: Int,
    qualityTier: Int,
    quality: QualityState,
    qualityHint: String,
    videoSize: VideoSize,
    positionMs: Long,
    durationMs: Long,
    onBack: () -> Unit,
    onPlayPause: () -> Unit,
    onSeek: (Float) -> Unit,
    onNext: () -> Unit,
    onToggleFullscreen: () -> Unit,
    onToggleDanmaku: () -> Unit,
    onEpisodeSelect: (EpisodeDto) -> Unit,
    danmakuLayer: @Composable (Long) -> Unit,
    onRetry: () -> Unit,
    onToggleControls: () -> Unit,
    onSpeedChange: (Float) -> Unit,
    onQualitySelect: (Int) -> Unit,
    fullscreen: Boolean,
    episodes: List<EpisodeDto>,
    currentEpisodeId: String,
    onFeedback: (String) -> Unit,
    onSendDanmaku: (String) -> Unit,
) {
    var panel by remember { mutableStateOf("") }
    Box(Modifier.fillMaxSize().clickable(remember { MutableInteractionSource() }, null, onClick = onToggleControls)) {
        if (danmakuEnabled) danmakuLayer(positionMs)
        if (errorMessage.isNotBlank()) {
            Column(Modifier.align(Alignment.Center).padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(errorMessage, color = Color.White, fontSize = 14.sp)
                Row {
                    TextButton(onClick = onRetry) { Text("重试", color = accentColor) }
                    TextButton(onClick = { onFeedback("播放问题：$title $episodeTitle（$errorMessage）") }) { Text("反馈", color = Color.White) }
                }
            }
        } else if (loading) {
            CircularProgressIndicator(Modifier.align(Alignment.Center).size(36.dp), color = accentColor, strokeWidth = 3.dp)
        }
        PlayerControls(playing, controlsVisible, positionMs, durationMs, speed, onPlayPause, onBack, onSeek, onToggleFullscreen) { panel = "speed" }
        if (fullscreen && controlsVisible) {
            Row(Modifier.align(Alignment.TopEnd).padding(start = 56.dp, top = 8.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("$title $episodeTitle", color = Color.White, fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                if (findNextEpisode(episodes, currentEpisodeId) != null) TextButton(onClick = onNext) { Text("下一集", color = Color.White) }
                if (episodes.isNotEmpty()) TextButton(onClick = { panel = "episodes" }) { Text("选集", color = Color.White) }
                TextButton(onClick = { panel = "quality" }) { Text(QualityMode.of(qualityLevel).title.let { if (qualityLevel == 0) "画质" else it }, color = Color.White) }
                TextButton(onClick = onToggleDanmaku) { Text(if (danmakuEnabled) "弹幕 ${danmaku.size}" else "弹幕关", color = Color.White) }
                fullscreenDanmakuInput(Modifier.width(110.dp), { onSendDanmaku("") }, danmakuEnabled)
            }
        }
        when (panel) {
            "speed" -> FullscreenSpeedPanel(speed, { panel = "" }) { onSpeedChange(it); panel = "" }
            "episodes" -> fullscreenEpisodePanel(episodeTitle, episodes, { panel = "" }) { onEpisodeSelect(it); panel = "" }
            "quality" -> FullscreenQualityPanel(qualityLevel, qualityTier, quality, videoSize, qualityHint, { panel = "" }, onQualitySelect)
        }
    }
}

/**
 * The back button and the bottom bar over the video while [controlsVisible]: play/pause, the time,
 * the seek bar (a fraction of the duration to [onSeek] when let go), the speed ([onMore] opens its
 * panel) and fullscreen.
 */
@Composable
fun PlayerControls(
    playing: Boolean,
    controlsVisible: Boolean,
    positionMs: Long,
    durationMs: Long,
    speed: Float,
    onPlayPause: () -> Unit,
    onBack: () -> Unit,
    onSeek: (Float) -> Unit,
    onFullscreen: () -> Unit,
    onMore: () -> Unit,
) {
    AnimatedVisibility(controlsVisible, Modifier.fillMaxSize(), enter = fadeIn(), exit = fadeOut()) {
        Box(Modifier.fillMaxSize()) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.TopStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
            }
            Row(
                Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.6f))))
                    .padding(horizontal = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                IconButton(onClick = onPlayPause) {
                    Icon(if (playing) Icons.Filled.Pause else Icons.Filled.PlayArrow, contentDescription = if (playing) "暂停" else "播放", tint = Color.White)
                }
                Text(formatDuration(positionMs), color = Color.White, fontSize = 11.sp)
                var dragging by remember { mutableStateOf<Float?>(null) }
                val fraction = if (durationMs > 0L) (positionMs.toFloat() / durationMs).coerceIn(0f, 1f) else 0f
                Slider(
                    value = dragging ?: fraction,
                    onValueChange = { dragging = it },
                    onValueChangeFinished = { dragging?.let(onSeek); dragging = null },
                    enabled = durationMs > 0L,
                    modifier = Modifier.weight(1f).padding(horizontal = 6.dp),
                    colors = SliderDefaults.colors(thumbColor = accentColor, activeTrackColor = accentColor, inactiveTrackColor = Color.White.copy(alpha = 0.3f)),
                )
                Text(formatDuration(durationMs), color = Color.White, fontSize = 11.sp)
                Text(speedLabel(speed), color = Color.White, fontSize = 12.sp, modifier = Modifier.clip(RoundedCornerShape(4.dp)).clickable(onClick = onMore).padding(8.dp))
                IconButton(onClick = onFullscreen) { Icon(Icons.Filled.Fullscreen, contentDescription = "全屏", tint = Color.White) }
            }
        }
    }
}

// "倍速" at normal speed, else the factor ("1.25x").
private fun speedLabel(speed: Float): String =
    if (speed == 1f) "倍速" else speed.toString().trimEnd('0').trimEnd('.') + "x"

/** The speed panel on the right: one row per offered speed, [speed] marked; a tap picks it ([onSelect]). */
@Composable
fun FullscreenSpeedPanel(speed: Float, onDismiss: () -> Unit, onSelect: (Float) -> Unit) {
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)).clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss), contentAlignment = Alignment.CenterEnd) {
        Column(Modifier.width(160.dp).fillMaxHeight().background(Color(0xF0161A22)).verticalScroll(rememberScrollState()).padding(vertical = 12.dp)) {
            playbackSpeeds.reversed().forEach { option ->
                val label = if (option == 1f) "1.0x" else speedLabel(option)
                Text(label, color = if (option == speed) accentColor else Color.White, fontSize = 15.sp, modifier = Modifier.fillMaxWidth().clickable { onSelect(option) }.padding(horizontal = 24.dp, vertical = 10.dp))
            }
        }
    }
}

/**
 * The fullscreen episode panel: it slides in from the right over a scrim (a tap there closes it,
 * [onDismiss]) with every episode, the one titled [currentTitle] marked; a tap plays it ([onSelect]).
 */
@Composable
fun fullscreenEpisodePanel(currentTitle: String, episodes: List<EpisodeDto>, onDismiss: () -> Unit, onSelect: (EpisodeDto) -> Unit) {
    val panel = remember(episodes, currentTitle, onDismiss, onSelect) {
        EpisodePanelContent(episodes.map { EpisodeUi(it.id, formatEpisodeTitle(it)) }, currentTitle, { id -> episodes.firstOrNull { it.id == id }?.let(onSelect) }, onDismiss)
    }
    val shown = remember { MutableTransitionState(false).apply { targetState = true } }
    Box(Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.35f)).clickable(remember { MutableInteractionSource() }, null, onClick = onDismiss), contentAlignment = Alignment.CenterEnd) {
        AnimatedVisibility(shown, Modifier.clickable(remember { MutableInteractionSource() }, null) {}, enter = slideInHorizontally { it }) { panel(this) }
    }
}

/** One episode cell of the fullscreen panel, marked when it is the current one (by flag or by title). */
@Composable
fun EpisodePanelButton(number: String, isCurrent: Boolean, title: String, onClick: () -> Unit) {
    val current = isCurrent || number == title
    Box(
        Modifier.height(40.dp).clip(RoundedCornerShape(8.dp)).background(if (current) accentColor else Color.White.copy(alpha = 0.10f)).clickable(onClick = onClick).padding(horizontal = 4.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(number, color = Color.White, fontSize = 13.sp, fontWeight = if (current) FontWeight.Bold else FontWeight.Normal, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }
}
