/*
 * Draws one lazy-list row per call, casting the untyped constructor slots to whatever the chosen
 * row needs. The kind value set at construction decides how items[index] is cast and what first
 * through fourth, extra and onAction must be. The caller has to pass slots that match that kind,
 * or a cast throws ClassCastException while composing. Callback wrappers are built inside
 * remember, keyed on the item and handler, so they survive recomposition and are rebuilt when
 * either changes.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.brivivex.shop.jy.data.remote.AccountDanmakuDto
import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.FeedCommentDto

// Item content shared by the danmaku and comment lazy lists; kind selects which row is drawn.
internal class CommentListItems(
    private val kind: Int,
    private val items: List<Any>,
    private val host: LocalAccountState?,
    private val extra: Any?,
    private val onAction: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Kind 0 is the danmaku row, 1 is a feed comment on a white padded box, and any other
        // value is a player comment.
        when (kind) {
            0 -> {
                val item = items[index] as AccountDanmakuDto
                @Suppress("UNCHECKED_CAST")
                val action = onAction as (AccountDanmakuDto) -> Unit
                // Keyed on both item and action, so a different item landing at the same index
                // gets a fresh runner.
                val act = androidx.compose.runtime.remember(item, action) { CallbackRunner(2, item, action) }
                @Suppress("UNCHECKED_CAST")
                val stage = remember(first as MutableState<kotlin.Any?>, second as MutableState<kotlin.Any?>, third, fourth as String, host, item) {
                    ActionHandler(item, third, first, second, extra, fourth, host, 0)
                }
                AppScreens.accountDanmakuRow(item, act, stage)
            }
            1 -> {
                val item = items[index] as FeedCommentDto
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White)
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    @Suppress("UNCHECKED_CAST")
                    val act = remember(first as CommentActionHandler) { FeedActionHandler2(first, 1) }
                    // In this branch onAction must be a no-argument function and extra a
                    // CommentPostHandler. The same slot names carry different types in each kind.
                    AppScreens.CommentItem(item, host, onAction as () -> Unit, act, second as CommentBlockHandler, third as CommentDeleteHandler, fourth as CommentLikeHandler, extra as CommentPostHandler)
                }
            }
            else -> {
                val item = items[index] as CommentDto
                Box(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // first is not cast here and is remembered by identity alone.
                    val act = remember(first) { FeedActionHandler2(first, 2) }
                    // Each DtoCallback pairs one of onAction, second, third or fourth with the
                    // item and is keyed on both. Here extra must be a no-argument function.
                    @Suppress("UNCHECKED_CAST")
                    AppScreens.playerCommentItem(item, act, remember(onAction, item) { DtoCallback(onAction, item, 0) }, remember(second, item) { DtoCallback(second, item, 1) }, remember(third, item) { DtoCallback(third, item, 2) }, remember(fourth, item) { DtoCallback(fourth, item, 3) }, host, extra as () -> Unit)
                }
            }
        }
    }
}
