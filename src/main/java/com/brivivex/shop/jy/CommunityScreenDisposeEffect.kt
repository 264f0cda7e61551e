/*
 * On dispose, walks each list in the screen state and clears loading flags that are still set, so
 * a list shown again later does not look stuck in loading.
 */
package com.brivivex.shop.jy

import androidx.compose.runtime.DisposableEffectResult
import app.ui.screens.ScreenState

class CommunityScreenDisposeEffect(
    private val screen: ScreenState,
) : DisposableEffectResult {
    override fun dispose() {
        screen.items.forEach { list ->
            if (list.isLoading.value && !list.refreshing && list.items.value.isEmpty()) {
                list.isLoading.value = false
            }
            if (list.isLoadingMore.value) {
                list.isLoadingMore.value = false
            }
        }
    }
}
