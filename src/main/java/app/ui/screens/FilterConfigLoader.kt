package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FilterConfigDto
import kotlinx.coroutines.CancellationException

internal suspend fun FilterConfigLoader(
    cache: DialogState,
    requestKey: String,
    filterConfig: MutableState<FilterConfigDto?>,
    remote: RemoteCalls,
    categoryId: Int?,
    loadError: MutableState<String?>
) {
    // Already loaded for this key
    if (cache.loadedKey == requestKey && filterConfig.value != null) return

    // runCatching also catches CancellationException; it is rethrown below, so a cancelled fetch
    // is not recorded as a load error.
    val result = runCatching {
        remote.filters(categoryId)
    }
    if (result.isSuccess) {
        filterConfig.value = result.getOrNull()
        loadError.value = null
        // The key is stored only on success, so a failed key is fetched again on the next call.
        cache.loadedKey = requestKey
    }

    val e = result.exceptionOrNull()
    if (e != null) {
        if (e is CancellationException) throw e
        loadError.value = e.message
    }
}
