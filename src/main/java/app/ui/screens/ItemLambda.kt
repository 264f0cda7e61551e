/*
 * Chooses its work by kind. Kind 0 shows the status banner of the post held in handler and ignores
 * p1 and p2. Every other kind treats handler as a callback and passes it p2 as text and p1 as the
 * target comment.
 */
package app.ui.screens

import com.brivivex.shop.jy.data.remote.CommentDto
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto

class FeedActionHandler2(
    val handler: Any?,
    val kind: Int
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> AccountFeedStatusBanner((handler as FeedPostDto).status)
            1 -> {
                // Arguments arrive as target then text, but the callbacks take text then target.
                val target = p1 as FeedCommentDto
                val text = p2 as String
                (handler as (String, FeedCommentDto) -> Unit).invoke(text, target)
            }
            else -> {
                val target = p1 as CommentDto
                val text = p2 as String
                (handler as (String, CommentDto) -> Unit).invoke(text, target)
            }
        }
    }
}
