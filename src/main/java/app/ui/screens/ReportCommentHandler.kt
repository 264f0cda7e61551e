/*
 * Serves as the comment-report callback: without a usable token it calls onLoggedOut, and
 * otherwise it launches a CommentReportAction in the given scope, built from the repository,
 * comment, device id and the shared states.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ReportCommentHandler(
    private val state: LocalAccountState,
    private val onLoggedOut: () -> Unit,
    private val scope: CoroutineScope,
    private val repository: AnimeRepository,
    private val deviceId: String,
    private val replyState: MutableState<FeedPostDto>,
    private val errorState: MutableState<String?>,
    private val submittingState: MutableState<CommunityDetailCommentState>
) : (FeedCommentDto) -> Unit {
    override fun invoke(comment: FeedCommentDto) {
        // A token that exists but is blank also counts as logged out.
        if (!state.hasToken() || state.token.isBlank()) {
            onLoggedOut()
        } else {
            scope.launch { CommentReportAction(repository, comment, deviceId, state, replyState, errorState, submittingState)() }
        }
    }
}
