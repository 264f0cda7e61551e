/*
 * Renders a full-width row of three action cards for an episode detail screen: a follow toggle, a
 * play or resume card, and a cache card. All state arrives as parameters and every tap is reported
 * through the callbacks. The caller therefore owns the followed flag, the chosen episode and the
 * cache count, and must recompose with new values for any card to change.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudDone
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.PlayCircle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto

/**
 * Declared as an extension on LazyItemScope so it is emitted from inside a lazy list item.
 * positionMillis both feeds the play subtitle and is forwarded unchanged as the resume point to
 * onEpisodeSelected.
 */
@Composable
internal fun LazyItemScope.EpisodeActionRow(
        animeDetail: AnimeDetailDto?,
        animeTitle: String,
        episodeLabel: String?,
        positionMillis: Long,
        nextEpisode: WatchHistoryRecord?,
        episode: EpisodeDto?,
        episodes: List<EpisodeDto>,
        followed: Boolean,
        cachedCount: Int,
        onEpisodeSelected: (
                EpisodeDto,
                List<EpisodeDto>,
                String,
                Long,
                Int,
                Int
        ) -> Unit,
        onFollowedChange: (Boolean) -> Unit,
        onCacheAllDownloads: () -> Unit
) {
    Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 18.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
    ) {
        // The label and detail strings switch together on followed, and the card's active flag
        // below mirrors the same value.
        val label = if (followed) "\u5df2\u8ffd\u756a" else "\u8ffd\u756a"
        val detail = if (followed) "\u5df2\u52a0\u5165" else "\u52a0\u5165\u8ffd\u756a"
        // Clicking sends the inverted flag instead of changing anything locally, so the card only
        // flips after the caller passes back the new followed value.
        DetailActionCard(
                title = label,
                detail = detail,
                icon = Icons.Filled.Favorite,
                tint = accentColor,
                modifier = Modifier.weight(1f),
                active = followed,
                onClick = { onFollowedChange(!followed) }
        )

        // The title uses the resume wording whenever a next-episode record exists, regardless of
        // whether episode itself is null.
        val title = if (nextEpisode != null) "\u7ee7\u7eed\u64ad\u653e" else "\u7acb\u5373\u64ad\u653e"
        // A null episodeLabel shows the fallback text. Otherwise a positive position appends the
        // formatted time after two spaces: positionMillis 0 shows the label alone, while 90000
        // shows the label followed by formatDuration(90000).
        val playDetail = episodeLabel
                ?.let { current ->
                    if (positionMillis > 0) "$current  ${formatDuration(positionMillis)}" else current
                }
                ?: "\u9009\u62e9\u5267\u96c6"

        // A weight of 1.18 against the two side cards' 1 gives this card about 37% of the row
        // (1.18 / 3.18). A tap does nothing while episode is null, and the like and follow counts
        // fall back to -1 when animeDetail is null.
        DetailActionCard(
                title = title,
                detail = playDetail,
                icon = Icons.Filled.PlayCircle,
                tint = accentColor,
                modifier = Modifier.weight(1.18f),
                emphasized = true,
                onClick = {
                    if (episode != null) onEpisodeSelected(
                            episode,
                            episodes,
                            animeTitle,
                            positionMillis,
                            animeDetail?.likeCount ?: -1,
                            animeDetail?.followCount ?: -1
                    )
                }
        )
        // cachedCount appears in the subtitle only when it is above zero; zero or a negative count
        // shows the fixed offline text instead.
        DetailActionCard(
                title = "\u7f13\u5b58",
                detail = if (cachedCount > 0) "\u5df2\u7f13\u5b58 ${cachedCount}\u8bdd" else "\u79bb\u7ebf\u89c2\u770b",
                icon = Icons.Filled.CloudDone,
                tint = accentColor,
                modifier = Modifier.weight(1f),
                onClick = onCacheAllDownloads
        )
    }
}
