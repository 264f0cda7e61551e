/*
 * Draws the manage card as a column of info rows and action rows, separated by spacers and a
 * divider. The injected states drive the UI. isCheckingState sets the status button's label and
 * whether it is enabled, serviceStatusState supplies that row's subtitle, and feedbackOpenState is
 * handed to the feedback action. Both click handlers are remembered, so recomposition reuses the
 * same action objects until a key changes.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.lantator.remote.RemoteCalls
import app.ui.common.ComposeHelpers
import kotlinx.coroutines.CoroutineScope

/**
 * 「管理」卡片的内容：版本、设备 ID、服务状态、反馈入口
 */
internal class SettingsManageCardContent(
    private val onVersionClick: () -> Unit,
    private val deviceId: String,
    private val isCheckingState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val serviceStatusState: MutableState<String>,
    private val feedbackOpenState: MutableState<Boolean>,
    private val repository: RemoteCalls
) {
    @Composable
    fun ColumnScope.Content() {
        // 版本号
        settingsInfoRow(
            label = "版本号",
            value = "1.0.0 (1)",
            onClick = onVersionClick
        )
        // 设备标识
        ComposeHelpers.spacer(9, Modifier)
        settingsInfoRow(
            label = "设备标识",
            value = deviceId
        )
        // 服务状态
        ComposeHelpers.spacer(10, Modifier)
        SettingsActionRow(
            icon = Icons.Filled.CloudDone,
            title = "服务状态",
            subtitle = serviceStatusState.value,
            actionText = if (isCheckingState.value) "检测中" else "检测",
            enabled = !isCheckingState.value,
            onClick = remember(isCheckingState, scope, serviceStatusState) {
                // Remembered so recomposition reuses one action; repository is not a key, so a new
                // repository alone keeps the old action.
                ProfileCheckAction(1, scope, isCheckingState, repository, serviceStatusState)
            }
        )
        // 反馈入口
        SettingsDivider()
        SettingsActionRow(
            icon = Icons.Filled.ChatBubbleOutline,
            title = "反馈入口",
            subtitle = "问题、建议、播放异常和内容纠错都可以提交",
            actionText = "反馈",
            onClick = remember(feedbackOpenState) { @Suppress("UNCHECKED_CAST") (StateUpdateAction(feedbackOpenState, 15) as () -> Unit) }
        )
    }
}
