/*
 * Builds three settings rows in a column, each with a "清理" button that clears one kind of local
 * data. The image row uses ClearCacheAction with the coroutine scope and code 1. The home-snapshot
 * and search-history rows share ClearCacheAction2 without the scope and differ only by code. All
 * three actions get the same dialogState to report their outcome.
 */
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
 * Each row clears its cache (image, home snapshot or search history) and reports in dialogState,
 * the page's message.
 */
internal class CacheManageCard(private val coroutineScope: CoroutineScope, private val context: Context, private val dialogState: MutableState<String>) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        with(scope) {
            SettingsActionRow(
            icon = Icons.Default.Delete,
            title = "图片缓存",
            subtitle = "封面、头像、动态图片和临时上传图",
            actionText = "清理",
            onClick = ClearCacheAction(coroutineScope, context, dialogState, 1),
            )
            SettingsDivider()
            // The integer passed here, 0 against 1 in the next row, is the only thing that tells
            // this action apart from the search-history one.
            SettingsActionRow(
            icon = Icons.Default.Home,
            title = "首页缓存",
            subtitle = "清理本地首页快照，保留追番和历史",
            actionText = "清理",
            onClick = ClearCacheAction2(context, dialogState, 0),
            )
            SettingsDivider()
            SettingsActionRow(
            icon = Icons.Default.Search,
            title = "搜索历史",
            subtitle = "清空本机保存的关键词记录",
            actionText = "清理",
            onClick = ClearCacheAction2(context, dialogState, 1),
            )
        }
    }
}
