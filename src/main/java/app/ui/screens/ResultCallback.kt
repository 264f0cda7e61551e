/*
 * Callback for a (Boolean, String) result. On success it clears refreshing, restarts loading
 * through resetAndStart and stores the payload in errorState, then it forwards to loadResult.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

class ResultCallback(
    private val loadingState: ListScreenState,
    private val loadResult: (Boolean, String) -> Unit,
    private val scope: CoroutineScope,
    private val repository: RemoteCalls,
    private val deviceId: String,
    private val userState: LocalAccountState,
    private val circle: CommunityAnimeCircleState,
    private val errorState: MutableState<String?>
) : (Boolean, String) -> Unit {
    override fun invoke(ok: Boolean, payload: String) {
        if (ok) {
            loadingState.refreshing = false
            resetAndStart(circle, loadingState, userState, repository, deviceId, scope)
            errorState.value = payload
        }
        // Runs on failure too, and after the success steps, so loadResult sees the reset state.
        loadResult(ok, payload)
    }
}
