/*
 * Builds one of two Coil image caches when invoked: kind 0 yields an in-memory cache sized at 0.3
 * of the app's available memory, and any other kind yields a disk cache in the app's cache
 * directory.
 */
package app.ui.screens

import android.content.Context
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.brivivex.shop.jy.LantaTorApplication
import okio.Path.Companion.toOkioPath

/** Builds one of the application's caches; [kind] selects which one. */
class CacheFactory(
    private val application: LantaTorApplication,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        val context: Context = application
        when (kind) {
            0 -> {
                val memoryCacheBuilder = MemoryCache.Builder(context)
                memoryCacheBuilder.maxSizePercent(0.3)
                return memoryCacheBuilder.build()
            }
            else -> {
                val diskCacheBuilder = DiskCache.Builder()
                val cacheDir = context.cacheDir
                // The cache sits under cacheDir, so the system may delete its files when storage
                // runs low.
                val cacheDirectory = cacheDir.resolve("image_cache")
                diskCacheBuilder.directory(cacheDirectory.toOkioPath())
                // The fixed byte cap on the next line decides the size, so the percentage-based
                // sizing is set to zero.
                diskCacheBuilder.maxSizePercent(0.0)
                // 150 MiB
                diskCacheBuilder.maxSizeBytes(157286400L)
                return diskCacheBuilder.build()
            }
        }
    }
}
