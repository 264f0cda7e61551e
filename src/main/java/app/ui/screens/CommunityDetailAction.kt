/*
 * Implements two click actions for a post detail screen behind one no-argument function, chosen by
 * which secondary constructor built it. The like action flips the post's liked flag locally,
 * pushes the new post to the caller and then launches the request through likePostBlock. The
 * reload action resets the comment state and hands off to requestFeedPost. Both paths share the
 * same fields, which hold differently typed values for each kind and are cast back inside invoke.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.FeedPostDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The like constructor sets kind to 0 and the reload constructor sets it to 1. onNeedLogin and
 * callback are typed Any? because the like path stores functions in them while the reload path
 * stores MutableState objects.
 */
class CommunityDetailAction private constructor(
  private val kind: Int,
  private val postState: MutableState<Any?>,
  private val scope: CoroutineScope,
  private val text: MutableState<String>,
  private val repository: AnimeRepository,
  private val deviceId: String,
  private val accountState: LocalAccountState,
  private val onNeedLogin: Any?,
  private val callback: Any?
) : () -> Unit {

    // Toggles the like state of the post
    constructor(
        accountState: LocalAccountState,
        onNeedLogin: () -> Unit,
        scope: CoroutineScope,
        postState: MutableState<Any?>,
        callback: (FeedPostDto) -> Unit,
        repository: AnimeRepository,
        deviceId: String,
        text: MutableState<String>
    ) : this(0, postState, scope, text, repository, deviceId, accountState, onNeedLogin, callback)

    // Reloads the comments of the post
    constructor(
        postState: MutableState<Any?>,
        scope: CoroutineScope,
        text: MutableState<String>,
        onNeedLogin: MutableState<Any?>,
        repository: AnimeRepository,
        deviceId: String,
        accountState: LocalAccountState,
        callback: MutableState<Any?>
    ) : this(1, postState, scope, text, repository, deviceId, accountState, onNeedLogin, callback)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Without a usable token the login callback runs and nothing else changes.
                // hasToken is checked first, so token is not read when it returns false.
                if (!accountState.hasToken() || accountState.token.isBlank()) {
                    val provider = onNeedLogin as (() -> Unit)
                    provider()
                    return
                }
                // Precondition for this path: postState must hold a FeedPostDto here, or the cast
                // throws.
                val current = postState.value as FeedPostDto
                val nextLiked = !current.isLiked
                // A liked post with 5 likes becomes unliked with 4. A liked post that shows 0
                // stays at 0 instead of dropping to -1.
                val nextCount = (current.likeCount + if (current.isLiked) -1 else 1).coerceAtLeast(0)
                // Shown right away, before the request completes
                val optimistic = current.copy(likeCount = nextCount, isLiked = nextLiked)
                postState.value = optimistic
                val publish = callback as ((FeedPostDto) -> Unit)
                publish(optimistic)
                // The request gets the pre-toggle post as seed plus the target liked value, and
                // the text state for reporting errors.
                scope.launch(
                    block = likePostBlock(
                        repository = repository,
                        seed = current,
                        deviceId = deviceId,
                        nextLiked = nextLiked,
                        accountState = accountState,
                        postState = postState,
                        publish = publish,
                        error = text,
                        continuation = null
                    )
                )
            }
            else -> {
                // postState is replaced with a new CommunityDetailCommentState before the request,
                // so the request starts from that fresh state rather than the old one.
                postState.value = CommunityDetailCommentState()
                val state = onNeedLogin as MutableState<Any?>
                requestFeedPost(
                    scope,
                    state as MutableState<FeedPostDto>,
                    postState as MutableState<CommunityDetailCommentState>,
                    repository,
                    deviceId,
                    accountState,
                    callback as MutableState<Set<Long>>,
                    1,
                    false,
                    text.value
                )
            }
        }
    }
}
