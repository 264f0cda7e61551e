/*
 * Wraps resetAndStart as a no-argument callback that holds the feed, circle and account state, the
 * repository, the device id and the scope, and passes them on every call.
 */
package app.ui.screens

import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

internal class RefreshAction(
    private val feedState: ListScreenState,
    private val scope: CoroutineScope,
    private val repository: RemoteCalls,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val circleState: CommunityAnimeCircleState,
) : Function0<Unit> {
    override operator fun invoke() {
        resetAndStart(circleState, feedState, account, repository, deviceId, scope)
    }
}
