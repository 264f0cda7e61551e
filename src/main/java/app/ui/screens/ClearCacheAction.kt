/*
 * Click callback that starts a cache clear in the given scope, passing the context and a status
 * text state on to the clearing routine.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ClearCacheAction(
    private val scope: CoroutineScope,
    private val context: Context,
    private val state: MutableState<String>,
    private val kind: Int
) : () -> Unit {
    // kind 0 clears all cached data, kind 1 only the image cache
    override fun invoke() {
        // Any kind other than 0 takes the image branch. Each call launches a fresh coroutine and
        // returns at once.
        when (kind) {
            0 -> scope.launch { HomeCacheClearer(context, state).clear() }
            else -> scope.launch { ClearImageCacheAction(context, state)() }
        }
    }
}
