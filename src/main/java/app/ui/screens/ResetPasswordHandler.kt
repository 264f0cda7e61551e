package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ResetPasswordHandler(
    private val coroutineScope: CoroutineScope,
    private val remote: AnimeRepository,
    private val appContext: Context,
    private val accountState: MutableState<LocalAccountState>,
    private val message: MutableState<String>,
    private val dialogVisible: MutableState<Boolean>,
    private val syncingState: MutableState<Boolean>,
    private val syncRepository: SyncRepository,
    private val favoritesState: MutableState<List<LibraryAnimeRecord>>,
    private val likedIdsState: MutableState<Set<Int>>,
    private val historyState: MutableState<List<WatchHistoryRecord>>
) : (String, String, String, (Boolean, String) -> Unit) -> Unit {
    /**
     * Each call returns at once and launches its own coroutine in coroutineScope, so the work is
     * cancelled with that scope. Overlapping calls run independently.
     */
    override fun invoke(email: String, emailCode: String, newPassword: String, onResult: (Boolean, String) -> Unit) {
        coroutineScope.launch {

            // The three leading arguments are all Strings. The forwarding order below must match
            // ResetPasswordCoroutine's parameters, because a swap would still compile.
            // A fresh ResetPasswordCoroutine is built for every call. The scope is passed on too,
            // so it can launch further work.
            ResetPasswordCoroutine(
                remote,
                appContext,
                email,
                emailCode,
                newPassword,
                onResult,
                accountState,
                message,
                dialogVisible,
                this@ResetPasswordHandler.coroutineScope,
                syncingState,
                syncRepository,
                favoritesState,
                likedIdsState,
                historyState

            )
        }
    }
}
