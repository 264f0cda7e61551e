/*
 * Runs one account sync: it uploads local favorites, likes and history, fetches the server status
 * and records it in the repository, then updates the account and a user message. The syncing flag
 * is raised first and lowered at the end. The message differs between success and failure, and
 * showFullMessage chooses a longer or shorter text.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SyncAccountCoroutine(
    val syncingState: MutableState<Boolean>,
    val dataSource: RemoteCalls,
    val context: Context,
    val syncRepository: SyncRepository,
    val userState: MutableState<LocalAccountState>,
    val favoritesState: MutableState<List<LibraryAnimeRecord>>,
    val likedIdsState: MutableState<Set<Int>>,
    val historyState: MutableState<List<WatchHistoryRecord>>,
    val showFullMessage: Boolean,
    val messageState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before any network call. runCatching absorbs every other exception, and a
        // cancellation clears the flag before it is rethrown, so the flag is always cleared.
        syncingState.value = true
        val result =
            runCatching {
                val upload =
                    buildSyncUploadRequest(
                        context = context,
                        syncTarget = syncRepository,
                        account = userState,
                        favoritesState = favoritesState,
                        likedIdsState = likedIdsState,
                        historyState = historyState,
                    )
                // If the upload or the status call throws, the steps after it are skipped, so
                // pending operations are kept for a later sync.
                val response = dataSource.syncUpload(upload)
                val status = dataSource.syncStatus(getAndroidDeviceId(context), userState.value.token)
                syncRepository.applyRemoteStatus(status)
                syncRepository.clearPendingOps()
                // The server import is launched in the repository's own scope and not awaited, so
                // its outcome and failures do not affect this sync's result.
                syncRepository.scope.launch {
                    syncRepository.importAllFromServer(replaceLocal = false)
                }
                // The status reply carries no upload counts, so they come from the upload reply.
                status.copy(uploaded = response.uploaded)
            }
        result.getOrNull()?.let {
            val mergedCloudUser = it.user
            if (mergedCloudUser != null) {
                applyAccountUser(userState, context, mergedCloudUser)
            }
            userState.value = userState.value.copy(lastSyncAt = System.currentTimeMillis())
            saveAccount(context, userState.value)
            // For example, counts of 3 favorites, 5 histories and 2 likes yield the full message
            // with those three numbers.
            messageState.value =
                if (showFullMessage) {
                    "同步完成：追番 ${it.counts.favorites}，历史 ${it.counts.histories}，点赞 ${it.counts.likes}"
                } else {
                    "已自动同步并合并追番、历史和点赞"
                }
        }
        if (result.isFailure) {
            val error = result.exceptionOrNull()
            // runCatching also catches cancellation, so it is rethrown here to let the coroutine
            // stop. The flag is cleared first because the last line of the method would be
            // skipped.
            if (error is CancellationException) {
                syncingState.value = false
                throw error
            }
            messageState.value = if (showFullMessage) "同步失败，请稍后重试" else "登录成功，本地数据稍后会再次同步"
        }
        syncingState.value = false
    }
}
