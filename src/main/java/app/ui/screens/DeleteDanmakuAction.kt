package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.AccountDanmakuDto
import kotlin.coroutines.cancellation.CancellationException

class DeleteDanmakuAction(
    private val repository: AnimeRepository,
    private val danmaku: AccountDanmakuDto,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val deletingId: MutableState<Long?>,
    private val before: List<AccountDanmakuDto>,
    private val beforeTotal: Int,
    private val state: MutableState<AccountDanmakuListState>
) {
    /**
     * Runs the delete. Success always clears deletingId. Failure rolls the list back to before and
     * beforeTotal and sets an error text.
     */
    suspend operator fun invoke() {
        val result = runCatching {
            repository.deleteDanmaku(
                danmaku.danmaku.id,
                account.userId,
                danmaku.danmaku.episodeId,
                deviceId,
                account.token
            )
        }
        if (result.isSuccess) {
            deletingId.value = null
        }
        // deletingId is cleared only if it still holds this danmaku's id, so an id set later for
        // another item is kept.
        result.onFailure { error ->
            if (error is CancellationException) throw error
            if (deletingId.value == danmaku.danmaku.id) {
                deletingId.value = null
            }
            // Restore the previous list and count, and show the error
            state.value = state.value.copy(
                items = before,
                total = beforeTotal,
                errorMessage = error.toUserMessage("删除失败，请稍后重试")
            )
        }
    }
}
