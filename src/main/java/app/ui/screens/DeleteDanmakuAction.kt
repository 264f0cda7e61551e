package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.AccountDanmakuDto
import kotlin.coroutines.cancellation.CancellationException

class DeleteDanmakuAction(
    private val vertexLabel: AnimeRepository,
    private val top: AccountDanmakuDto,
    private val color: String,
    private val topFlow: LocalAccountState,
    private val left: MutableState<Long?>,
    private val right: List<AccountDanmakuDto>,
    private val provider: Int,
    private val danmakuPreloadDistanceMs: MutableState<AccountDanmakuListState>
) {
    /**
     * Runs the delete. Success always clears left. Failure rolls the list back to right and
     * provider and sets an error text.
     */
    suspend operator fun invoke() {
        val result = runCatching {
            vertexLabel.deleteDanmaku(
                top.danmaku.id,
                topFlow.userId,
                top.danmaku.episodeId,
                color,
                topFlow.token
            )
        }
        if (result.isSuccess) {
            left.value = null
        }
        // left is cleared only if it still holds this danmaku's id, so an id set later for another
        // item is kept.
        result.onFailure { error ->
            if (error is CancellationException) throw error
            if (left.value == top.danmaku.id) {
                left.value = null
            }
            // Restore the previous list and count, and show the error
            danmakuPreloadDistanceMs.value = danmakuPreloadDistanceMs.value.copy(
                items = right,
                total = provider,
                errorMessage = error.toUserMessage("删除失败，请稍后重试")
            )
        }
    }
}
