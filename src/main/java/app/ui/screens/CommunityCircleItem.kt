/*
 * Renders the header item of a community circle list and wires its reply and comment actions. The
 * item composes inside a Box whose measured width is copied into rowWidth, and both callbacks are
 * built once per set of keys before being handed to CommunityCircleHeader.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

internal class CommunityCircleItem(
    private val rowWidth: MutableIntState,
    private val community: CommunityAnimeCircleState,
    private val onBack: () -> Unit,
    private val list: ListScreenState,
    private val scope: CoroutineScope,
    private val uid: String,
    private val store: LocalAccountState,
    private val expanded: MutableState<Boolean>,
    private val onRefresh: () -> Unit,
    private val repository: RemoteCalls,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // rowWidth is rewritten on every size change, so readers of that state follow the item's
        // current width in pixels.
        Box(modifier = Modifier.onSizeChanged { rowWidth.intValue = it.width }) {
            val onReply = remember(list, scope, uid, store, community) {
                { resetAndStart(community, list, store, repository, uid, scope) }
            }
            // The trailing Unit makes the lambda return Unit whatever GuardedClickAction's invoke
            // returns.
            val onComment = remember(store, expanded, onRefresh) {
                { GuardedClickAction(store, onRefresh, expanded, 3).invoke(); Unit }
            }
            CommunityCircleHeader(
                anime = community.anime,
                onBack = onBack,
                onReply = onReply,
                onComment = onComment,
            )
        }
    }
}
