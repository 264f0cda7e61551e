/*
 * Turns an episode choice on a fixed anime card into a new PlayerPageState and passes it to
 * showPlayStartPrompt, along with the shared config, account, prompt, player and route states. The
 * handler keeps no state of its own, and each call builds a fresh page from its arguments.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.EpisodeDto

class EpisodeSelectHandler2(
    private val card: AnimeCardUi,
    private val context: Context,
    private val configState: MutableState<AppConfigDto?>,
    private val userState: MutableState<LocalAccountState>,
    private val promptState: MutableState<RewardedPreplayTarget?>,
    private val playerState: MutableState<PlayerPageState?>,
    private val routeState: MutableState<CommunityScreen>
) {
    /**
     * The page is built only from the arguments and the card, never from the current playerState
     * value. The chosen episode's id and formatted title mark it as current within the given list.
     */
    operator fun invoke(
        episode: EpisodeDto,
        episodes: List<EpisodeDto>,
        intro: String,
        resumePositionMs: Long,
        likeCount: Int,
        followCount: Int
    ) {
        showPlayStartPrompt(
            context = context,
            configState = configState,
            userState = userState,
            promptState = promptState,
            playerState = playerState,
            routeState = routeState,
            page = PlayerPageState(
                anime = card,
                episodeId = episode.id,
                episodeTitle = formatEpisodeTitle(episode),
                episodes = episodes,
                intro = intro,
                resumePositionMs = resumePositionMs,
                likeCount = likeCount,
                followCount = followCount,
            )
        )
    }
}
