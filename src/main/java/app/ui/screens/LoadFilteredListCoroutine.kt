/*
 * Fetches feed topics for the selected filter into a FlagHolder, then marks it loaded and not
 * loading. On an ordinary failure the previous items stay.
 */
package app.ui.screens

import androidx.compose.runtime.MutableIntState
import app.lantator.remote.RemoteCalls
import app.state.FlagHolder
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loadFilteredListCoroutine(repository: RemoteCalls, filterState: MutableIntState, stateHolder: FlagHolder) {
    runCatching {
        // Filter 1 maps to "anime" and 2 to "ai_image"; any other value passes an empty string.
        val raw = when (filterState.intValue) {
            1 -> "anime"
            2 -> "ai_image"
            else -> ""
        }
        repository.feedTopics(raw, 12)
    }
        .onSuccess {
            stateHolder.items.value = it
            stateHolder.loaded.value = true
            stateHolder.loading.value = false
        }.onFailure {
            // Cancellation clears loading but leaves loaded unset, and is rethrown so the
            // coroutine stops.
            if (it is CancellationException) {
                stateHolder.loading.value = false
                throw it
            }
            stateHolder.loaded.value = true
            stateHolder.loading.value = false
        }
}
