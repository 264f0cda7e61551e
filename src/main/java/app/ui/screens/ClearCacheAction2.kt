/*
 * Clears one stored cache when invoked: kind 0 drops the home snapshot, any other kind drops the
 * search history, and each branch then hands a message to showMessageToast with the same context
 * and state.
 */
package app.ui.screens

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.runtime.MutableState
import com.google.gson.Gson

class ClearCacheAction2(
    val context: Context,
    val state: MutableState<String>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val appContext = context.applicationContext
                val sharedPreferences: SharedPreferences =
                    appContext.applicationContext.getSharedPreferences("home_cache_v1", Context.MODE_PRIVATE)
                Gson()
                // Only the snapshot key is removed; apply() writes asynchronously, so the call
                // returns before the file is updated.
                sharedPreferences.edit().remove("snapshot").apply()
                showMessageToast(context, state, "已清理首页缓存，下次进入会重新拉取")
            }
            else -> {
                val appContext = context.applicationContext
                appContext.getSharedPreferences("new_lantator_search", Context.MODE_PRIVATE).edit()
                    .remove("history").apply()
                showMessageToast(context, state, "已清理搜索历史")
            }
        }
    }
}
