/*
 * Holds the scope, repository, context and state holders that the login or registration flow
 * needs, so a caller can submit credentials in a single call. Each call launches a new
 * LoginSyncTask in the held scope with the credentials and these holders, and the same scope is
 * also given to the task as its launch scope.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Some property names differ from the task's parameter names: syncingState goes to isSyncing,
 * syncRepository to database, favoritesState to favorites, likedIdsState to likedIds and
 * historyState to historyGroups.
 */
class SubmitAccountAdapter(
    val scope: CoroutineScope,
    val repo: AnimeRepository,
    val context: Context,
    val userState: MutableState<LocalAccountState>,
    val messageState: MutableState<String>,
    val loadingState: MutableState<Boolean>,
    val syncingState: MutableState<Boolean>,
    val syncRepository: SyncRepository,
    val favoritesState: MutableState<List<LibraryAnimeRecord>>,
    val likedIdsState: MutableState<Set<Int>>,
    val historyState: MutableState<List<WatchHistoryRecord>>,
) {
    operator fun invoke(
        email: String,
        password: String,
        inviteCode: String,
        isRegister: Boolean,
        nickname: String,
        deviceId: String,
        onResult: (Boolean, String?) -> Unit,
    ) {
        // This returns as soon as the coroutine is launched and does not wait for the result, so
        // repeated calls start independent tasks.
        scope.launch(block = LoginSyncTask(
            isRegister = isRegister,
            repository = repo,
            context = context,
            email = email,
            password = password,
            inviteCode = inviteCode,
            nickname = nickname,
            deviceId = deviceId,
            onResult = onResult,
            userState = userState,
            messageState = messageState,
            loadingState = loadingState,
            launchScope = scope,
            isSyncing = syncingState,
            database = syncRepository,
            favorites = favoritesState,
            likedIds = likedIdsState,
            historyGroups = historyState,
        ))
    }
}
