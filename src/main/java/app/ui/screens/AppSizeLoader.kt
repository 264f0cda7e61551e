/*
 * Computes the cache size through the application context in one suspending load call.
 */
package app.ui.screens

import android.content.Context

private class AppSizeLoader(private val context: Context) {
    suspend fun load(): Long {
        val applicationContext = context.applicationContext
        val size = calculateCacheSize(applicationContext)
        return size
    }
}
