/*
 * Builds the lazy list for a community post detail screen. It adds a header, the post item, an
 * optional message line and a comment toolbar, then exactly one comments block: skeleton, error,
 * empty text, or the list with a footer. On each invoke it creates the handlers from
 * commentRetryAction, commentPostHandler, commentLikeHandler, commentDeleteHandler,
 * reportCommentHandler and commentBlockHandler from the same shared state holders and passes them
 * down to the toolbar and list items. The values of commentsState, post and commentInput are read
 * once per invoke, so the emitted items reflect that snapshot.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

class CommunityDetailContent(
    private val state: LocalAccountState,
    private val onBack: () -> Unit,
    private val onHeaderClick: () -> Unit,
    private val deviceId: String,
    private val post: MutableState<FeedPostDto>,
    private val onPostAction: (FeedPostDto) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val message: MutableState<String>,
    private val commentsState: MutableState<CommunityDetailCommentState>,
    private val currentUserId: String?,
    private val onLoadMore: () -> Unit,
    private val onCommentAction: (FeedPostDto) -> Unit,
    private val onReplyAction: (FeedPostDto) -> Unit,
    private val repository: RemoteCalls,
    private val commentInput: MutableState<String>,
    private val replyTarget: MutableState<Set<Long>>,
    private val context: Context
) : (LazyListScope) -> Unit {
    /**
     * Because the class implements (LazyListScope) -> Unit, an instance can be passed wherever a
     * lazy list content lambda is expected.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item("community_detail_header") { CommentHeader(onClose = onHeaderClick, showBack = true) }
        // These locals hold the same references as the properties, so the item lambda captures
        // them rather than reading through this.
        val currentState = state
        val currentRepo = repository
        val currentDeviceId = deviceId
        val currentOnBack = onBack
        val scopeRef = coroutineScope
        val postStateRef = post
        val messageStateRef = message
        val commentsStateRef = commentsState
        val currentUserIdValue = currentUserId
        val onPostActionHandler = onPostAction
        val onLoadMoreHandler = onLoadMore
        val onCommentActionHandler = onCommentAction
        val onReplyActionHandler = onReplyAction

        scope.item("community_detail_post") {
            CommunityDetailPostItem(
                state = currentState, deviceId = currentDeviceId, onBack = currentOnBack, postState = postStateRef,
                onPostAction = onPostActionHandler, scope = scopeRef, messageState = messageStateRef,
                commentsState = commentsStateRef, currentUserId = currentUserIdValue, onLoadMore = onLoadMoreHandler,
                onCommentAction = onCommentActionHandler, onReplyAction = onReplyActionHandler, repo = currentRepo,
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)
            )
        }

        // The blank check runs at build time, but the text itself is read again when the item
        // composes.
        if (!message.value.isBlank()) scope.item("community_detail_message") { StateText("${message.value}", modifier = Modifier.padding(16.dp)) }
        val commentState = commentsState.value
        val commentPost = post.value
        // This key is derived from the post id, so a post with id 42 gives "feed_42_comment_root".
        val commentKey = "feed_${commentPost.id}_comment_root"
        val inputValue = commentInput.value

        val currentCommentsState = commentsState
        // onInputChange is handed to the toolbar as its callback for edits to the comment field.
        val onInputChange = InputFieldUpdater(commentInput as MutableState<Any?>, currentCommentsState as MutableState<Any?>, 0)

        val currentScope = coroutineScope
        val currentComComments = commentsState
        val currentInput = commentInput
        val currentPost2 = post
        val currentRepo2 = repository
        val currentDeviceId2 = deviceId
        val currentState2 = state
        val currentReplyTarget = replyTarget
        // This handler is used only as the retry action of the error block below.
        val commentActions = commentRetryAction(
            commentsState = currentComComments, scope = currentScope, commentInput = currentInput, post = currentPost2,
            repository = currentRepo2, deviceId = currentDeviceId2, state = currentState2, replyTarget = currentReplyTarget
        )

        // The same target opener is shared by the toolbar and every comment row.
        val openCommentTarget = commentPostHandler(
            state = state,
            onBack = onBack,
            currentUserId = currentUserId,
            deviceId = deviceId,
            scope = coroutineScope,
            commentsState = commentsState,
            post = post,
            repository = repository,
            onLoadMore = onLoadMore,
            onPostAction = onPostAction
        )

        val handlePostActionAction = commentLikeHandler(
            state = state,
            repository = repository,
            commentsState = commentsState,
            post = post,
            deviceId = deviceId,
            onBack = onBack,
            scope = coroutineScope
        )

        // 捕捉所有需要用到的局部 UI 变量
        val deleteScope = coroutineScope
        val deleteState = state
        val deleteRepo = repository
        val deleteDeviceId = deviceId
        val deleteOnBack = onBack
        val deletePostState = post
        val deleteOnPostAction = onPostAction
        val deleteCommentInput = commentInput
        val deleteCommentsState = commentsState
        val deleteReplyTarget = replyTarget
        // The delete handler also receives the input and reply-target holders along with the post
        // and comments state.
        val deleteContent = commentDeleteHandler(
            state = deleteState,
            onBack = deleteOnBack,
            scope = deleteScope,
            repository = deleteRepo,
            deviceId = deleteDeviceId,
            postState = deletePostState,
            onPostAction = deleteOnPostAction,
            commentInput = deleteCommentInput,
            commentsState = deleteCommentsState,
            replyTarget = deleteReplyTarget
        )

        // 捕捉所有需要用到的局部 UI 变量
        val reportScope = coroutineScope
        val reportState = state
        val reportRepo = repository
        val reportDeviceId = deviceId
        val reportOnBack = onBack
        val reportPostState = post
        val reportMessageState = message
        val reportCommentsState = commentsState
        // Report handling is given the message holder in addition to the post and comments state.
        val reportContent = reportCommentHandler(
            state = reportState,
            onBack = reportOnBack,
            scope = reportScope,
            repository = reportRepo,
            deviceId = reportDeviceId,
            postState = reportPostState,
            messageState = reportMessageState,
            commentsState = reportCommentsState
        )

        // 捕捉所有需要用到的局部 UI 变量
        val blockContext = context
        val blockReplyTarget = replyTarget
        val blockCommentsState = commentsState
        // Blocking uses only the context, the reply targets and the comments state.
        val blockContent = commentBlockHandler(
            context = blockContext,
            replyTarget = blockReplyTarget,
            commentsState = blockCommentsState
        )

        // The toolbar gets the snapshot values read above, not the holders, so it updates only
        // when invoke runs again.
        scope.item("community_comment_toolbar") {
            CommunityCommentSection(
                commentKey = commentKey,
                commentsState = commentState,
                openCommentTarget = openCommentTarget,
                state = state,
                onBack = onBack,
                commentInput = inputValue,
                onInputChange = onInputChange
            )
        }

        when {
            // Branch order matters because the loading and error states apply only while there are
            // no items. With items already loaded, a set loading flag or error still shows the
            // list and footer rather than replacing them.
            commentState.isLoading && commentState.items.isEmpty() -> scope.items(6) { ReviewCommentSkeleton() }
            commentState.errorMessage != null && commentState.items.isEmpty() -> scope.item("community_comment_error") { StateText(commentState.errorMessage, onRetry = commentActions, modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp)) }
            commentState.items.isEmpty() -> scope.item("community_comment_empty") { StateText("还没有评论，留下第一句看法吧", modifier = Modifier.padding(horizontal = 16.dp, vertical = 18.dp)) }
            else -> {
                val parentItems = commentState.items
                // Keys are comment ids, so two items sharing an id would make the lazy list throw.
                // contentType is the item object, so slots are reused only between equal items.
                scope.items(parentItems.size, key = { key: Int -> parentItems[key].id }, contentType = { index: Int -> parentItems[index] }) { index ->
                    val item = parentItems[index]
                    communityCommentListItem(items = parentItems, item = item, index = index, state = state, onBack = onBack, openCommentTarget = openCommentTarget, handlePostAction = handlePostActionAction, deleteContent = deleteContent, reportContent = reportContent, blockContent = blockContent, modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
                }
                // The footer is added after the comments and receives the whole state snapshot.
                scope.item("community_comment_footer") { LoadMoreFooter3(commentState) }
            }
        }
    }
}
