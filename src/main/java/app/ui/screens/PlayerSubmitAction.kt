package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.ui.player.PlayerViewModel

class PlayerSubmitAction(
    val viewModel: PlayerViewModel,
    val context: Context,
    val account: LocalAccountState,
    val nickname: String,
    val pageState: MutableState<PlayerPageState>,
    val positionState: MutableState<Number>,
    val onDone: () -> Unit
) : (String, Int, String) -> Unit {
    /**
     * The second parameter is sent as the mode, and the position is read from positionState at send
     * time and truncated to Long.
     */
    override fun invoke(text: String, mode: Int, color: String) {
        val episodeId = pageState.value.episodeId
        viewModel.sendDanmaku(
            episodeId = episodeId,
            deviceId = getAndroidDeviceId(context),
            timeMs = positionState.value.toLong(),
            text = text,
            color = color,
            mode = mode,
            userId = account.userId,
            nickname = nickname,
            token = account.token,
            onSuccess = ConditionalAction(2, onDone)
        )
    }
}
