package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.ui.player.PlayerViewModel

class PlayerSubmitAction(
    val viewModel: PlayerViewModel,
    val context: Context,
    val episodeSource: LocalAccountState,
    val topic: String,
    val topicState: MutableState<PlayerPageState>,
    val durationState: MutableState<Number>,
    val onDone: () -> Unit
) : (String, Int, String) -> Unit {
    /**
     * The second parameter is sent as fontSize, topic as userPhone, and the position is read from
     * durationState at send time and truncated to Long.
     */
    override fun invoke(text: String, duration: Int, color: String) {
        val episodeId = topicState.value.episodeId
        viewModel.sendDanmaku(
            episodeId = episodeId,
            deviceId = getAndroidDeviceId(context),
            timeMs = durationState.value.toLong(),
            text = text,
            color = color,
            mode = duration,
            userId = episodeSource.userId,
            nickname = topic,
            token = episodeSource.token,
            onSuccess = ConditionalAction(2, onDone)
        )
    }
}
