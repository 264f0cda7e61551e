/*
 * Fetches the device's QualityState once and caches it; a failed fetch is cached as an unsupported
 * state, while cancellation propagates uncached.
 */
package app.ui.screens

import android.content.Context
import app.ai.deblur.QualityState
import kotlin.coroutines.cancellation.CancellationException

// The device's answer, kept for the app's lifetime once asked.
private var cachedState: QualityState? = null

suspend fun loadAppInfo(context: Context): QualityState {
    cachedState?.let {
        return it
    }
    return kotlin.runCatching {
        ResultUtils.fetchQualityState(context.applicationContext)
    }.getOrElse { error ->
        if (error is CancellationException) throw error
        // A null or blank message falls back to the exception's class name.
        val message = error.message.orEmpty().ifBlank { error.javaClass.simpleName }
        QualityState(supported = false, message = message)
    }.also { cachedState = it }
}
