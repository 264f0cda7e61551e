/*
 * Runs each probe from toRankItems in turn and publishes results as they arrive. The list is first
 * reset to Idle entries, then each finished item replaces the entry at its own index, carrying
 * elapsed milliseconds and either the probe's text or a mapped error message.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.RefreshFeedsSuspend(
    current: LocalAccountState, isRefreshing: MutableState<Boolean>, diagnosticResults: MutableState<List<DiagnosticItem>>, repository: AnimeRepository, activeAccountId: String?, lastHealthCheckTime: MutableState<String>,
) {
    isRefreshing.value = true
    // toRankItems is called again below, so replacing entries by index assumes both calls yield
    // the same probes in the same order.
    diagnosticResults.value = toRankItems(current.isVip).map { DiagnosticItem(it.name, it.description, FeedStatus.Idle) }
    val results = mutableListOf<DiagnosticItem>()
    toRankItems(current.isVip).forEach { feed ->
        val start = System.currentTimeMillis()
        val item = runCatching {
            val msg = @Suppress("UNCHECKED_CAST") (feed.block as suspend (AnimeRepository, String?, String) -> String)(repository, activeAccountId, current.token)
            val safeMsg = if (msg.isBlank()) "正常" else msg
            DiagnosticItem(feed.name, feed.description, FeedStatus.Success, System.currentTimeMillis() - start, safeMsg)
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            DiagnosticItem(feed.name, feed.description, FeedStatus.Failed, System.currentTimeMillis() - start, error.message.orEmpty().lowercase().let { m ->
                when {
                    // The first match wins. Blank comes first, then timeout and connection text on
                    // the lowercased message, then HTTP status and API text matched ignoring case.
                    // Anything else keeps the raw message.
                    m.isBlank() -> "请求失败，请检查网络或服务器"
                    m.contains("timeout") || m.contains("timed out") -> "请求超时：${error.message}"
                    m.contains("failed to connect") || m.contains("unable to resolve") || m.contains("java.net") -> "无法连接服务器：${error.message}"
                    error.message.orEmpty().contains("HTTP 500", true) || error.message.orEmpty().contains("server error", true) -> "服务器内部错误：${error.message}"
                    error.message.orEmpty().contains("HTTP 404", true) -> "接口不存在：${error.message}"
                    error.message.orEmpty().contains("HTTP 403", true) -> "接口被拒绝访问：${error.message}"
                    error.message.orEmpty().contains("API response error", true) -> "接口返回异常"
                    else -> error.message.orEmpty()
                }
            }.orEmpty())
        }
        results.add(item)
        // With four probes and two finished, entries 0 and 1 hold results while 2 and 3 keep their
        // Idle placeholders.
        diagnosticResults.value = diagnosticResults.value.mapIndexed { index, old -> results.getOrNull(index) ?: old }
    }
    lastHealthCheckTime.value = formatTime(System.currentTimeMillis()).ifBlank { "刚刚" }
    isRefreshing.value = false
}
