@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.media3.exoplayer.ExoPlayer
import app.player.PlayerUiState
import com.brivivex.shop.jy.data.remote.DanmakuDto
import com.brivivex.shop.jy.ui.player.PlayerViewModel
import kotlin.math.roundToInt

// ---- Danmaku over the video, their input and their settings ----

/**
 * How the danmaku show (the settings sheet's values): [opacity] 0..1, [area] the quarters of the
 * video's height they may use (0 hides them), [speed] a scroll speed factor, [fontScale] on the
 * 15 sp text, [mode] 0 (精简: one per lane, the rest wait out) or 1 (满载: every one, lanes shared).
 */
data class DanmakuDisplay(val opacity: Float = 0.9f, val area: Int = 2, val speed: Float = 1f, val fontScale: Float = 1f, val mode: Int = 1)

/** The modes a danmaku is sent with, as the stand-in server knows them: scrolling, fixed at the top, fixed at the bottom. */
private val danmakuModes = listOf(1 to "滚动", 2 to "顶部", 3 to "底部")

/** The colours offered when sending. */
private val danmakuColors = listOf("#FFFFFF", "#FE0302", "#FFD302", "#00CD00", "#4266BE", "#CC0273")

// A scrolling danmaku crosses the video in this time at speed 1; a fixed one stays this long.
private const val DANMAKU_SCROLL_MS = 8_000L
private const val DANMAKU_FIXED_MS = 4_000L

/** One danmaku placed on the video: its lane (from the top, or for mode 3 from the bottom) and how far it has run (0..1). */
data class DanmakuPlacement(val item: DanmakuDto, val lane: Int, val progress: Float)

/**
 * The danmaku that show at [positionMs], in time order: each from its time for its run (a
 * scrolling one [DANMAKU_SCROLL_MS] / speed, a fixed one [DANMAKU_FIXED_MS]). Each kind fills
 * [lanes] lanes in turn; in 精简 ([DanmakuDisplay.mode] 0) the ones beyond the lanes are left out.
 */
fun visibleDanmaku(items: List<DanmakuDto>, positionMs: Long, display: DanmakuDisplay, lanes: Int): List<DanmakuPlacement> {
    if (display.area <= 0 || lanes <= 0) return emptyList()
    val scrollMs = (DANMAKU_SCROLL_MS / display.speed.coerceAtLeast(0.1f)).toLong()
    return items.filter { it.text.isNotBlank() }.sortedBy { it.timeMs }.groupBy { if (it.mode == 2 || it.mode == 3) it.mode else 1 }.flatMap { (mode, group) ->
        val runMs = if (mode == 1) scrollMs else DANMAKU_FIXED_MS
        val showing = { item: DanmakuDto -> positionMs >= item.timeMs && positionMs < item.timeMs + runMs }
        if (display.mode == 0) {
            val laneEnds = LongArray(lanes) { Long.MIN_VALUE }
            group.mapNotNull { item -> laneEnds.indexOfFirst { it <= item.timeMs }.takeIf { it >= 0 }?.let { lane -> laneEnds[lane] = item.timeMs + runMs; item to lane } }
                .filter { (item, _) -> showing(item) }
                .map { (item, lane) -> DanmakuPlacement(item, lane, (positionMs - item.timeMs).toFloat() / runMs) }
        } else group.filter(showing).mapIndexed { index, item -> DanmakuPlacement(item, index % lanes, (positionMs - item.timeMs).toFloat() / runMs) }
    }.sortedBy { it.item.timeMs }
}

// "#RRGGBB" as a colour; white when it isn't one.
private fun danmakuColor(value: String): Color =
    runCatching { Color(android.graphics.Color.parseColor(value.trim())) }.getOrDefault(Color.White)

/**
 * The danmaku layer over the video at [positionMs]: scrolling ones run from the right edge to the
 * left, top and bottom ones stand centred; the lanes take [DanmakuDisplay.area] quarters of the height.
 */
@Composable
fun DanmakuOverlay(items: List<DanmakuDto>, positionMs: Long, display: DanmakuDisplay) {
    BoxWithConstraints(Modifier.fillMaxSize().clipToBounds()) {
        val fontSize = 15f * display.fontScale
        val laneHeight = (fontSize * 1.45f).dp
        val lanes = ((maxHeight * display.area / 4) / laneHeight).toInt().coerceAtLeast(if (display.area > 0) 1 else 0)
        val style = TextStyle(fontSize = fontSize.sp, fontWeight = FontWeight.Medium, shadow = Shadow(Color.Black, blurRadius = 3f))
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        val lanePx = with(androidx.compose.ui.platform.LocalDensity.current) { laneHeight.roundToPx() }
        for (placed in visibleDanmaku(items, positionMs, display, lanes)) {
            Text(
                placed.item.text, style = style, color = danmakuColor(placed.item.color).copy(alpha = display.opacity), maxLines = 1, softWrap = false,
                modifier = Modifier.layout { measurable, _ ->
                    val text = measurable.measure(Constraints())
                    layout(text.width, text.height) {
                        val x = if (placed.item.mode == 2 || placed.item.mode == 3) (width - text.width) / 2 else (width - (width + text.width) * placed.progress).roundToInt()
                        val y = if (placed.item.mode == 3) height - (placed.lane + 1) * lanePx else placed.lane * lanePx
                        text.place(x, y)
                    }
                },
            )
        }
    }
}

/** The hint of the send dialog's text field. */
val danmakuInputPlaceholder: @Composable () -> Unit = { Text("发个友善的弹幕见证当下", fontSize = 14.sp) }

/**
 * The send dialog's options: the [mode] (滚动/顶部/底部) and the [color] swatches; [dark] for a
 * dark background, [showColors] to offer the colours. A tap reports the new mode or colour.
 */
@Composable
fun showDanmakuSendOptions(mode: Int, color: String, dark: Boolean, showColors: Boolean, onModeSelect: (Int) -> Unit, onColorSelect: (String) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("模式", color = if (dark) Color.White else subtitleColor, fontSize = 13.sp)
            danmakuModes.forEach { (value, label) -> DanmakuSettingChip(label, mode == value, true, true) { onModeSelect(value) } }
        }
        if (showColors) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("颜色", color = if (dark) Color.White else subtitleColor, fontSize = 13.sp)
                danmakuColors.forEach { value ->
                    val selected = value.equals(color, ignoreCase = true)
                    Box(
                        Modifier.size(24.dp).clip(CircleShape).background(danmakuColor(value))
                            .border(if (selected) 3.dp else 1.dp, if (selected) accentColor else borderColor, CircleShape)
                            .clickable { onColorSelect(value) },
                    )
                }
            }
        }
    }
}

/**
 * A chip of the danmaku settings: [text], marked when [selected]; [enabled] takes taps, [wrap]
 * sizes it to its text (else it keeps a minimum width).
 */
@Composable
fun DanmakuSettingChip(text: String, selected: Boolean, enabled: Boolean, wrap: Boolean, onClick: () -> Unit) {
    Box(
        Modifier.clip(RoundedCornerShape(14.dp)).background(if (selected) accentColor else backgroundColor)
            .clickable(enabled = enabled, onClick = onClick).padding(horizontal = if (wrap) 12.dp else 18.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = if (selected) Color.White else titleColor, fontSize = 13.sp, maxLines = 1)
    }
}

/**
 * The danmaku settings sheet: opacity (a slider), the display area (DanmakuRatioRow), the scroll
 * speed (DanmakuSpeedOptions), the text size (FontSizeRow) and 精简/满载 (ModeSelectorRow); each
 * change goes to its callback at once, [onDismiss] closes the sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DanmakuSettingsSheet(
    opacity: Float,
    area: Int,
    speed: Float,
    fontScale: Float,
    mode: Int,
    onOpacityChange: (Float) -> Unit,
    onAreaChange: (Int) -> Unit,
    onSpeedChange: (Float) -> Unit,
    onFontScaleChange: (Float) -> Unit,
    onModeChange: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color.White) {
        Column(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 28.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("弹幕设置", color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text("不透明度 ${(opacity * 100).roundToInt()}%", color = subtitleColor, fontSize = 13.sp)
            Slider(
                value = opacity, onValueChange = onOpacityChange, valueRange = 0.2f..1f,
                colors = SliderDefaults.colors(thumbColor = accentColor, activeTrackColor = accentColor),
            )
            Text("显示区域", color = subtitleColor, fontSize = 13.sp)
            DanmakuRatioRow(area, onAreaChange)
            Text("弹幕速度", color = subtitleColor, fontSize = 13.sp)
            DanmakuSpeedOptions(speed, onSpeedChange)
            Text("字体大小", color = subtitleColor, fontSize = 13.sp)
            FontSizeRow(fontScale, onFontScaleChange)
            Text("弹幕密度", color = subtitleColor, fontSize = 13.sp)
            ModeSelectorRow(mode, onModeChange)
        }
    }
}

/** The player's "发个弹幕" bar below the video: a tap ([onClick]) opens the send dialog; off while not [enabled]. */
@Composable
fun DanmakuInput(modifier: Modifier, onClick: () -> Unit, enabled: Boolean) {
    Box(
        modifier.height(34.dp).clip(RoundedCornerShape(17.dp)).background(backgroundColor).clickable(enabled = enabled, onClick = onClick).padding(horizontal = 14.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text(if (enabled) "发个弹幕" else "弹幕已关闭", color = subtitleColor, fontSize = 13.sp, maxLines = 1)
    }
}

/** The same bar in fullscreen, over the video. */
@Composable
fun fullscreenDanmakuInput(modifier: Modifier, onClick: () -> Unit, enabled: Boolean) {
    Box(
        modifier.height(32.dp).clip(RoundedCornerShape(16.dp)).background(Color.White.copy(alpha = 0.18f)).clickable(enabled = enabled, onClick = onClick).padding(horizontal = 14.dp),
        contentAlignment = Alignment.CenterStart,
    ) {
        Text("发个弹幕", color = Color.White.copy(alpha = if (enabled) 0.8f else 0.4f), fontSize = 13.sp, maxLines = 1)
    }
}

/** The fullscreen input bar: [content] (the text field) and the [label]led button, which runs [action] while [enabled]. */
@Composable
fun floatingFullscreenDanmakuInput(modifier: Modifier, enabled: Boolean, label: String, content: @Composable RowScope.() -> Unit, action: () -> Unit) {
    Row(
        modifier.height(44.dp).clip(RoundedCornerShape(22.dp)).background(Color.Black.copy(alpha = 0.75f)).padding(start = 16.dp, end = 5.dp),
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        content()
        Text(
            label, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold,
            modifier = Modifier.clip(RoundedCornerShape(17.dp)).background(if (enabled) accentColor else accentColor.copy(alpha = 0.35f))
                .clickable(enabled = enabled, onClick = action).padding(horizontal = 16.dp, vertical = 8.dp),
        )
    }
}

/** A dialog over a [scrim] (a packed Compose colour) holding [content]; a tap outside or back goes to [onDismiss]. */
@Composable
fun danmakuInputDialog(scrim: Long, onDismiss: () -> Unit, content: @Composable BoxScope.() -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Box(Modifier.fillMaxWidth().background(Color(scrim.toULong())).padding(4.dp), content = content)
    }
}

@Suppress("UNCHECKED_CAST")
private fun <T> MutableState<*>.put(value: T) {
    (this as MutableState<T>).value = value
}

/**
 * Opens the send dialog: the video pauses ([wasPlaying] remembers whether it played), the controls
 * and the settings sheet hide, [sendTime] takes the position the danmaku will carry, a blank
 * leftover [inputText] is cleared, [inputVisible] shows the dialog and [onOpen] hears the position.
 */
fun openDanmakuInputSession(
    player: ExoPlayer,
    inputVisible: MutableState<*>,
    onOpen: Function1<*, *>,
    wasPlaying: MutableState<*>,
    sendTime: MutableState<*>,
    showControls: MutableState<*>,
    settingsVisible: MutableState<*>,
    inputText: MutableState<*>,
) {
    wasPlaying.put(player.isPlaying)
    player.pause()
    val position = player.currentPosition.coerceAtLeast(0L)
    sendTime.put(position)
    showControls.put(false)
    settingsVisible.put(false)
    if ((inputText.value as? String).isNullOrBlank()) inputText.put("")
    inputVisible.put(true)
    @Suppress("UNCHECKED_CAST")
    (onOpen as (Long) -> Any?)(position)
}

/**
 * Ends the send dialog: the text left in [inputText] goes to [onSubmit] (a keeper of drafts; then
 * [showDanmaku] turns on), the dialog hides and its text clears, the video plays again if it played
 * ([isPlaying]) at the volume [isMuted] says, and the controls come back outside fullscreen.
 */
fun closeDanmakuInputSession(
    player: ExoPlayer,
    inputVisible: MutableState<Boolean>,
    inputText: MutableState<String>,
    onSubmit: (String) -> Unit,
    isPlaying: MutableState<Boolean>,
    isFullscreen: MutableState<Boolean>,
    isMuted: MutableState<Boolean>,
    showControls: MutableState<Boolean>,
    showDanmaku: MutableState<Boolean>,
) {
    val text = inputText.value.trim()
    inputVisible.value = false
    inputText.value = ""
    if (text.isNotEmpty()) {
        showDanmaku.value = true
        onSubmit(text)
    }
    player.volume = if (isMuted.value) 0f else 1f
    if (isPlaying.value) player.play()
    isPlaying.value = false
    if (!isFullscreen.value) showControls.value = true
}

/**
 * The player's danmaku state: the display settings, the send dialog (its text, mode, colour, the
 * time it stamps) and the settings sheet.
 */
class PlayerDanmakuState {
    val display = mutableStateOf(DanmakuDisplay())
    val inputVisible = mutableStateOf(false)
    val settingsVisible = mutableStateOf(false)
    val inputText = mutableStateOf("")
    val mode = mutableIntStateOf(1)
    val color = mutableStateOf("#FFFFFF")
    val sendTime = mutableLongStateOf(0L)
    val wasPlaying = mutableStateOf(false)
    val muted = mutableStateOf(false)
}

/**
 * The row below the video: the danmaku switch (the view model's, through DanmakuToggleFunction),
 * the "发个弹幕" bar and the settings button.
 */
@Composable
fun PlayerDanmakuBar(viewModel: PlayerViewModel, ui: PlayerUiState, state: PlayerDanmakuState, onInput: () -> Unit) {
    val toggle = remember(viewModel) { DanmakuToggleFunction(0, viewModel) }
    Row(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 12.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        DanmakuSettingChip(if (ui.danmakuEnabled) "弹幕开" else "弹幕关", ui.danmakuEnabled, true, true) { toggle(!ui.danmakuEnabled) }
        DanmakuInput(Modifier.weight(1f), onInput, ui.danmakuEnabled)
        DanmakuSettingChip("弹幕设置", false, true, true) { state.settingsVisible.value = true }
    }
}

/**
 * The send dialog and the settings sheet of the player's danmaku while they show. A send stamps
 * the danmaku with the time the dialog opened and goes through PlayerSubmitAction (with the
 * colour kept by TextColorSubmitAction); the view model's errors show as a toast (ToastEffect).
 */
@Composable
fun PlayerDanmakuDialogs(
    viewModel: PlayerViewModel,
    state: PlayerDanmakuState,
    player: ExoPlayer,
    page: MutableState<PlayerPageState>,
    account: LocalAccountState,
    fullscreen: MutableState<Boolean>,
    controlsVisible: MutableState<Boolean>,
    context: Context,
) {
    val uiState = viewModel.state.collectAsState()
    LaunchedEffect(uiState.value.danmakuErrorMessage, block = effectBlock(ToastEffect(uiState, context, null)))
    if (state.inputVisible.value) {
        val showDanmaku = remember { mutableStateOf(true) }
        val close = { closeDanmakuInputSession(player, state.inputVisible, state.inputText, {}, state.wasPlaying, fullscreen, state.muted, controlsVisible, showDanmaku) }
        val sendTime = remember { mutableStateOf<Number>(state.sendTime.longValue) }
        val send = remember(page, account) { PlayerSubmitAction(viewModel, context, account, account.nickname, page, sendTime, {}) }
        val submit = remember(send) { TextColorSubmitAction(send, state.color, close, state.inputVisible) }
        val focus = remember { FocusRequester() }
        val keyboard = LocalSoftwareKeyboardController.current
        if (fullscreen.value) {
            // In fullscreen a dark bar with the field alone; the mode and colour stay as last chosen.
            danmakuInputDialog(Color.Transparent.value.toLong(), close) {
                floatingFullscreenDanmakuInput(Modifier.fillMaxWidth(), state.inputText.value.isNotBlank(), "发送", {
                    BasicTextField(
                        state.inputText.value, { state.inputText.value = it }, Modifier.weight(1f).focusRequester(focus), singleLine = true,
                        textStyle = TextStyle(color = Color.White, fontSize = 14.sp), cursorBrush = SolidColor(accentColor),
                        decorationBox = { DanmakuInputDecorator(state.inputText)(it) },
                    )
                }, SubmitActionCallback(submit, keyboard, state.inputText, state.mode, state.color)::invoke)
            }
        } else {
            danmakuInputDialog(Color.Transparent.value.toLong(), close) {
                DanmakuInputContent(focus, state.mode, state.color, state.sendTime.longValue, state.inputText, close, keyboard, submit)()
            }
        }
    }
    if (state.settingsVisible.value) {
        val display = state.display.value
        DanmakuSettingsSheet(
            display.opacity, display.area, display.speed, display.fontScale, display.mode,
            { state.display.value = state.display.value.copy(opacity = it) }, { state.display.value = state.display.value.copy(area = it) },
            { state.display.value = state.display.value.copy(speed = it) }, { state.display.value = state.display.value.copy(fontScale = it) },
            { state.display.value = state.display.value.copy(mode = it) }, { state.settingsVisible.value = false },
        )
    }
}
