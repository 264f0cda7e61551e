package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class HomeCacheClearer(
    private val context: Context,
    private val snackbarState: MutableState<String>
) {
    suspend fun clear() {
        // This runs on the IO dispatcher: it measures all three caches, then empties the image
        // caches; the size is the one reported in the message.
        val cleared = withContext(Dispatchers.IO) { CacheSizeLoader(context).load().also { clearImageCaches(context) } }
        Gson()
        // apply() writes in the background, so the removals may not be on disk yet when the toast
        // appears.
        context.applicationContext.applicationContext.getSharedPreferences("home_cache_v1", Context.MODE_PRIVATE).edit().remove("snapshot").apply()
        context.applicationContext.getSharedPreferences("new_lantator_search", Context.MODE_PRIVATE).edit().remove("history").apply()
        // A result of zero or less shows the message with no size appended.
        showMessageToast(
            context = context,
            snackbarState = snackbarState,
            message = "已清理缓存" + if (cleared > 0) " ${formatFileSize(cleared)}" else ""
        )
    }
}
