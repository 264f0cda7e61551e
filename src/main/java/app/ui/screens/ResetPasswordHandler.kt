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
    private val submitting: MutableState<LocalAccountState>,
    private val message: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val scrollState: MutableState<Boolean>,
    private val syncRepository: SyncRepository,
    private val onAccountChanged: MutableState<List<LibraryAnimeRecord>>,
    private val onNavigateToLogin: MutableState<Set<Int>>,
    private val onBackClick: MutableState<List<WatchHistoryRecord>>
) : (String, String, String, (Boolean, String) -> Unit) -> Unit {
    /**
     * Each call returns at once and launches its own coroutine in coroutineScope, so the work is
     * cancelled with that scope. Overlapping calls run independently.
     */
    override fun invoke(token: String, oldPassword: String, newPassword: String, callback: (Boolean, String) -> Unit) {
        coroutineScope.launch {

            // The three password arguments are all Strings. The forwarding order below must match
            // ResetPasswordCoroutine's parameters, because a swap would still compile.
            val repository = remote
            val context = appContext
            val liveData = token
            val json = oldPassword
            val description = newPassword
            val symbol = callback
            val submitting = this@ResetPasswordHandler.submitting
            val message = this@ResetPasswordHandler.message
            val isLoading = this@ResetPasswordHandler.isLoading
            val scope = this@ResetPasswordHandler.coroutineScope
            val scrollState = this@ResetPasswordHandler.scrollState
            val syncRepository = this@ResetPasswordHandler.syncRepository
            val onAccountChanged = this@ResetPasswordHandler.onAccountChanged
            val onNavigateToLogin = this@ResetPasswordHandler.onNavigateToLogin
            val onBackClick = this@ResetPasswordHandler.onBackClick
            // A fresh ResetPasswordCoroutine is built for every call. The scope is passed on too,
            // so it can launch further work.
            ResetPasswordCoroutine(
                repository,
                context,
                liveData,
                json,
                description,
                symbol,
                submitting,
                message,
                isLoading,
                scope,
                scrollState,
                syncRepository,
                onAccountChanged,
                onNavigateToLogin,
                onBackClick

            )
        }
    }
}
