/*
 * Shared image-loading helpers: a default bitmap config chosen by API level, quiet closing of
 * resources, MIME lookup from a URL's file extension, one request manager per view kept in a view
 * tag, detection of asset file URIs, and conversion of size dimensions to pixel ints. The helpers
 * do not call each other. The request manager getter is the only one that keeps per-view state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.coil

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.MimeTypeMap
import coil.size.Dimension
import coil.request.ViewTargetRequestManager as RequestManager
import coil.size.Dimension.Pixels
import coil.size.Scale
import com.brivivex.shop.jy.R
import java.io.Closeable
import okhttp3.Headers

/**
 * HARDWARE bitmaps exist only from API 26 (O), so older devices get ARGB_8888.
 */
@JvmField
internal val defaultConfig: Bitmap.Config = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
    Bitmap.Config.HARDWARE
} else {
    Bitmap.Config.ARGB_8888
}

/**
 * Only checked exceptions from close are swallowed; RuntimeExceptions are rethrown to the caller.
 */
internal fun Closeable.closeQuietly() {
    try {
        close()
    } catch (e: RuntimeException) {
        throw e
    } catch (_: Exception) { }
}

/**
 * One empty Headers instance is built once and shared.
 */
@JvmField
internal val emptyHeaders: Headers = Headers.Builder().build()

internal fun getMimeType(map: MimeTypeMap, url: String?): String? {
    // A null or blank URL returns null without consulting the map.
    if (url.isNullOrBlank()) return null

    // Example: "/img/b.jpg?w=1#top" loses the fragment, then the query, keeps the last segment
    // "b.jpg" and yields "jpg"; a segment without a dot yields "".
    val extension = url
        .substringBefore('#')
        .substringBefore('?')
        .substringAfterLast('/')
        .substringAfterLast('.', "")
    return map.getMimeTypeFromExtension(extension)
}

internal val View.requestManager: RequestManager
    get() {
        // Fast path without locking when the view already carries a manager.
        val existing = getTag(R.id.coil_request_manager) as? RequestManager
        if (existing != null) return existing

        // Locking on the view and re-reading the tag stops two threads from each creating and
        // storing a manager.
        synchronized(this) {
            // Check again in case coil_request_manager was just set.
            val existing2 = getTag(R.id.coil_request_manager) as? RequestManager
            if (existing2 != null) return existing2

            // The new manager listens for attach and detach events and is stored in the tag so
            // later calls reuse it.
            return RequestManager(this).apply {
                addOnAttachStateChangeListener(this)
                setTag(R.id.coil_request_manager, this)
            }
        }
    }

internal val Uri.isAndroidAsset
    get() = scheme == ContentResolver.SCHEME_FILE && pathSegments.firstOrNull() == "android_asset"

// Pixel dimensions map to their value; undefined ones fall back to an extreme depending on the scale.
internal fun Dimension.toPx(scale: Scale): Int {
    if (this is Pixels) return px
    // The when must stay exhaustive over Scale because its value is returned.
    return when (scale) {
        Scale.FILL -> Int.MIN_VALUE
        Scale.FIT -> Int.MAX_VALUE
    }
}
