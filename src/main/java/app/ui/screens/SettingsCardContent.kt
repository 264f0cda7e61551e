/*
 * Renders the playback defaults section as rows separated by dividers: default danmaku, playback
 * speed, auto next episode and quality enhancement. The function keeps no state. Each change
 * builds a copy of settingsState with one field replaced and passes it to onSettingChanged, so the
 * caller must store it and pass it back for the row to update. The subtitles of the two switches
 * swap with their checked value.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
internal fun ColumnScope.SettingsCardContent(
    settingsState: AppSettingsState,
    onSettingChanged: (AppSettingsState) -> Unit
) {
    settingsSwitchRow(
        icon = Icons. Filled.Subtitles,
        title = "默认弹幕",
        subtitle = when {
            settingsState.defaultDanmakuEnabled -> "进入播放页默认显示弹幕"
            else -> "进入播放页默认关闭弹幕"
        },
        checked = settingsState.defaultDanmakuEnabled,
        onCheckedChange = { onSettingChanged(settingsState.copy(defaultDanmakuEnabled = it)) }
    )
    SettingsDivider()
    SettingsSpeedRow(
        value = settingsState.defaultPlaybackSpeed,
        onChange = { onSettingChanged(settingsState.copy(defaultPlaybackSpeed = it)) }
    )
    SettingsDivider()
    settingsSwitchRow(
        icon = Icons. Filled.SkipNext,
        title = "自动下一集",
        subtitle = when {
            settingsState.autoNextEpisode -> "当前集播放结束后自动播放下一集"
            else -> "播放结束后停留在当前集"
        },
        checked = settingsState.autoNextEpisode,
        onCheckedChange = { onSettingChanged(settingsState.copy(autoNextEpisode = it)) }
    )
    SettingsDivider()
    // The quality row shows the level resolved from the stored setting and the device tier, but
    // its onChange writes only the stored defaultQualityEnhancement value, not the resolved one.
    val tier = qualityTierForDevice(LocalContext. current)
    val effective = resolveFallbackLevel(settingsState.defaultQualityEnhancement, tier)
    SettingsQualityEnhancementRow(
        fallbackLevel = effective,
        autoTier = tier,
        onChange = { onSettingChanged(settingsState.copy(defaultQualityEnhancement = it)) }
    )
}
