/*
 * Renders one row of a lazy list of feed posts. It takes the post at the row index and builds a
 * CommunityPostCard whose actions are two FeedLikeAction objects, a FeedShareAction and the open
 * callbacks. The first like action receives state.items at the current tab value, so tab must hold
 * a valid index into state.items whenever a row composes. Every action shares the same scope,
 * repository, deviceId and message state.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

internal class CommunityPostItemContent(
    private val posts: List<FeedPostDto>,
    private val account: LocalAccountState,
    private val deviceId: String,
    private val onLogin: () -> Unit,
    private val state: ScreenState,
    private val tab: MutableIntState,
    private val scope: CoroutineScope,
    private val message: MutableState<String?>,
    private val onOpenPost: (FeedPostDto) -> Unit,
    private val onOpenAnime: (FeedPostDto) -> Unit,
    private val onPostDeleted: () -> Unit,
    private val repository: RemoteCalls,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        index: Int,
    ) {
        // Throws IndexOutOfBoundsException when index is outside posts, so the list's item count
        // must equal posts.size.
        val post = posts[index]

        // The first two click slots both call onOpenPost with this post.
        CommunityPostCard(
            post,
            account,
            deviceId,
            FeedLikeAction(post, account, onLogin, state.items[tab.intValue], scope, repository, deviceId, message),
            { onOpenPost(post) },
            { onOpenPost(post) },
            onOpenAnime,
            FeedLikeAction(post, scope, repository, deviceId, account, state, onPostDeleted, message, 2),
            FeedShareAction(
                post = post,
                account = account,
                onLogin = onLogin,
                scope = scope,
                repository = repository,
                deviceId = deviceId,
                message = message,
                mode = 1,
            ),
        )
    }
}
