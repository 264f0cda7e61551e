package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The report item of a post card's menu (mode 1): signed in, it reports [post] and shows the
 * outcome in [visible]; signed out, it asks for a login through [onFavorite].
 */
class FeedShareAction(
    private val post: FeedPostDto,
    private val tab: LocalAccountState,
    private val onFavorite: () -> Unit,
    private val sharer: CoroutineScope,
    private val sink: RemoteCalls,
    private val title: String,
    private val visible: MutableState<String?>,
    private val mode: Int,
) : () -> Unit {
    override fun invoke() {
        if (!tab.hasToken()) {
            onFavorite()
            return
        }
        sharer.launch { FeedPostReportAction(sink, post, title, tab, visible)(this) }
    }
}
