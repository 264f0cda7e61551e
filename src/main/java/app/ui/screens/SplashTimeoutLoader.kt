/*
 * Waits out the configured splash timeout, then starts the timeout callback once if nothing loaded
 * or started meanwhile.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.AdConfigDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashTimeoutLoader(
    private val config: AdConfigDto?,
    private val isLoaded: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val isStarted: MutableState<Boolean>,
    private val onTimeout: suspend () -> Unit
) {
    suspend operator fun invoke() {
        if (config == null) return
        // The timeout is clamped, so 100 waits 500 ms and 20000 waits 8000 ms.
        delay(config.splash.timeoutMs.coerceIn(500L, 8000L))
        if (!isLoaded.value && !isStarted.value) {
            isStarted.value = true
            // isStarted is set before launching, so invoke returns without awaiting onTimeout.
            scope.launch { onTimeout() }
        }
    }
}
