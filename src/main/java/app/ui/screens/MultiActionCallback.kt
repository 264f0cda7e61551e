/*
 * Routes one argument to one of three actions chosen by kind, so a single function object can
 * serve several callers. The primary constructor takes untyped slots whose meaning depends on
 * kind, and invoke casts each slot to the type that kind expects, so a mismatched slot throws
 * ClassCastException only when the callback runs. The secondary constructor fixes kind to 3 and
 * takes typed arguments, which leaves only the launch branch reachable through it.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.AppConfigDto
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto

// kind 0 opens the next page, 1 and 2 resume a history record, 3 launches an episode
class MultiActionCallback(
    private val target: Any?,
    private val loading: MutableState<*>,
    private val pageState: Any?,
    private val extraState: Any?,
    private val repository: Any?,
    private val detail: Any?,
    private val kind: Int,
) : (Any) -> Unit {
    constructor(
        target: (EpisodeDto, List<EpisodeDto>, String, Long, Int, Int) -> Unit,
        pageState: List<EpisodeDto>,
        extraState: String,
        repository: SyncRepository,
        detail: AnimeDetailDto?,
        loading: MutableState<Boolean>,
    ) : this(
        kind = 3,
        target = target,
        loading = loading,
        pageState = pageState,
        extraState = extraState,
        repository = repository,
        detail = detail,
    )

    override fun invoke(argument: Any) {
        when (kind) {
            0 -> {
                // For kinds 0 to 2 the slot names do not match their contents: loading holds
                // config state, repository holds the pending player page and detail holds the
                // community screen state.
                val nextState = argument as PlayerPageState
                showRewardedPrompt(
                    target as Context,
                    loading as MutableState<AppConfigDto?>,
                    pageState as MutableState<LocalAccountState>,
                    extraState as MutableState<RewardedPreplayTarget?>,
                    repository as MutableState<PlayerPageState?>,
                    detail as MutableState<CommunityScreen>,
                    nextState,
                    false,
                    "next_episode",
                )
            }

            1, 2 -> {
                val record = argument as WatchHistoryRecord
                val anime = record.anime
                // Episodes start empty, and likeCount and followCount are -1, the same value the
                // launch branch uses when no detail is present.
                val nextState = PlayerPageState(
                    anime = anime,
                    episodeId = record.episodeId,
                    episodeTitle = record.episodeTitle,
                    episodes = emptyList(),
                    intro = anime.subtitle,
                    resumePositionMs = record.positionMs,
                    likeCount = -1,
                    followCount = -1,
                )
                // Unlike kind 0, this path goes to the play-start prompt with a state rebuilt from
                // the record.
                showPlayStartPrompt(
                    target as Context,
                    loading as MutableState<AppConfigDto?>,
                    pageState as MutableState<LocalAccountState>,
                    extraState as MutableState<RewardedPreplayTarget?>,
                    repository as MutableState<PlayerPageState?>,
                    detail as MutableState<CommunityScreen>,
                    nextState,
                )
            }

            else -> {
                val episode = argument as EpisodeDto
                (loading as MutableState<Boolean>).value = false
                @Suppress("UNCHECKED_CAST")
                val launch = target as (EpisodeDto, List<EpisodeDto>, String, Long, Int, Int) -> Unit
                launch(
                    episode,
                    pageState as List<EpisodeDto>,
                    extraState as String,
                    (repository as SyncRepository).findHistoryItem(episode.id)?.positionMs ?: 0L,
                    (detail as AnimeDetailDto?)?.likeCount ?: -1,
                    (detail as AnimeDetailDto?)?.followCount ?: -1,
                )
            }
        }
    }
}
