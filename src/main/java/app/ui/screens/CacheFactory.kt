package app.ui.screens

import android.content.Context
import com.brivivex.shop.jy.LantaTorApplication
import okio.Path.Companion.toOkioPath

/** Builds one of the application's caches; [kind] selects which one. */
class CacheFactory(
    private val application: LantaTorApplication,
    private val kind: Int
) : Function0<Any> {
    override fun invoke(): Any {
        val context: Context = application
        // kind 0 builds the memory cache. Any other value builds the disk cache.
        when (kind) {
            0 -> {
                val memoryCacheBuilder = D.b(context)
                memoryCacheBuilder.b = 0.3
                return memoryCacheBuilder.a()
            }
            else -> {
                val diskCacheBuilder = x.a_2()
                val cacheDir = context.cacheDir
                // The disk cache lives under the app's cache directory as an Okio path.
                val cacheDirectory = j1.i.A(cacheDir)
                diskCacheBuilder.a = cacheDirectory.toOkioPath()
                diskCacheBuilder.c = 0.0
                // 150 MiB
                diskCacheBuilder.f = 157286400L
                return diskCacheBuilder.a()
            }
        }
    }
}
