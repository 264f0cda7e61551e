/*
 * After a fixed 1800 ms pause, if both remote configs are still null, hands timeoutMs and a block
 * that sets configStatus to "remote-empty" to invokeAfterMinDelay.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.AdConfigDto
import com.brivivex.shop.jy.data.remote.AppConfigDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ConfigPreloader(
                    private val timeoutMs: Long,
                    private val appConfig: MutableState<AppConfigDto?>,
                    private val adConfig: MutableState<AdConfigDto?>,
                    private val configStatus: MutableState<String>
					)
{
    suspend fun CoroutineScope.run()
{
                delay(1800)
                // If either config arrived during the pause, the status is left untouched.
                if (appConfig.value == null && adConfig.value == null) {
                    invokeAfterMinDelay(timeoutMs) {
                        configStatus.value = "remote-empty"
                    }
                }
            }
}
