package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * Each row only sets dialogState to a key naming its cache ("image", "home" or "search"). No
 * clearing happens in this card.
 */
private class CacheManageCard(private val coroutineScope: CoroutineScope, private val context: Context, private val dialogState: MutableState<String?>) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        // Runs inside the column scope, so the rows and dividers stack as column children.
        with(scope) {
            SettingsActionRow(
            icon = Icons.Default.Delete,
            title = "图片缓存",
            subtitle = "封面、头像、动态图片和临时上传图",
            actionText = "清理",
            onClick = { dialogState.value = "image" },
            )
            // Dividers sit only between rows, not after the last one.
            SettingsDivider()
            SettingsActionRow(
            icon = Icons.Default.Home,
            title = "首页缓存",
            subtitle = "清理本地首页快照，保留追番和历史",
            actionText = "清理",
            onClick = { dialogState.value = "home" },
            )
            SettingsDivider()
            SettingsActionRow(
            icon = Icons.Default.Search,
            title = "搜索历史",
            subtitle = "清空本机保存的关键词记录",
            actionText = "清理",
            onClick = { dialogState.value = "search" },
            )
        }
    }
}
