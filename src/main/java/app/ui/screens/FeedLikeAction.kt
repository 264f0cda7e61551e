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
    private val token: String,
    private val feedState: LocalAccountState,
    private val postsHolder: Any,
    private val onFallback: () -> Unit,
    private val pending: MutableState<String?>,
    private val kind: Int,
) : Function0<Unit> {

    /**
     * Every action built through this constructor has kind 0, the like toggle.
     */
    constructor(
        post: FeedPostDto,
        feedState: LocalAccountState,
        onFallback: () -> Unit,
        postsHolder: ListScreenState,
        coroutineScope: CoroutineScope,
        api: RemoteCalls,
        token: String,
        pending: MutableState<String?>,
    ) : this(post, coroutineScope, api, token, feedState, postsHolder, onFallback, pending, 0)

    override fun invoke() {
        val scope = coroutineScope
        when (kind) {
            0 -> {
                val state = feedState
                // Without a non-blank token, no local change or request is made; onFallback runs
                // instead.
                if (state.hasToken() && !state.token.isBlank()) {
                    // Flip the like locally first, then send the request.
                    val likedBefore = post.isLiked
                    val nextLiked = !likedBefore
                    val feedState = postsHolder as ListScreenState
                    val updatedList = feedState.items.value.map { p ->
                        if (p.id == post.id) {
                            // The count moves by one in the direction of the new state: a post at
                            // 5 goes to 6 when liked and to 4 when unliked.
                            val next = p.likeCount + if (!likedBefore) 1 else -1
                            // Clamped so the count never goes negative. Unliking a post showing 0
                            // stays at 0 rather than -1.
                            val clanTag = if (next < 0) 0 else next
                            p.copy(likeCount = clanTag, isLiked = nextLiked)
                        } else {
                            p
                        }
                    }
                    // The list is replaced, not mutated, so readers of items.value observe the
                    // change.
                    feedState.items.value = updatedList
                    scope.launch(
                        block = FeedPostLikeAction(
                            api,
                            post,
                            token,
                            nextLiked,
                            state,
                            feedState,
                            post,
                            pending,
                        ),
                    )
                } else {
                    onFallback()
                }
            }
            // kind 1 casts postsHolder to ListScreenState; the other kinds cast it to ScreenState.
            // A holder of the wrong type throws ClassCastException.
            1 -> {
                scope.launch {
                    DeleteFeedPostTask(
                        api,
                        post,
                        token,
                        feedState,
                        postsHolder as ListScreenState,
                        onFallback,
                        pending,
                    )
                }
            }
            else -> {
                scope.launch {
                    DeleteFeedPostFromAllTask(
                        api,
                        post,
                        token,
                        feedState,
                        postsHolder as ScreenState,
                        onFallback,
                        pending,
                    )
                }
            }
        }
    }
}
