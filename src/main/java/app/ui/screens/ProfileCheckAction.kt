/*
 * Argument-free action that, by kind, either syncs the local account in a new coroutine or starts
 * an API status check. state and extra hold different types for each kind and are cast where they
 * are used.
 */
package app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState

import app.lantator.remote.RemoteCalls as AnimeRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileCheckAction(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val state: MutableState<*>,
    private val repository: AnimeRepository,
    private val extra: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val account = state.value as LocalAccountState
                val accountToken = account.token
                // A blank token means no account to sync, so no coroutine is launched.
                if (!accountToken.isBlank()) {
                    val context = extra as Context
                    scope.launch {
                        syncLocalAccount(
                            context = context,
                            repository = repository,
                            token = accountToken,
                            localAccountState = state as MutableState<LocalAccountState>,
                        )
                    }
                }
            }

            else -> {
                // Any kind other than 0 comes here, with state holding the in-progress flag and
                // extra the state that receives the status.
                val checking = state as MutableState<Boolean>
                // Only start a new check when none is running.
                if (!checking.value) {
                    val status = extra as MutableState<*>
                    scope.launch {
                        requestApiStatus(checking, repository, status)
                    }
                }
            }
        }
    }
}
