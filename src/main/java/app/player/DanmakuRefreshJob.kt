/*
 * Reloads an episode's danmaku and merges the result into state. Optimistic entries still shown
 * for that episode are kept, and server duplicates of them are dropped. The result is thrown away
 * if loadRequestId no longer matches requestToken, so only the latest load writes the list.
 */
package app.player

import com.brivivex.shop.jy.ui.player.PlayerViewModel
import kotlinx.coroutines.CancellationException

suspend fun PlayerViewModel.DanmakuRefreshJob(
    episodeId: String,
    requestToken: Long
) {
    val list = runCatching {
        repository.episodeDanmaku(episodeId)
    }
        .onFailure {
            if (it is CancellationException) throw it
            // A failed load leaves the list as it is, and only clears the error when this request
            // is still current.
            if (loadRequestId == requestToken) {
                state.value = state.value.copy(danmakuErrorMessage = null)
            }
        }
        .getOrNull()
        ?: return
    if (loadRequestId != requestToken) return
    val oldState = state.value
    val currentList = oldState.danmaku
    val expiredNow = System.currentTimeMillis()
    // Temporary ids of the optimistic entries currently shown
    val pendingTempIds = currentList.asSequence()
        .filter { it.id < 0L }
        .map { it.id }
        .toSet()
    tempIdMap.entries.removeIf { it.value !in pendingTempIds }
    // The entry is expired when it is older than 30 minutes. For example, with now at 2,000,000
    // and a stamp of 100,000, the gap is 1,900,000 ms, which exceeds 1,800,000, so the entry is
    // removed.
    recentDanmakuTimes.entries.removeIf(ExpiredEntryPredicate(expiredNow))
    val optimisticDanmaku = currentList.filter { entry ->
        entry.id < 0L && entry.episodeId == episodeId
    }
    val mergedList = if (optimisticDanmaku.isEmpty()) {
        list.sortedWith(DanmakuTimeComparator(0))
    } else {
        val optimisticIds = optimisticDanmaku.map { it.id }.toSet()
        val reconciledTempIds = tempIdMap.filterValues { it in optimisticIds }.keys
        val optimisticText = optimisticDanmaku.map { PlayerViewModel.formatDanmakuKey(it) }.toSet()
        // If tempIdMap holds 57→-3 and -3 is still shown, server entry 57 is skipped. Any server
        // entry whose key matches an optimistic entry is skipped too.
        val serverDanmaku = list.filter { entry ->
            entry.id !in reconciledTempIds && PlayerViewModel.formatDanmakuKey(entry) !in optimisticText
        }
        (optimisticDanmaku + serverDanmaku).distinctBy { it.id }
            .sortedWith(DanmakuTimeComparator(1))
    }
    state.value = oldState.copy(danmaku = mergedList)
}
