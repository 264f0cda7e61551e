/*
 * Keeps the library's favorites, likes, watch history and a queue of pending deletions as Compose
 * state, mirrored from Room. The constructor launches collectors on an IO scope that overwrite
 * that state on each DAO emission, plus a one-time import of older SharedPreferences JSON. User
 * actions change the state first and then launch the matching Room write, so later emissions
 * confirm or replace the optimistic lists. Removals also add an entry to the pending queue, which
 * applyRemoteStatus reads so that remote items the user already deleted are not merged back in.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.library.dao.DeleteAllCallable
import app.library.dao.ItemCountAlt
import app.library.dao.ItemCountQuery
import app.library.dao.InsertFollowAnimeCallable
import app.library.dao.InsertOfflineTaskCallable
import app.library.dao.LibraryDaos
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase
import com.brivivex.shop.jy.data.remote.SyncStatusDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SyncRepository(context: Context) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the collectors and writes that share
     * this scope; nothing in this class cancels the scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val gson = Gson()
    /**
     * Read only by migrateLegacyData, for the legacy JSON and the room_migrated_v1 flag.
     */
    val prefs = context.getSharedPreferences("new_lantator_library", Context.MODE_PRIVATE)
    val dao: LibraryDaos = LocalLibraryDatabase.getInstance(context).libraryDao()

    /**
     * Replaced wholesale by each observeFollowAnime emission, and written ahead of Room by
     * toggleFavorite, removeFavorite and applyRemoteStatus.
     */
    @JvmField
    val favorites = mutableStateOf<List<LibraryAnimeRecord>>(emptyList())
    // 每部番剧只保留一条的观看记录
    @JvmField
    val historyGroups = mutableStateOf<List<WatchHistoryRecord>>(emptyList())
    @JvmField
    val likes = mutableStateOf<List<LikedAnimeRecord>>(emptyList())
    /**
     * Ids of the likes list, kept in step with it so toggleLike can test membership without
     * scanning records.
     */
    @JvmField
    val likedIds = mutableStateOf<Set<Int>>(emptySet())

    // 本地已删除、尚未同步到远端的条目
    @JvmField
    val pendingOps = mutableStateOf<List<LibraryDeleteRecord>>(emptyList())

    /**
     * One record per episode; historyGroups is recomputed from it, so both must be changed
     * together.
     */
    @JvmField
    val history = mutableStateOf<List<WatchHistoryRecord>>(emptyList())

    /**
     * The five launches run concurrently with no ordering, so the collectors can emit before the
     * migration inserts anything; the imported rows arrive through a later emission.
     */
    init {
        scope.launch { migrateLegacyData() }
        scope.launch { dao.observeFollowAnime().collect { rows -> favorites.value = rows.map { LibraryAnimeRecord(it.toCardUi(), it.localUpdatedAt) } } }
        scope.launch {
            dao.observeWatchHistory().collect { rows ->
                history.value = rows.filter { !it.episodeId.startsWith("__favorite__") && isRealEpisodeId(it.episodeId) }.map {
                    WatchHistoryRecord(it.toCardUi(), episodeId = it.episodeId, episodeTitle = it.episodeTitle, positionMs = it.positionMs, durationMs = it.durationMs, updatedAt = it.updatedAt)
                }
                historyGroups.value = distinctById(history.value)
            }
        }
        scope.launch {
            dao.observeLikedAnime().collect { rows ->
                likes.value = rows.sortedByDescending { it.localUpdatedAt }.map { LikedAnimeRecord(it.animeId, it.toCardUi(), it.localUpdatedAt) }
                likedIds.value = rows.map { it.animeId }.toSet()
            }
        }
        // Newest queued deletion first.
        scope.launch { dao.observePendingDeletes().collect { rows -> pendingOps.value = rows.map { LibraryDeleteRecord(it.targetType, it.targetId, it.createdAt) }.sortedByDescending { it.createdAt } } }
    }

    // 将旧版 SharedPreferences 中的数据一次性迁移到 Room
    internal suspend fun migrateLegacyData() {
        // The flag is written only after a pass finishes, so a pass that throws part way runs
        // again on the next start.
        if (prefs.getBoolean("room_migrated_v1", false)) return
        // Missing or malformed JSON falls back to an empty list instead of failing the migration.
        val follows = runCatching {
            gson.fromJson<List<LibraryAnimeRecord>>(prefs.getString("follows", "[]"), object : TypeToken<List<LibraryAnimeRecord>>() {}.type).orEmpty()
        }.getOrDefault(emptyList())
        val watchHistory = runCatching {
            gson.fromJson<List<WatchHistoryRecord>>(prefs.getString("watch_history", "[]"), object : TypeToken<List<WatchHistoryRecord>>() {}.type).orEmpty()
        }.getOrDefault(emptyList())
        val followQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM follow_anime", 0)
        val followSignal = createCancellationSignal()
        val followCount = CoroutinesRoom.execute(dao.db, false, followSignal, ItemCountQuery(dao, followQuery))
        // Legacy follows are imported only into an empty table, so existing Room rows are not
        // duplicated; each follow uses its saved updatedAt for both timestamps.
        if (followCount == 0) {
            for (item in follows) {
                val entity = item.anime.toEntity(item.updatedAt, item.updatedAt)
                CoroutinesRoom.execute(dao.db, true, InsertFollowAnimeCallable(dao, entity))
            }
        }
        val historyQuery = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM watch_history", 0)
        val historySignal = createCancellationSignal()
        val historyCount = CoroutinesRoom.execute(dao.db, false, historySignal, ItemCountAlt(dao, historyQuery))
        // If Room already has history, legacy history is skipped but the flag is still set, ending
        // the migration for good.
        if (historyCount != 0) {
            prefs.edit().putBoolean("room_migrated_v1", true).apply()
            return
        }
        watchHistory.forEach { item -> CoroutinesRoom.execute(dao.db, true, InsertOfflineTaskCallable(dao, item.toEntity(item.updatedAt))) }
        prefs.edit().putBoolean("room_migrated_v1", true).apply()
    }

    /**
     * Scans the in-memory list, so it reflects optimistic changes not yet written to Room.
     */
    fun isFavorite(id: Int): Boolean = favorites.value.any { it.anime.id == id }

    fun toggleFavorite(anime: AnimeCardUi) {
        val id = anime.id
        // Adding first drops any queued favorite deletion for this id, so applyRemoteStatus no
        // longer filters the re-added favorite out.
        if (isFavorite(id)) removeFavorite(id) else {
            val now = System.currentTimeMillis()
            removePendingOp("favorite", id.toString())
            // The new record goes to the front and the list is cut to 100, so with 100 favorites
            // the oldest drops from view; the next Room emission replaces this list with the
            // stored rows.
            val item = LibraryAnimeRecord(anime, now)
            // 先更新本地 UI，再异步写缓存
            favorites.value = (listOf(item) + favorites.value.filterNot { it.anime.id == id }).take(100)
            scope.launch(block = EpisodeCacheJob(this, anime, now))
        }
    }

    fun removeFavorite(id: Int) {
        // 先更新本地 UI，再异步删除
        favorites.value = favorites.value.filterNot { it.anime.id == id }
        // The queued deletion makes applyRemoteStatus skip this id in remote favorites until the
        // queue is cleared.
        recordPendingOp("favorite", id.toString())
        scope.launch { dao.deleteFollowAnime(id) }
    }

    fun removeHistoryItem(episodeId: String) {
        // An episode found in historyGroups stands for its whole anime. If anime 7 has episodes a
        // and b and is shown as a, removing a clears both and queues both. An episode absent from
        // the groups, such as b, is removed alone.
        val targetAnimeId = historyGroups.value.firstOrNull { it.episodeId == episodeId }?.anime?.id
        // 先收集要删除的episodeIds
        val ids = targetAnimeId?.let { id -> history.value.filter { it.anime.id == id }.map { it.episodeId } }
            ?: listOf(episodeId)
        // 先更新本地状态，再异步删除
        historyGroups.value = targetAnimeId?.let { id -> historyGroups.value.filterNot { it.anime.id == id } }
            ?: historyGroups.value.filterNot { it.episodeId == episodeId }
        history.value = targetAnimeId?.let { id -> history.value.filterNot { it.anime.id == id } }
            ?: history.value.filterNot { it.episodeId == episodeId }
        // Each episode is queued separately because the pending queue and getHistoryEpisodeIds
        // work per episode id.
        ids.forEach { recordPendingOp("history", it) }
        scope.launch {
            if (targetAnimeId != null) dao.deleteHistoryByAnime(targetAnimeId) else dao.deleteHistory(episodeId)
        }
    }

    // Stores a history item that the caller has already put into history; run on scope.
    suspend fun saveHistoryItem(item: WatchHistoryRecord, now: Long) {
        // toEntity receives now here, while the migration passes the record's own updatedAt.
        CoroutinesRoom.execute(dao.db, true, InsertOfflineTaskCallable(dao, item.toEntity(now)))
    }

    fun clearHistory() {
        // Every episode is queued for deletion, so the next sync clears it remotely too.
        history.value.forEach { recordPendingOp("history", it.episodeId) }
        history.value = emptyList()
        historyGroups.value = emptyList()
        scope.launch(block = TransactionContinuation(this))
    }

    // Refreshes the stored card of a liked anime; the caller has already updated likes.
    suspend fun likedAnimes(record: LikedAnimeRecord) {
        // A record without a card is skipped silently.
        val anime = record.anime ?: return
        dao.applyLikePreference(anime.toEpisodeItem(liked = true, timestamp = record.updatedAt))
    }

    /**
     * Ids of favorites queued for deletion, which applyRemoteStatus treats as deleted; non-numeric
     * ids are dropped and duplicates collapsed.
     */
    fun getFavoriteIds(): List<Int> = pendingOps.value.filter { it.targetType == "favorite" }.mapNotNull { it.targetId.toIntOrNull() }.distinct()

    fun getLikeIds(): List<Int> = pendingOps.value.filter { it.targetType == "like" }.mapNotNull { it.targetId.toIntOrNull() }.distinct()

    /**
     * Kept as strings, since history is queued per episode rather than per anime.
     */
    fun getHistoryEpisodeIds(): List<String> = pendingOps.value.filter { it.targetType == "history" }.map { it.targetId }.distinct()

    fun findHistoryItem(episodeId: String): WatchHistoryRecord? = history.value.firstOrNull { it.episodeId == episodeId }

    fun recordPendingOp(targetType: String, targetId: String) {
        // Blank ids are ignored so they never enter the queue.
        if (targetId.isBlank()) return
        val now = System.currentTimeMillis()
        val record = LibraryDeleteRecord(targetType, targetId, now)
        // Recording the same target again replaces its entry with a fresh createdAt instead of
        // adding a duplicate.
        pendingOps.value = (pendingOps.value.filterNot { it.targetType == targetType && it.targetId == targetId } + record)
            .sortedByDescending { it.createdAt }
        scope.launch { RecordPendingOpJob(this@SyncRepository, record) }
    }

    // After a sync has sent them: the queue in Room goes too, or its next emission brings them back.
    fun clearPendingOps() {
        pendingOps.value = emptyList()
        scope.launch { CoroutinesRoom.execute(dao.db, true, DeleteAllCallable(dao)) }
    }

    fun removePendingOp(targetType: String, targetId: String) {
        if (targetId.isBlank()) return
        // Room keys the queue by type and id joined with a colon, such as like:42, while the
        // in-memory filter matches the two fields.
        val queueKey = "$targetType:$targetId"
        // 先更新本地状态，再异步删除
        pendingOps.value = pendingOps.value.filterNot { it.targetType == targetType && it.targetId == targetId }
        scope.launch { dao.deletePendingDelete(queueKey) }
    }

    fun applyRemoteStatus(status: SyncStatusDto) {
        val now = System.currentTimeMillis()
        // Anything still in the pending queue counts as deleted locally and is filtered out of the
        // remote lists.
        val deletedFavoriteIds = getFavoriteIds().toSet()
        val deletedLikeIds = getLikeIds().toSet()
        val deletedEpisodeIds = getHistoryEpisodeIds().toSet()
        // Ranks are assigned before filtering, so they follow the remote order including dropped
        // entries; history below filters first, so its ranks count only kept rows.
        val remoteFavorites = status.favorites.mapIndexed { i, d -> d.toAnimeCardUi(i + 1) }.filter { it.id > 0 && it.id !in deletedFavoriteIds }
        val remoteLikes = status.likes.mapIndexed { i, d -> d.toAnimeCardUi(i + 1) }.filter { it.id > 0 && it.id !in deletedLikeIds }
        val remoteHistory = status.histories.filter { it.vodId > 0 && !it.episodeId.isBlank() && it.episodeId !in deletedEpisodeIds }.mapIndexed { i, d ->
            val anime = d.anime.toAnimeCardUi(i + 1).let { if (it.id > 0) it else placeholderAnime(d.vodId).copy(rank = i + 1) }
            // Remote updatedAt is in seconds: 90 becomes 90000 ms, while 0 or less falls back to
            // now.
            WatchHistoryRecord(anime.copy(id = d.vodId), d.episodeId, parseEpisodeTitle(d.episodeTitle, d.episodeId), d.positionMs, d.durationMs, (d.updatedAt * 1000L).takeIf { it > 0L } ?: now)
        }
        val existing = history.value.associateBy { it.episodeId }
        // 只保留比本地更新的远端记录
        val newerHistory = remoteHistory.filter { item -> existing[item.episodeId].let { it == null || item.updatedAt >= it.updatedAt } }
        // Remote entries come first, so distinctBy keeps them, stamped with now, over local
        // duplicates; each merged list is cut to 300.
        favorites.value = (remoteFavorites.map { LibraryAnimeRecord(it, now) } + favorites.value).distinctBy { it.anime.id }.take(300)
        likes.value = (remoteLikes.map { LikedAnimeRecord(it.id, it, now) } + likes.value).distinctBy { it.animeId }.take(300)
        likedIds.value = likes.value.map { it.animeId }.toSet()
        // Sorting before distinctBy keeps the newest record of each episode, so a local record at
        // 5000 wins over a remote one at 4000.
        history.value = (newerHistory + history.value).sortedByDescending { it.updatedAt }.distinctBy { it.episodeId }.take(300)
        historyGroups.value = distinctById(history.value)
        // The three inserts run in sequence in one coroutine; the emissions they cause then
        // replace these merged lists with Room's rows.
        scope.launch {
            dao.insertAllFollowAnime(remoteFavorites.map { it.toEntity(now, now) })
            dao.insertAllLikedAnime(remoteLikes.map { it.toEpisodeItem(liked = true, timestamp = now) })
            dao.insertAllOfflineTask(newerHistory.map { it.toEntity(it.updatedAt) })
        }
    }

    fun toggleLike(anime: AnimeCardUi) {
        val id = anime.id
        // Non-positive ids are ignored, the same rule applyRemoteStatus uses for remote likes.
        if (id <= 0) return
        val now = System.currentTimeMillis()
        val currentlyLiked = id in likedIds.value
        val newLiked = !currentlyLiked

        // 先更新本地 UI，再异步写缓存/队列
        val newLikedIds = if (!currentlyLiked) likedIds.value + id else likedIds.value - id
        likedIds.value = newLikedIds
        // Liking cancels a queued unlike for this id and prepends the card, capped at 200;
        // unliking queues the id so applyRemoteStatus filters it out of remote likes.
        val newLikes = if (!currentlyLiked) {
            removePendingOp("like", id.toString())
            val item = LikedAnimeRecord(id, anime, now)
            (listOf(item) + likes.value.filterNot { it.animeId == id }).take(200)
        } else {
            recordPendingOp("like", id.toString())
            likes.value.filterNot { it.animeId == id }
        }

        likes.value = newLikes

        scope.launch {
            // Room receives the resulting state rather than a toggle, so the write matches
            // newLiked even if it runs late.
            dao.applyLikePreference(anime.toEpisodeItem(liked = newLiked, timestamp = now))
        }
    }

    companion object {
        // The migration as a static call on its receiver, the form ResultContinuation resumes it in.
        @JvmStatic
        suspend fun migrateLegacyData(repository: SyncRepository) = repository.migrateLegacyData()
    }
}
