package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one feed post per lazy-list index, wiring the shared screen state, coroutine scope and
 * callbacks into the card and its like, share and action handlers.
 */
internal class CommunityPostItemContent(
    private val posts: List<FeedPostDto>,
    private val tab: LocalAccountState,
    private val title: String,
    private val onFavorite: () -> Unit,
    private val host: ScreenState,
    private val expandedIndex: MutableIntState,
    private val sharer: CoroutineScope,
    private val visible: MutableState<String?>,
    private val onFirst: (FeedPostDto) -> Unit,
    private val onSecond: (FeedPostDto) -> Unit,
    private val onThird: () -> Unit,
    private val sink: RemoteCalls,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // The list's item count must not exceed posts.size, or this index throws.
        val post = posts[p2]

        // The first two click slots both call onFirst with this post.
        CommunityPostCard(
            post,
            tab,
            title,
            FeedLikeAction(post, tab, onFavorite, host.items[expandedIndex.intValue], sharer, sink, title, visible),
            { onFirst(post) },
            { onFirst(post) },
            onSecond,
            FeedLikeAction(post, sharer, sink, title, tab, host, onThird, visible, 2),
            FeedShareAction(
                post = post,
                tab = tab,
                onFavorite = onFavorite,
                sharer = sharer,
                sink = sink,
                title = title,
                visible = visible,
                mode = 1,
            ),
        )
    }
}
