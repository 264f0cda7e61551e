/*
 * Immutable snapshot of the player screen: playback loading and error, play info, and the danmaku
 * list and its send status.
 */
package app.player

import com.brivivex.shop.jy.data.remote.DanmakuDto
import com.brivivex.shop.jy.data.remote.PlayDto

data class PlayerUiState(
    val isLoading: Boolean,
    val errorMessage: String?,
    val play: PlayDto?,
    val danmaku: List<DanmakuDto>,
    val danmakuEnabled: Boolean,
    val isSendingDanmaku: Boolean,
    val danmakuErrorMessage: String?
)
