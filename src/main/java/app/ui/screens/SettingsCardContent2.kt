/*
 * Renders two settings switch rows, for community notifications and sensitive-content tips,
 * separated by a divider. Each switch passes onToggle a copy of the current settings with only its
 * own field changed, so the caller owns the state and must store the new value for the switch to
 * move.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.runtime.Composable

@Composable
fun ColumnScope.SettingsCardContent2(
    state: AppSettingsState,
    onToggle: (AppSettingsState) -> Unit,
) {
    settingsSwitchRow(
        icon = Icons.Outlined.Notifications,
        title = "消息通知",
        subtitle = if (state.communityNotifications) "显示未读角标并拉取通知" else "隐藏未读角标，暂停通知拉取",
        checked = state.communityNotifications,
        onCheckedChange = { onToggle(state.copy(communityNotifications = it)) },
    )
    SettingsDivider()
    settingsSwitchRow(
        icon = Icons.Filled.Visibility,
        title = "敏感内容提示",
        subtitle = if (state.sensitiveContentTips) "社区内容命中提示时先提醒" else "不展示额外提示",
        checked = state.sensitiveContentTips,
        onCheckedChange = { onToggle(state.copy(sensitiveContentTips = it)) },
    )
}
