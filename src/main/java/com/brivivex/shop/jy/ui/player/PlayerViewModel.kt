/*
 * Drives the player screen through one MutableStateFlow: it fetches the play URL, loads the
 * danmaku list and sends danmaku. Each fetch bumps its own counter and hands that value to the
 * launched job, and isCurrentRequest checks the play-URL counter so that stale replies can be
 * dropped. Sending first inserts a local copy with a negative id and records that copy's
 * normalized key in recentDanmakuTimes, then launches DanmakuPostJob.
 */
package com.brivivex.shop.jy.ui.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivex.shop.jy.data.remote.DanmakuDto
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.player.DanmakuPostJob
import app.player.DanmakuRefreshJob
import app.player.DanmakuTimeComparator
import app.player.PlayUrlFetchJob
import app.player.PlayerUiState
import app.lantator.remote.RemoteCalls

class PlayerViewModel : ViewModel() {
    companion object {
        private val WHITESPACE = Regex("\\s+")

        fun isCurrentRequest(model: PlayerViewModel, episodeId: String, sendId: Long): Boolean {
            // A reply counts as current only if both its episode and its send id match the latest
            // ones; a reply from an earlier reloadDanmaku or from another episode fails.
            return model.currentEpisodeId == episodeId && model.latestSendId == sendId
        }

        /**
         * Normalizes a danmaku into a comparison key: a blank color becomes #FFFFFF and the color
         * is uppercased, whitespace runs collapse to one space, and a negative time is clamped to
         * 0 and then cut to whole seconds. For episode e1 at 12500 ms, mode 1, color "#ffffff" and
         * text "hi  there", the key is e1|12|1|#FFFFFF|hi there.
         */
        fun formatDanmakuKey(dto: DanmakuDto): String {
            val color = dto.color.trim().let {
                if (it.isBlank()) "#FFFFFF" else it
            }.uppercase()
            val text = dto.text.trim().replace(WHITESPACE, " ")
            val timeMs = if (dto.timeMs < 0L) 0L else dto.timeMs
            return listOf(
                dto.episodeId,
                timeMs / 1000,
                dto.mode,
                color,
                text
            ).joinToString("|")
        }
    }

    internal val repository = RemoteCalls()
    private val _state = MutableStateFlow(PlayerUiState(false, null, null, emptyList(), true, false, null))
    val state: MutableStateFlow<PlayerUiState> = _state

    var currentEpisodeId = ""
    internal var latestSendId = 0L
    internal var loadRequestId = 0L
    /**
     * Starts at -1 and counts down, so local copies get -1, -2 and so on.
     */
    private var tempIdCounter = -1L
    internal val tempIdMap = mutableMapOf<Long, Long>()
    internal val recentDanmakuTimes = mutableMapOf<String, Long>()

    /** The jobs' form of isCurrentRequest, for this model. */
    fun isCurrentRequest(episodeId: String, sendId: Long): Boolean = isCurrentRequest(this, episodeId, sendId)

    fun loadDanmaku(episodeId: String) {
        // Each call hands its job a new, higher request id and clears only the danmaku error.
        val requestId = ++loadRequestId
        _state.value = _state.value.copy(danmakuErrorMessage = null)
        viewModelScope.launch { DanmakuRefreshJob(episodeId, requestId) }
    }

    fun reloadDanmaku(episodeId: String) {
        val startedAt = System.currentTimeMillis()
        // Clears the play data and shows loading, then fetches the play URL under a new send id;
        // the new id makes any earlier fetch stale.
        val sendId = ++latestSendId
        _state.value = _state.value.copy(isLoading = true, errorMessage = null, play = null)
        viewModelScope.launch { PlayUrlFetchJob(episodeId, sendId, startedAt) }
    }

    fun sendDanmaku(
        episodeId: String,
        deviceId: String,
        timeMs: Long,
        text: String,
        color: String,
        mode: Int,
        userId: Long,
        nickname: String,
        token: String,
        onSuccess: (DanmakuDto) -> Unit
    ) {
        val cleanText = text.trim()
        // A blank episode, or text that is blank after trimming, changes nothing.
        if (episodeId.isBlank() || cleanText.isBlank()) return
        // Local copies get negative ids until the server assigns a real one
        val tempId = tempIdCounter--
        val safeTimeMs = if (timeMs >= 0L) timeMs else 0L
        val safeColor = color.ifBlank { "#FFFFFF" }
        val localDto = DanmakuDto(
            id = tempId,
            episodeId = episodeId,
            timeMs = safeTimeMs,
            mode = mode,
            color = safeColor,
            text = cleanText,
            userId = userId,
            nickname = nickname,
            status = 1,
            pendingReview = false,
            createdAt = System.currentTimeMillis() / 1000
        )
        recentDanmakuTimes[formatDanmakuKey(localDto)] = System.currentTimeMillis()
        _state.value = _state.value.copy(
            danmaku = _state.value.danmaku.plus(localDto).sortedWith(DanmakuTimeComparator(2)),
            isSendingDanmaku = true,
            danmakuErrorMessage = null
        )
        // The job receives the raw timeMs and color, while the local copy holds the clamped time
        // and the defaulted color.
        viewModelScope.launch { DanmakuPostJob(episodeId, deviceId, timeMs, cleanText, mode, color, userId, nickname, token, localDto, onSuccess) }
    }

    fun setDanmakuEnabled(enabled: Boolean) {
        _state.value = _state.value.copy(danmakuEnabled = enabled)
    }
}
