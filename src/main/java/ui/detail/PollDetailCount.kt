/*
 * After a short pause, bumps the anime's hit counter remotely and writes the returned count into
 * the loaded detail.
 */
package ui.detail

import com.brivivex.shop.jy.ui.detail.DetailViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay

suspend fun DetailViewModel.pollCount(animeId: Int) {
    // Wait briefly before asking for the updated hit count.
    delay(1_800)
    runCatching {
        remote.increaseHit(animeId)
    }.onSuccess { hits ->
        val current = state.value.detail
        // Skips the update when no detail is loaded or a different anime was loaded during the
        // delay.
        if (current != null && current.id == animeId) {
            state.value = state.value.copy(detail = current.copy(hits = hits))
        }
    }.onFailure { if (it is CancellationException) throw it }
}
