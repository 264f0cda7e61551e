/*
 * Loads related titles into state in the background, ignoring ordinary failures.
 */
package ui.detail

import com.brivivex.shop.jy.ui.detail.DetailViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

fun DetailViewModel.loadRelated(animeId: Int) {
    viewModelScope.launch {
        runCatching {
            remote.relatedAnime(animeId)
        }.onSuccess { related ->
            state.value = state.value.copy(isLoading = false, related = related)
        }.onFailure { if (it is CancellationException) throw it }
    }
}
