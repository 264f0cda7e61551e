package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.EpisodeDto

class EpisodeSelectHandler2(
    private val card: AnimeCardUi,
    private val context: Context,
    private val pageState: MutableState<PlayerPageState>,
    private val screenState: MutableState<DetailScreenState>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val selectedState: MutableState<Boolean?>
) {
    /**
     * Builds the player state for the tapped episode, carrying the full list, intro, resume
     * position and counts. It is handed to showPlayStartPrompt along with every page and screen
     * state.
     */
    operator fun invoke(
        episode: EpisodeDto,
        episodes: List<EpisodeDto>,
        intro: String,
        resumePositionMs: Long,
        likeCount: Int,
        followCount: Int
    ) {
        AppScreens.showPlayStartPrompt(
            context = context,
            pageState = pageState,
            screenState = screenState,
            loadingState = loadingState,
            errorState = errorState,
            selectedState = selectedState,
            playerState = PlayerPageState(
                anime = card,
                episodeId = episode.id,
                episodeTitle = AppScreens.formatEpisodeTitle(episode),
                episodes = episodes,
                intro = intro,
                resumePositionMs = resumePositionMs,
                likeCount = likeCount,
                followCount = followCount,
            )
        )
    }
}
