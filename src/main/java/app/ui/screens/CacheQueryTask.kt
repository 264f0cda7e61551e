/*
 * Saves one anime card to the local database as a followed-anime entry, with startTime for both
 * times.
 */
package app.ui.screens

/** 把动画卡片转换后写入本地数据库。 */
private class CacheQueryTask(
    private val database: SyncRepository,
    private val anime: AnimeCardUi,
    private val startTime: Long,
) {

    suspend fun execute() {
        database.dao.insertFollowAnime(anime.toEntity(startTime, startTime))
    }
}
