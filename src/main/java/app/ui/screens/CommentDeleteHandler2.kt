/*
 * Turns a comment-deletion request into a coroutine. Each call launches a DeleteCommentAction on
 * the given scope, using the stored repository, context, account and page states. The handler
 * returns at once and never waits for or sees the deletion result.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls as AnimeRepository
import com.brivivex.shop.jy.data.remote.CommentDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CommentDeleteHandler2(
    private val scope: CoroutineScope, 
    private val repository: AnimeRepository, 
    private val context: Context, 
    private val accountState: LocalAccountState, 
    private val deletingState: MutableState<PlayerPageState>, 
    private val onDeleted: () -> Unit, 
    private val errorState: MutableState<String>, 
    private val messageState: MutableState<PlayerCommentState>, 
    private val loadingState: MutableState<kotlinx.coroutines.Job?>,
) : (CommentDto) -> Unit {
    override fun invoke(dto: CommentDto) {
        // A new DeleteCommentAction is built for each call, so two quick taps start two
        // independent launches.
        scope.launch { DeleteCommentAction(repository, dto, context, accountState, deletingState, onDeleted, errorState, scope, messageState, loadingState).invoke() }
    }
}
