package app.ui.screens

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.util.createCancellationSignal
import app.lantator.remote.RemoteCalls
import app.library.dao.EpisodeSingle
import app.library.dao.InsertHistoryCallable
import app.library.dao.OfflineCacheTaskEntity
import app.util.localFileExists
import com.brivivex.shop.jy.data.local.LocalLibraryDatabase
import com.brivivex.shop.jy.data.remote.PlayDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.URI
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class OfflineDownloader(
    private val context: Context
) {
    /**
     * SupervisorJob keeps one failing download from cancelling the other downloads or the
     * observers.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    internal val taskDao = LocalLibraryDatabase.getInstance(context).libraryDao()
    private val fetcher = RemoteCalls()
    /**
     * A callTimeout of 0 removes the whole-call limit, so a long body is never cut off. The
     * connect limit still applies, and each read still has its own 30 s limit.
     */
    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(12, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .callTimeout(0, TimeUnit.SECONDS)
        .build()

    @JvmField
    val tasks = mutableStateOf<List<OfflineCacheTaskEntity>>(emptyList())

    internal val jobs = ConcurrentHashMap<String, Job>()
    @JvmField
    internal val deletingIds = ConcurrentHashMap.newKeySet<String>()

    init {
        scope.launch { OfflineCacheTaskCollector(this@OfflineDownloader).collect() }
        scope.launch { OfflineCacheObserver(this@OfflineDownloader).observe(this) }
    }

    fun enqueue(task: OfflineCacheTaskEntity) {
        if (task.episodeId.isBlank() || task.status == 3) return
        if (deletingIds.contains(task.episodeId)) return
        val existing = jobs[task.episodeId]
        if (existing?.isActive == true) return
        // Started lazily so that only the job that gets into the map runs. When two callers race,
        // the job that loses putIfAbsent is cancelled before download() begins, so at most one
        // download starts per episode.
        val job = scope.launch(start = CoroutineStart.LAZY, block = DownloadTask(task, this))
        if (jobs.putIfAbsent(task.episodeId, job) == null) {
            job.start()
        } else {
            job.cancel()
        }
    }

    fun delete(task: OfflineCacheTaskEntity) {
        scope.launch { CacheClearJob(this@OfflineDownloader, task).run() }
    }

    fun recheckCompleted(episodeId: String) {
        val task = tasks.value.firstOrNull { it.episodeId == episodeId && it.status == 3 }
        // A status 3 task is rechecked only when its path is blank or the file is missing.
        if (task != null && (task.localPath.isBlank() || !localFileExists(task.localPath))) {
            scope.launch { LocalFileRecacher(this@OfflineDownloader, task)(this) }
        }
    }

    suspend fun download(task: OfflineCacheTaskEntity) {
        try {
            updateTask(task, status = 1, progress = 0, errorMessage = "")
            currentCoroutineContext().ensureActive()
            val play = fetcher.playEpisode(task.episodeId)
            currentCoroutineContext().ensureActive()
            // url is preferred, and rawUrl is used only when url is blank.
            val url = play.url.ifBlank { play.rawUrl }
            if (url.isBlank()) {
                updateTask(task, status = 4, errorMessage = "解析结果为空")
                return
            }
            // Probe the stream only when the play info does not tell the format
            var type = guessStreamType(play, url)
            if (type == StreamType.Unknown) {
                type = detectFormat(url)
            }
            when (type) {
                StreamType.Mp4 -> downloadMp4(task, play, url)
                StreamType.M3u8 -> downloadM3u8(task, play, url)
                else -> updateTask(task, status = 5, format = play.format, playUrl = url, errorMessage = "暂不支持该资源格式")
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancel from delete or from the scope is never recorded as status
            // 4.
            throw e
        } catch (e: Throwable) {
            // If the job was cancelled while failing, this throws, and both the cleanup and the
            // status write are skipped.
            currentCoroutineContext().ensureActive()
            cleanupDirectory(cacheDirFor(task).absolutePath)
            val message = e.message.orEmpty()
            // Map the failure to a user-facing message
            val errorMessage = when {
                e is UnknownHostException -> "网络不可用，请稍后重试"
                e is SocketTimeoutException -> "网络超时，请稍后重试"
                // && binds tighter than ||. This branch therefore matches an IOException whose
                // message has "space", or any error whose message has "No space".
                e is IOException && message.contains("space", ignoreCase = true) ||
                    message.contains("No space", ignoreCase = true) -> "存储空间不足，请清理后重试"
                message.contains("HTTP 404", ignoreCase = true) ||
                    message.contains("HTTP 403", ignoreCase = true) -> "资源地址失效，请稍后重试"
                message.contains("HTTP", ignoreCase = true) -> "下载失败，请稍后重试"
                // Order matters. These messages also contain "m3u8", and "m3u8 分片为空" falls to the
                // next branch. Segment HTTP errors are caught earlier by the HTTP branches.
                message.contains("加密 m3u8") || message.contains("多码率 m3u8") -> "暂不支持该资源格式"
                message.contains("m3u8", ignoreCase = true) -> "资源格式暂不支持"
                message.contains("解析", ignoreCase = true) -> "解析失败，请稍后重试"
                message.contains("保存", ignoreCase = true) -> "缓存文件保存失败，请重试"
                message.contains("empty", ignoreCase = true) || message.contains("为空") -> "资源内容为空，请稍后重试"
                else -> "缓存失败，请稍后重试"
            }
            updateTask(task, status = 4, progress = 0, errorMessage = errorMessage)
        }
    }

    internal suspend fun downloadM3u8(
        task: OfflineCacheTaskEntity,
        play: PlayDto,
        url: String
    ) {
        updateTask(
            task,
            status = 2,
            progress = 1,
            format = play.format.ifBlank { "m3u8" },
            playUrl = url
        )
        val cacheDir = cacheDirFor(task)
        cacheDir.mkdirs()
        // Only leftover .part files are removed here. Each completed segment is deleted and
        // fetched again by downloadSegment.
        cacheDir.listFiles()?.filter { it.name.endsWith(".part") }?.forEach { it.delete() }
        val content = fetchText(url)
        if (!content.trim().startsWith("#EXTM3U")) {
            throw IllegalStateException("m3u8 内容不正确")
        }
        // Segments are stored exactly as fetched, and the rewritten index lists only local names.
        // Playlists with keys or variants are therefore rejected.
        if (content.contains("#EXT-X-KEY", ignoreCase = true)) {
            throw IllegalStateException("暂不支持加密 m3u8")
        }
        if (content.contains("#EXT-X-STREAM-INF", ignoreCase = true)) {
            throw IllegalStateException("暂不支持多码率 m3u8")
        }
        val lines = content.lines()
        val segments = lines.filter { line ->
            val trimmed = line.trim()
            trimmed.isNotBlank() && !trimmed.startsWith("#")
        }
        if (segments.isEmpty()) {
            throw IllegalStateException("m3u8 分片为空")
        }
        var total = 0L
        var finished = 0
        val rewritten = StringBuilder()
        // Segment lines are replaced by local file names; other lines are kept as they are
        lines.forEachIndexed { index, line ->
            currentCoroutineContext().ensureActive()
            val segment = line.trim()
            if (segment.isNotBlank() && !segment.startsWith("#")) {
                val segmentUrl = try {
                    // Relative lines resolve against the playlist URL. For example, a playlist at
                    // .../a/index.m3u8 with the line s1.ts gives .../a/s1.ts. An unparsable URI
                    // falls back to the raw line.
                    URI(url).resolve(segment).toString()
                } catch (_: Throwable) {
                    segment
                }
                val fileName = "seg_${index.toString().padStart(5, '0')}.ts"
                val target = File(cacheDir, fileName)
                val size = downloadSegment(segmentUrl, target)
                total += size
                finished++
                val progress = (finished * 100 / segments.size).coerceIn(1, 99)
                updateTask(
                    task,
                    status = 2,
                    progress = progress,
                    localPath = cacheDir.absolutePath,
                    downloadedBytes = total
                )
                rewritten.appendLine(fileName)
            } else {
                rewritten.appendLine(line)
            }
        }
        val indexFile = File(cacheDir, "index.m3u8")
        val partFile = File(cacheDir, "index.m3u8.part")
        // The index is written to .part and renamed, so index.m3u8 only ever exists complete. Any
        // previous index is removed before the rename.
        partFile.writeText(rewritten.toString())
        indexFile.delete()
        if (!partFile.renameTo(indexFile)) {
            throw IllegalStateException("缓存文件保存失败")
        }
        updateTask(
            task,
            status = 3,
            progress = 100,
            localPath = indexFile.absolutePath,
            totalBytes = total,
            downloadedBytes = total,
            errorMessage = ""
        )
    }

    private suspend fun downloadMp4(
        task: OfflineCacheTaskEntity,
        play: PlayDto,
        url: String
    ) {
        updateTask(
            task,
            status = 2,
            progress = 1,
            format = play.format.ifBlank { "mp4" },
            playUrl = url
        )
        val cacheDir = cacheDirFor(task)
        cacheDir.mkdirs()
        val target = File(cacheDir, "video.mp4")
        val partFile = File(cacheDir, "video.mp4.part")
        // Both files are cleared, so no earlier result is left beside the new partial file.
        if (target.exists()) target.delete()
        if (partFile.exists()) partFile.delete()
        val request = Request.Builder().url(url).build()
        val totalBytes = executeCall(request).use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("下载失败 HTTP ${response.code}")
            }
            val body = response.body ?: throw IllegalStateException("下载内容为空")
            val contentLength = body.contentLength()
            // An unknown length (-1) or 0 becomes 0. That turns off per-chunk progress, and the
            // final size is then taken from the file.
            val expected = if (contentLength > 0L) contentLength else 0L
            partFile.outputStream().use { output ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8 * 1024)
                    var read: Int
                    var downloaded = 0L
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        read = input.read(buffer)
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                        downloaded += read
                        if (expected > 0L) {
                            // For example, 5 MiB received of 20 MiB gives 25.
                            val progress = (downloaded * 100L / expected).toInt().coerceIn(1, 99)
                            updateTask(
                                task,
                                status = 2,
                                progress = progress,
                                localPath = target.absolutePath,
                                totalBytes = expected,
                                downloadedBytes = downloaded
                            )
                        }
                    }
                }
            }
            expected
        }
        // An empty body counts as a failure even when the HTTP status succeeded.
        if (partFile.length() <= 0L) {
            throw IllegalStateException("下载文件为空")
        }
        if (!partFile.renameTo(target)) {
            throw IllegalStateException("缓存文件保存失败")
        }
        val size = if (totalBytes > 0) totalBytes else target.length()
        updateTask(
            task,
            status = 3,
            progress = 100,
            localPath = target.absolutePath,
            totalBytes = size,
            downloadedBytes = target.length(),
            errorMessage = ""
        )
    }

    suspend fun downloadSegment(url: String, target: File): Long {
        val request = Request.Builder().url(url).build()
        // The segment is written to .part first, so a failed fetch never leaves a truncated .ts
        // under its final name.
        val partFile = File(target.parentFile, "${target.name}.part")
        if (target.exists()) target.delete()
        if (partFile.exists()) partFile.delete()
        executeCall(request).use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("分片下载失败 HTTP ${response.code}")
            }
            val body = response.body ?: throw IllegalStateException("分片内容为空")
            partFile.outputStream().use { output ->
                body.byteStream().use { input ->
                    val buffer = ByteArray(8 * 1024)
                    var read: Int
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        read = input.read(buffer)
                        if (read <= 0) break
                        output.write(buffer, 0, read)
                    }
                }
            }
        }
        if (!partFile.renameTo(target)) {
            throw IllegalStateException("分片保存失败")
        }
        return target.length()
    }

    private suspend fun updateTask(
        task: OfflineCacheTaskEntity,
        status: Int,
        progress: Int = task.progress,
        format: String = task.format,
        playUrl: String = task.playUrl,
        localPath: String = task.localPath,
        totalBytes: Long = task.totalBytes,
        downloadedBytes: Long = task.downloadedBytes,
        errorMessage: String = task.errorMessage
    ) {
        // Checked both before and after the row read. A delete that begins during the read then
        // cannot have its row written back by the running job.
        if (deletingIds.contains(task.episodeId)) return
        val query = RoomSQLiteQuery.acquire("SELECT * FROM offline_cache_task WHERE episodeId = ? LIMIT 1", 1)
        query.bindString(1, task.episodeId)
        val signal = createCancellationSignal()
        // Reads the stored row. Only fields outside the parameter list come from it. The parameter
        // defaults come from the passed task snapshot. If the row no longer exists, nothing is
        // written.
        val latest = CoroutinesRoom.execute(taskDao.__db, false, signal, EpisodeSingle(taskDao, query)) ?: return
        if (deletingIds.contains(task.episodeId)) return
        val updated = latest.copy(
            status = status,
            progress = progress.coerceIn(0, 100),
            format = format,
            playUrl = playUrl,
            localPath = localPath,
            totalBytes = totalBytes,
            downloadedBytes = downloadedBytes,
            errorMessage = errorMessage,
            updatedAt = System.currentTimeMillis()
        )
        CoroutinesRoom.execute(taskDao.__db, true, InsertHistoryCallable(taskDao, updated))
    }

    private suspend fun recheckTask(task: OfflineCacheTaskEntity) {
        // Rows whose file still exists are left unchanged.
        if (task.localPath.isBlank() || !File(task.localPath).exists()) {
            updateTask(task, status = 4, errorMessage = "资源地址失效，请稍后重试")
        }
    }

    internal fun cacheDirFor(task: OfflineCacheTaskEntity): File {
        val root = File(context.filesDir, "offline_cache")
        // Characters outside [A-Za-z0-9._-] become "_", and the name is cut to 96 characters. For
        // example, "12" and "ep/3" give "12_ep_3".
        val safe = Pattern.compile("[^A-Za-z0-9._-]")
            .matcher("${task.animeId}_${task.episodeId}")
            .replaceAll("_")
            .take(96)
        val folder = if (safe.isBlank()) "episode" else safe
        return File(root, folder)
    }

    fun findCompletedTask(episodeId: String): OfflineCacheTaskEntity? {
        val task = tasks.value.firstOrNull { it.episodeId == episodeId && it.status == 3 } ?: return null
        // A completed row is returned only if its file is still on disk.
        return if (task.localPath.isNotBlank() && File(task.localPath).exists()) task else null
    }

    fun cleanupDirectory(path: String) {
        if (path.isBlank()) return
        val targetFile = File(path)
        // Only paths whose string starts with the offline_cache root are removed. A file path
        // removes its whole parent directory.
        val root = File(context.filesDir, "offline_cache").absoluteFile
        val target = (if (targetFile.isFile) targetFile.parentFile else targetFile)?.absoluteFile ?: return
        if (!target.path.startsWith(root.path)) return
        target.deleteRecursively()
    }

    private suspend fun deleteTaskFiles(task: OfflineCacheTaskEntity) {
        // The episode is marked first so that enqueue refuses it and updateTask drops writes from
        // the running job. cancel() does not wait for the job before the files and row are
        // removed.
        deletingIds.add(task.episodeId)
        val job = jobs.remove(task.episodeId)
        job?.cancel()
        val dir = cacheDirFor(task)
        dir.deleteRecursively()
        taskDao.deleteByEpisodeId(task.episodeId)
        deletingIds.remove(task.episodeId)
    }

    suspend fun detectFormat(url: String): StreamType {
        val request = Request.Builder()
            .url(url)
            .header("Range", "bytes=0-2047")
            .build()
        executeCall(request).use { response ->
            if (!response.isSuccessful && response.code != 206) {
                return StreamType.Unknown
            }
            val contentType = response.header("Content-Type").orEmpty().lowercase()
            val disposition = response.header("Content-Disposition").orEmpty().lowercase()
            if (contentType.contains("mpegurl") || contentType.contains("m3u8") || disposition.contains(".m3u8")) {
                return StreamType.M3u8
            }
            if (contentType.contains("mp4") || contentType.contains("video/") || disposition.contains(".mp4")) {
                return StreamType.Mp4
            }
            val bytes = if (response.body != null) response.peekBody(2048).bytes() else ByteArray(0)
            val text = String(bytes).trim()
            if (text.startsWith("#EXTM3U")) return StreamType.M3u8
            if (bytes.size >= 12) {
                val boxType = String(bytes.copyOfRange(4, 8))
                if (boxType == "ftyp") return StreamType.Mp4
            }
        }
        return StreamType.Unknown
    }

    suspend fun fetchText(url: String): String {
        val request = Request.Builder().url(url).build()
        executeCall(request).use { response ->
            if (!response.isSuccessful) {
                throw IllegalStateException("请求失败 HTTP ${response.code}")
            }
            return response.body?.string().orEmpty()
        }
    }

    private suspend fun executeCall(request: Request): Response {
        val call = httpClient.newCall(request)
        // Cancel the blocking call as soon as the calling coroutine's job starts cancelling
        @OptIn(InternalCoroutinesApi::class)
        val handle = currentCoroutineContext()[Job]?.invokeOnCompletion(onCancelling = true, invokeImmediately = true) {
            call.cancel()
        }
        return try {
            call.execute()
        } finally {
            handle?.dispose()
        }
    }
}

/** How a play URL is cached: an MP4 file, an HLS playlist with its segments, or not at all. */
enum class StreamType { Mp4, M3u8, Unknown }

/** The stream type that the play info's format or the URL's extension tells; Unknown when neither does. */
private fun guessStreamType(play: PlayDto, url: String): StreamType {
    val format = play.format.lowercase()
    val path = url.substringBefore('?').lowercase()
    return when {
        format.contains("m3u8") || format.contains("hls") || path.endsWith(".m3u8") -> StreamType.M3u8
        format.contains("mp4") || path.endsWith(".mp4") -> StreamType.Mp4
        else -> StreamType.Unknown
    }
}
