/*
 * Turns a feed post action into a no-argument callback whose behaviour depends on kind. Kind 0,
 * the only kind the secondary constructor builds, toggles the post's like: it updates the list
 * state at once and then launches FeedPostLikeAction in the given scope to send the change. Kind 1
 * and any other kind launch a delete task instead. Kind 1 casts postsHolder to ListScreenState and
 * the others to ScreenState, inside the coroutine, so the holder must match the kind.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedLikeAction(
    private val post: FeedPostDto,
    private val coroutineScope: CoroutineScope,
    private val api: RemoteCalls,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val postsHolder: Any,
    private val onFallback: () -> Unit,
    private val message: MutableState<String?>,
    private val kind: Int,
) : Function0<Unit> {

    constructor(
        post: FeedPostDto,
        account: LocalAccountState,
        onFallback: () -> Unit,
        postsHolder: ListScreenState,
        coroutineScope: CoroutineScope,
        api: RemoteCalls,
        deviceId: String,
        message: MutableState<String?>,
    ) : this(post, coroutineScope, api, deviceId, account, postsHolder, onFallback, message, 0)

    override fun invoke() {
        val scope = coroutineScope
        when (kind) {
            0 -> {
                val state = account
                // Only an account with a non-blank token may like a post; otherwise onFallback
                // runs and the list is left unchanged.
                if (state.hasToken() && !state.token.isBlank()) {
                    // Flip the like locally first, then send the request.
                    val likedBefore = post.isLiked
                    val nextLiked = !likedBefore
                    val feedState = postsHolder as ListScreenState
                    // Each post with the matching id is replaced by a copy, and every other post
                    // keeps its identity.
                    val updatedList = feedState.items.value.map { p ->
                        if (p.id == post.id) {
                            // The count moves by one toward the new state and is clamped at zero:
                            // unliking a post that shows 0 likes leaves 0, not -1.
                            val next = p.likeCount + if (!likedBefore) 1 else -1
                            val likeCount = if (next < 0) 0 else next
                            p.copy(likeCount = likeCount, isLiked = nextLiked)
                        } else {
                            p
                        }
                    }
                    // The new list is written before the request is launched, so the UI shows the
                    // toggled like before the server answers.
                    feedState.items.value = updatedList
                    scope.launch(
                        block = FeedPostLikeAction(
                            api,
                            post,
                            deviceId,
                            nextLiked,
                            state,
                            feedState,
                            post,
                            message,
                        ),
                    )
                } else {
                    onFallback()
                }
            }
            // The delete task gets onFallback and message, so the task itself must handle a
            // missing token and report errors.
            1 -> {
                scope.launch {
                    DeleteFeedPostTask(
                        api,
                        post,
                        deviceId,
                        account,
                        postsHolder as ListScreenState,
                        onFallback,
                        message,
                    )
                }
            }
            else -> {
                scope.launch {
                    DeleteFeedPostFromAllTask(
                        api,
                        post,
                        deviceId,
                        account,
                        postsHolder as ScreenState,
                        onFallback,
                        message,
                    )
                }
            }
        }
    }
}
