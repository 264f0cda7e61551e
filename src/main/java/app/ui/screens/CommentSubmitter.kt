/*
 * Adapts a four-argument callback of text, Long, Int and color into PlayerViewModel.sendDanmaku,
 * reading the episode id from anime at call time and adding the account's user id and token.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.ui.player.PlayerViewModel

class CommentSubmitter(
	val viewModel: PlayerViewModel,
	val context: Context,
	val account: LocalAccountState,
	val deviceId: String,
	val anime: MutableState<PlayerPageState>,
	val onSent: () -> Unit
) : Function4<String, Long, Int, String, Unit> {
	override fun invoke(text: String, p2: Long, p3: Int, color: String) {
		val episodeId = anime.value.episodeId
		// Two device ids are sent: this one is looked up from context on each call, the other is
		// fixed at construction.
		val danmakuDeviceId = getAndroidDeviceId(context)
		viewModel.sendDanmaku(
			episodeId,
			danmakuDeviceId,
			p2,
			text,
			color,
			p3,
			account.userId,
			deviceId,
			account.token,
			ConditionalAction(1, onSent)
		)
	}
}
