@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.ui.graphics.Color
import app.library.dao.AnimeReactionEntity
import app.library.dao.FollowAnimeEntity
import app.library.dao.WatchHistoryEntity
import com.brivivex.shop.jy.data.remote.AnimeDto

// The local library's rows and the cards the screens draw, mapped both ways. Rows keep a card's
// colours as the packed Color value.

fun FollowAnimeEntity.toCardUi(): AnimeCardUi =
    AnimeCardUi(animeId, title, subtitle, posterText, updateText, scoreText, rank, Color(colorStart.toULong()), Color(colorEnd.toULong()), imageUrl, imageRes, hits)

fun WatchHistoryEntity.toCardUi(): AnimeCardUi =
    AnimeCardUi(animeId, title, subtitle, posterText, updateText, scoreText, rank, Color(colorStart.toULong()), Color(colorEnd.toULong()), imageUrl, imageRes, hits)

/** A liked row saved with neither title nor image has no card; a blank title or colour is filled in. */
fun AnimeReactionEntity.toCardUi(): AnimeCardUi? {
    if (title.isBlank() && imageUrl.isBlank()) return null
    val name = title.ifBlank { placeholderAnime(animeId).title }
    return AnimeCardUi(
        animeId, name, subtitle, posterText.ifBlank { name }, updateText, scoreText, rank,
        if (colorStart != 0L) Color(colorStart.toULong()) else fallbackColorStart(rank),
        if (colorEnd != 0L) Color(colorEnd.toULong()) else fallbackColorEnd(rank),
        imageUrl, imageRes, hits
    )
}

fun AnimeCardUi.toEntity(createdAt: Long, localUpdatedAt: Long): FollowAnimeEntity =
    FollowAnimeEntity(id, title, subtitle, posterText, updateText, scoreText, rank, colorStart.packed(), colorEnd.packed(), imageUrl, imageRes, hits, createdAt, localUpdatedAt, 0)

fun WatchHistoryRecord.toEntity(localUpdatedAt: Long): WatchHistoryEntity = with(anime) {
    WatchHistoryEntity(
        episodeId, id, title, subtitle, posterText, updateText, scoreText, rank, colorStart.packed(), colorEnd.packed(), imageUrl, imageRes, hits,
        episodeTitle, positionMs, durationMs, updatedAt, localUpdatedAt, 0
    )
}

/** The anime_reaction row of a like (liked = true) or an unlike (liked = false). */
fun AnimeCardUi.toEpisodeItem(liked: Boolean, timestamp: Long): AnimeReactionEntity =
    AnimeReactionEntity(id, liked, title, subtitle, posterText, updateText, scoreText, rank, colorStart.packed(), colorEnd.packed(), imageUrl, imageRes, hits, timestamp, 0)

/** A server anime as a card; [rank] is its 1-based place in the list it came in. */
fun AnimeDto.toAnimeCardUi(rank: Int): AnimeCardUi =
    AnimeCardUi(
        id = id,
        title = title,
        subtitle = listOf(year, area, status).filter { it.isNotBlank() }.joinToString(" · "),
        posterText = title,
        updateText = latestEpisode,
        scoreText = if (score > 0.0) "%.1f".format(score) else "-",
        rank = rank,
        colorStart = fallbackColorStart(rank),
        colorEnd = fallbackColorEnd(rank),
        imageUrl = coverUrl,
        hits = hits
    )

/** The card of an anime known only by its id. */
fun placeholderAnime(id: Int): AnimeCardUi =
    AnimeCardUi(id, "影片 #$id", "", "影片 #$id", "", "-", 0, fallbackColorStart(0), fallbackColorEnd(0))

// Gradient stops for a card without its own colours, varied by rank.
private val fallbackColors = listOf(accentColor, accentOrange, accentBlue)

fun fallbackColorStart(rank: Int): Color = fallbackColors[Math.floorMod(rank, fallbackColors.size)].copy(alpha = 0.18f)

fun fallbackColorEnd(rank: Int): Color = fallbackColors[Math.floorMod(rank + 1, fallbackColors.size)].copy(alpha = 0.14f)

private fun Color.packed(): Long = value.toLong()

/** History rows with a synthetic id ("__" markers) or none are not episodes the player can open. */
fun isRealEpisodeId(episodeId: String): Boolean = episodeId.isNotBlank() && !episodeId.startsWith("__")

/** The title to show for an episode: its own, else one made from the number in its id. */
fun parseEpisodeTitle(title: String, episodeId: String): String =
    title.trim().ifBlank { episodeId.takeLastWhile { it.isDigit() }.toIntOrNull()?.let { "第${it}集" } ?: episodeId }

/** One record per anime, the first (newest) of each. */
fun distinctById(items: List<WatchHistoryRecord>): ArrayList<WatchHistoryRecord> = ArrayList(items.distinctBy { it.anime.id })
