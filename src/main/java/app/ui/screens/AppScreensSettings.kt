@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Speed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import coil.imageLoader
import java.io.File
import java.util.Locale
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope

/** The settings as last saved to new_lantator_settings (CommentBlockHandler's settings path writes them). */
fun loadAppSettings(context: Context): AppSettingsState {
    val prefs = context.getSharedPreferences("new_lantator_settings", Context.MODE_PRIVATE)
    return AppSettingsState(
        prefs.getBoolean("default_danmaku", true),
        nearestPlaybackSpeed(prefs.getFloat("default_speed", 1f)),
        prefs.getBoolean("auto_next", true),
        prefs.getBoolean("community_notifications", true),
        prefs.getBoolean("sensitive_tips", true),
        prefs.getInt("quality_enhancement", 0)
    )
}

/** The data-class copy of the settings, for Kotlin callers (the class itself is Java). */
fun AppSettingsState.copy(
    defaultDanmakuEnabled: Boolean = this.defaultDanmakuEnabled,
    defaultPlaybackSpeed: Float = this.defaultPlaybackSpeed,
    autoNextEpisode: Boolean = this.autoNextEpisode,
    communityNotifications: Boolean = this.communityNotifications,
    sensitiveContentTips: Boolean = this.sensitiveContentTips,
    defaultQualityEnhancement: Int = this.defaultQualityEnhancement
): AppSettingsState = AppSettingsState(defaultDanmakuEnabled, defaultPlaybackSpeed, autoNextEpisode, communityNotifications, sensitiveContentTips, defaultQualityEnhancement)

// The speeds the player offers; the speed slider steps through them.
internal val playbackSpeeds = listOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f)

/** The offered playback speed closest to [value]. */
fun nearestPlaybackSpeed(value: Float): Float = playbackSpeeds.minBy { abs(it - value) }

/** The cache section: "一键清理" in its header, one row per cache in the card. */
@Composable
internal fun SettingsCacheItem(scope: CoroutineScope, context: Context, message: MutableState<String>) {
    mineSectionHeader("缓存清理", 3, "一键清理", remember(scope, context, message) { ClearCacheAction(scope, context, message, 0) })
    val card = remember(scope, context, message) { CacheManageCard(scope, context, message) }
    settingsCard { card(this) }
}

/** A section title with its item count and an optional action on the right. */
@Composable
fun mineSectionHeader(title: String, count: Int, actionText: String? = null, onAction: (() -> Unit)? = null) {
    Row(Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        if (count > 0) Text("  $count", color = subtitleColor, fontSize = 12.sp)
        Spacer(Modifier.weight(1f))
        if (actionText != null && onAction != null) {
            Text(actionText, color = accentColor, fontSize = 13.sp, modifier = Modifier.clickable(onClick = onAction))
        }
    }
}

/** A white rounded card whose rows stack in a column. */
@Composable
fun settingsCard(content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 4.dp)
            .roundedClip(14.dp)
            .background(Color.White)
            .padding(horizontal = 14.dp, vertical = 4.dp),
        content = content
    )
}

/** The tinted square that holds a settings row's icon. */
@Composable
fun SettingsRowIcon(icon: ImageVector) {
    Box(Modifier.size(32.dp).roundedClip(9.dp).background(accentColor.copy(alpha = 0.1f)), contentAlignment = Alignment.Center) {
        Icon(icon, contentDescription = null, tint = accentColor, modifier = Modifier.size(18.dp))
    }
}

/** The thin line between two rows of a card. */
@Composable
fun SettingsDivider() {
    HorizontalDivider(modifier = Modifier.padding(start = 44.dp), thickness = 0.5.dp, color = borderColor)
}

// The icon, then the title over its subtitle, then [trailing] at the right.
@Composable
private fun settingsRow(icon: ImageVector, title: String, subtitle: String, trailing: @Composable () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
        SettingsRowIcon(icon)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(subtitle, color = subtitleColor, fontSize = 12.sp)
        }
        Spacer(Modifier.width(8.dp))
        trailing()
    }
}

/** A row with a switch: [onCheckedChange] gets the new value. */
@Composable
fun settingsSwitchRow(icon: ImageVector, title: String, subtitle: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    settingsRow(icon, title, subtitle) { settingsSwitchPill(checked, onCheckedChange) }
}

/** The switch of a settings row, in the accent colour when on. */
@Composable
fun settingsSwitchPill(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Switch(checked = checked, onCheckedChange = onCheckedChange, colors = SwitchDefaults.colors(checkedTrackColor = accentColor))
}

/** A row with a button on the right; a disabled button ignores taps. */
@Composable
fun SettingsActionRow(icon: ImageVector, title: String, subtitle: String, actionText: String, enabled: Boolean = true, onClick: () -> Unit) {
    settingsRow(icon, title, subtitle) {
        Text(
            text = actionText,
            color = if (enabled) accentColor else subtitleColor,
            fontSize = 13.sp,
            modifier = Modifier
                .clip(RoundedCornerShape(14.dp))
                .background(accentColor.copy(alpha = if (enabled) 0.12f else 0.05f))
                .clickable(enabled = enabled, onClick = onClick)
                .padding(horizontal = 12.dp, vertical = 6.dp)
        )
    }
}

/** A label with its value on the right; tappable when [onClick] is given. */
@Composable
fun settingsInfoRow(label: String, value: String, onClick: (() -> Unit)? = null) {
    Row(
        Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(label, color = titleColor, fontSize = 14.sp, modifier = Modifier.weight(1f))
        Text(value, color = subtitleColor, fontSize = 13.sp)
    }
}

/** The default playback speed: a slider over the offered speeds. */
@Composable
fun SettingsSpeedRow(value: Float, onChange: (Float) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        settingsRow(Icons.Filled.Speed, "默认倍速", "进入播放页时使用的倍速") {
            Text("${value}x", color = accentColor, fontSize = 13.sp)
        }
        Slider(value = value, onValueChange = onChange, valueRange = 0.5f..2f, steps = playbackSpeeds.size - 2)
    }
}

/** Clips to a rounded rectangle of [radius]. */
fun Modifier.roundedClip(radius: Dp): Modifier = clip(RoundedCornerShape(radius))

/** Bytes the cache card can clear: Coil's disk cache, the home snapshot and the search history. */
fun calculateCacheSize(context: Context): Long {
    fun prefBytes(file: String, key: String): Long =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).all[key]?.toString()?.toByteArray()?.size?.toLong() ?: 0L
    return (context.imageLoader.diskCache?.size ?: 0L) + prefBytes("home_cache_v1", "snapshot") + prefBytes("new_lantator_search", "history")
}

/** Empties Coil's memory and disk caches and the image folder under the cache directory. */
internal fun clearImageCaches(context: Context) {
    context.imageLoader.memoryCache?.clear()
    context.imageLoader.diskCache?.clear()
    File(context.cacheDir, "image_cache").deleteRecursively()
}

/** Bytes of the files under [dir] (0 when it doesn't exist). */
fun folderSize(dir: File): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }

/** A byte count for people: "512 B", "3.4 KB", "12.0 MB". */
fun formatFileSize(bytes: Long): String = when {
    bytes < 1024 -> "$bytes B"
    bytes < 1024 * 1024 -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
    bytes < 1024L * 1024 * 1024 -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024))
    else -> String.format(Locale.US, "%.1f GB", bytes / (1024.0 * 1024 * 1024))
}

/** Shows [message] in the page's message row ([snackbarState]) and as a toast (from any thread). */
fun showMessageToast(context: Context, snackbarState: MutableState<String>, message: String) {
    snackbarState.value = message
    ContextCompat.getMainExecutor(context).execute { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
}
