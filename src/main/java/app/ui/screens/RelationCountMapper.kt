package app.ui.screens

import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.RelationCountDto

/**
 * Copies a post (kind 0) or a comment (any other kind) with the like count and liked flag taken
 * from relation.
 */
class RelationCountMapper(
    private val relation: RelationCountDto,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        // The cast throws if kind does not match the item's type or if item is null.
        when (kind) {
            0 -> {
                val post = item as FeedPostDto
                return post.copy(
                    likeCount = relation.count, isLiked = relation.enabled
                )
            }
            else -> {
                val comment = item as FeedCommentDto
                return comment.copy(
                    likeCount = relation.count,
                    isLiked = relation.enabled
                )
            }
        }
    }
}
