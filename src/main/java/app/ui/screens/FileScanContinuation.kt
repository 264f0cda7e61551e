/*
 * Keeps the paused state of OfflineDownloader.downloadM3u8 between suspensions: the fields hold
 * its locals, and resumeWith records the result, then calls downloadM3u8 again with this object
 * and passes the outcome to completion once the call no longer suspends.
 */
package app.ui.screens

import app.library.dao.OfflineCacheTaskEntity
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref

private class FileScanContinuation(private val owner: OfflineDownloader, private val completion: Continuation<Any?>) : Continuation<Any?> {
    /**
     * Shares the caller's context, so dispatcher and job carry over.
     */
    override val context: CoroutineContext
        get() = completion.context

    var scanner: OfflineDownloader? = null

    var config: OfflineCacheTaskEntity? = null
    var currentPath: String? = null
    var currentDir: File? = null
    var pendingFiles: MutableList<*>? = null
    var builder: StringBuilder? = null
    var visitedRef: Ref.ObjectRef<*>? = null
    var indexRef: Ref.IntRef? = null
    var iterator: Iterator<*>? = null
    var name: String? = null
    var countRef: Ref.ObjectRef<*>? = null
    var depth: Int = 0
    var startTime: Long = 0

    var result: Any? = null

    var resultFlags: Int = 0

    override fun resumeWith(result: Result<Any?>) {
        this.result = result
        // Sets the sign bit while keeping the other flag bits.
        resultFlags = resultFlags or Int.MIN_VALUE
        // Re-enters the suspended function; a finished outcome is handed on to the caller
        val outcome = runCatching { (owner::downloadM3u8 as (Any?, Any?, Any?, Any?) -> Any?)(null, null, null, this) }
        // A still-suspended call is left for a later resumeWith.
        if (outcome.getOrNull() === COROUTINE_SUSPENDED) return
        completion.resumeWith(outcome)
    }
}
