package cache

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

/**
 * The home page's snapshot store: HomeViewModel keeps the last home it showed under the key
 * "snapshot" as Gson JSON, so the next start shows it before the network answers. Settings'
 * "clear cache" empties the same preferences file.
 */
class AccountCommentState(application: Application) {
    val prefs: SharedPreferences = application.getSharedPreferences("home_cache_v1", Context.MODE_PRIVATE)
    val gson = Gson()
}
