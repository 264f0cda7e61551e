/*
 * Stores three lists locally in order: followed anime through the dao, liked anime as episode
 * items built with true, then history records through the repository.
 */
package app.ui.screens

internal suspend fun cacheSyncContinuation(
    firstList: ArrayList<AnimeInfo>,
    secondList: ArrayList<AnimeInfo>,
    thirdList: ArrayList<WatchHistoryRecord>,
    repository: SyncRepository,
    startTime: Long,
) {
    // Every write in the batch shares this one timestamp, startTime.
    val now = startTime
    for (anime in firstList) {
        repository.dao.insertFollowAnime(anime.toEntity(now, now))
    }
    for (anime in secondList) {
        repository.dao.applyLikePreference(anime.toEpisodeItem(true, now))
    }
    for (record in thirdList) {
        repository.saveHistoryItem(record, now)
    }
}
