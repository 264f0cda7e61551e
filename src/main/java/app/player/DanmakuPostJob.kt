/*
 * Posts a danmaku for an episode and then reconciles the optimistic temporary entry with the
 * player state. On success it records the posted key's time and the server-to-temporary id
 * mapping, both later read and pruned by DanmakuRefreshJob. It then hands the server entry to
 * onLocalAdded and re-sorts the list. On failure it removes the temporary entry and shows an
 * error.
 */
package app.player

import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.DanmakuDto
import com.brivivex.shop.jy.data.remote.DanmakuPostRequest
import com.brivivex.shop.jy.ui.player.PlayerViewModel
import kotlinx.coroutines.CancellationException

suspend fun PlayerViewModel.DanmakuPostJob(
    episodeId: String,
    deviceId: String,
    timeMs: Long,
    text: String,
    mode: Int,
    color: String,
    userId: Long,
    nickname: String,
    token: String,
    tempDto: DanmakuDto,
    onLocalAdded: (DanmakuDto) -> Unit
) {
    runCatching {
        // Negative times are clamped, so a time of -120 is sent as 0.
        val clampedTime = if (timeMs < 0) 0L else timeMs
        repository.postDanmaku(
            episodeId,
            DanmakuPostRequest(
                deviceId,
                clampedTime,
                text,
                mode,
                color,
                userId,
                nickname,
                token
            )
        )
    }.onSuccess { dto ->
        val oldState = state.value
        val currentList = oldState.danmaku
        val postedKey = PlayerViewModel.formatDanmakuKey(dto)
        // The time stamp lets DanmakuRefreshJob prune this key once it is more than 30 minutes
        // old.
        recentDanmakuTimes[postedKey] = System.currentTimeMillis()
        // DanmakuRefreshJob uses this server-to-temporary id mapping to drop the server copy while
        // the optimistic entry is still shown.
        tempIdMap[dto.id] = tempDto.id
        onLocalAdded(dto)
        val updatedList = currentList.sortedWith(DanmakuTimeComparator(3))
        state.value = state.value.copy(
            danmaku = updatedList,
            isSendingDanmaku = false,
            danmakuErrorMessage = null
        )
    }.onFailure {
        // Cancellation is rethrown so the coroutine stops instead of showing an error.
        if (it is CancellationException) throw it
        // A failed post ends sending, removes the optimistic entry and reports the error.
        val oldState = state.value
        state.value = oldState.copy(
            danmaku = oldState.danmaku.filter { d -> d.id != tempDto.id },
            isSendingDanmaku = false,
            danmakuErrorMessage = it.toUserMessage("弹幕发送失败，请稍后重试")
        )
    }
}
