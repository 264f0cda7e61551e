/*
 * Times one home request and writes a status message, with the elapsed milliseconds on success or
 * a user-facing error text with a fallback on failure, while a loading flag is set around the
 * call.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException

class TimedHomeLoader(
    private val loadingState: MutableState<Boolean>,
    private val repository: AnimeRepository,
    private val messageState: MutableState<String>
) {
    suspend fun load() {
        loadingState.value = true
        // Elapsed time is wall-clock time, so a response arriving 240 ms after this point shows 正常
        // 240ms.
        val startedAt = System.currentTimeMillis()
        runCatching { repository.home() }
            .onSuccess { messageState.value = "正常 ${System.currentTimeMillis() - startedAt}ms" }
            .onFailure {
                if (it is CancellationException) {
                    loadingState.value = false
                    throw it
                }
                messageState.value = "异常：${it.toUserMessage("无法连接服务器")}"
            }
        // Failures are absorbed and a cancellation clears loading before it is rethrown, so
        // loading is always cleared.
        loadingState.value = false
    }
}
