/*
 * Returns the result of calculateCacheSize for the application context, as a suspending call.
 */
package app.ui.screens

import android.content.Context

class CacheSizeLoader(private val context: Context) {
    suspend fun load(): Long {
        val app = context.applicationContext
        return calculateCacheSize(app)
    }
}
