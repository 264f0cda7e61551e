package ui.home

import com.brivivex.shop.jy.ui.home.HomeViewModel
import kotlinx.coroutines.delay

// Loads the three sections one after another, waiting longer when cached data is already shown.
suspend fun HomeViewModel.loadChannelsStaggered() {
    delay(if (uiState.value.hasCache) 600 else 280)
    // Section 0 loads without refresh; sections 1 and 2 force a refresh.
    ensureLoaded(0, refresh = false)
    delay(260)
    ensureLoaded(1, refresh = true)
    delay(360)
    ensureLoaded(2, refresh = true)
}
