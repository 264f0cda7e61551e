/*
 * Refreshes a liked anime's stored record with new card data, keeps the list newest first and
 * saves the record asynchronously.
 */
package app.ui.screens

import kotlinx.coroutines.launch

suspend fun WatchRecordSaveJob(
  repository: SyncRepository,
  animeEntry: AnimeCardUi,
  anime: AnimeCardUi
) {
  val likedIds = repository.likedIds
  // Returns early unless the entry's id is liked, and anime.id must also be positive and liked.
  if (!likedIds.value.contains(animeEntry.id)) return
  val animeId = anime.id.takeIf { it > 0 && likedIds.value.contains(it) } ?: return
  val likes = repository.likes
  // Keeps an existing positive timestamp. A record at 100 stays behind one at 300.
  val updatedAt = likes.value
    .firstOrNull { it.animeId == animeId }
    ?.updatedAt
    ?.takeIf { it > 0L }
    ?: System.currentTimeMillis()
  val record = LikedAnimeRecord(
    animeId = animeId,
    anime = anime,
    updatedAt = updatedAt
  )
  likes.value = (listOf(record) +
    likes.value.filterNot { it.animeId == animeId }).sortedByDescending { it.updatedAt }
  // Runs on repository.scope, so this function returns before the save finishes.
  repository.scope.launch { repository.likedAnimes(record) }
}
