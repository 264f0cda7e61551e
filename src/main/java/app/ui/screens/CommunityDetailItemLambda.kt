/*
 * Renders one post card as lazy-list item content, since the class itself is the item lambda. Each
 * composition reads postState.value and builds new CommunityDetailAction, FeedReplyLambda and
 * PostActionRef objects. All of these objects share the same feed, post, comments and reply
 * states, the same coroutine scope and the same RemoteCalls instance.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

class CommunityDetailItemLambda(
    private val feedState: LocalAccountState,
    private val postId: String,
    private val onBack: () -> Unit,
    private val postState: MutableState<FeedPostDto?>,
    private val onAction: (String) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val commentsState: MutableState<List<FeedCommentDto>>,
    private val replyState: MutableState<String?>,
    private val authorName: String,
    private val onShare: () -> Unit,
    private val onReport: (String) -> Unit,
    private val onOpenUser: (String) -> Unit,
    private val navigator: RemoteCalls
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Reading postState.value here subscribes the item to that state. Replacing the post
        // therefore recomposes the card, and every such recomposition recreates the action
        // objects.
        postCard(
            post = postState.value,
            progress = feedState,
            onClick = postId,
            onAction = CommunityDetailAction(feedState, onBack, coroutineScope, postState, onAction, navigator, postId, commentsState),
            onReply = FeedReplyLambda(feedState, onBack, authorName, postId, coroutineScope, replyState, postState, navigator, onShare, onAction),
            onShare = onReport,
            onReport = PostActionRef(feedState, navigator, postState, commentsState, postId, onOpenUser, coroutineScope),
            onOpenUser = PostActionRef(feedState, navigator, postState, commentsState, postId, onBack, coroutineScope)
        )
    }
}
