/*
 * Applies a like or an unlike, chosen by liked, to a value whose type is picked by kind. Kind 1
 * updates a comment, kinds other than 0, 1 and 2 update a post, and kinds 0 and 2 map an Int.
 */
package app.ui.screens

import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto

class CommentLikeToggle(
  private val liked: Boolean,
  private val kind: Int,
) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  override fun invoke(value: Any?): Any? = when (kind) {
    0 -> {
      val likeTotal = value as Int
      (if (!liked) 0 else likeTotal)
    }
    1 -> {
      val comment = value as FeedCommentDto
      // Example: likeCount 0 with liked false gives -1, which is stored as 0.
      val updatedLikeCount = comment.likeCount + (if (liked) 1 else -1)
      comment.copy(
        likeCount = if (updatedLikeCount < 0) 0 else updatedLikeCount,
        isLiked = liked
      )
    }
    2 -> {
      val likeDelta = value as Int
      (if (liked) -likeDelta else likeDelta)
    }
    else -> {
      val post = value as FeedPostDto
      val updatedCount = post.likeCount + (if (liked) 1 else -1)
      post.copy(
        isLiked = liked,
        likeCount = if (updatedCount < 0) 0 else updatedCount
      )
    }
  }
}
