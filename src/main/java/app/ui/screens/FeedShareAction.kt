package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The report item of a post card's menu (mode 1): signed in, it reports [post] and shows the
 * outcome in [message]; signed out, it asks for a login through [onLogin].
 */
class FeedShareAction(
    private val post: FeedPostDto,
    private val account: LocalAccountState,
    private val onLogin: () -> Unit,
    private val scope: CoroutineScope,
    private val repository: RemoteCalls,
    private val deviceId: String,
    private val message: MutableState<String?>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (!account.hasToken()) {
            onLogin()
            return
        }
        scope.launch { FeedPostReportAction(repository, post, deviceId, account, message)(this) }
    }
}
