package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedPostDto

/**
 * Sends the like toggle to the server and updates the post in postsState with the result; on
 * failure shows a message instead of throwing.
 */
private suspend inline fun LikePostCoroutine(
    feed: RemoteCalls,
    post: FeedPostDto,
    comment: kotlin.String,
    cloudOn: kotlin.Boolean,
    account: LocalAccountState,
    postsState: MutableState<List<FeedPostDto>>,
    errorMsg: MutableState<String?>,
) {
    val result =
        runCatching {
            feed.toggleFeedLike(post.id, comment, cloudOn, account.token)
        }
    // Server counts replace the local ones, but a null commentsCount keeps the post's current
    // value.
    result.onSuccess { counts ->
        updatePost(postsState, post.id) { it.copy(liked = counts.liked, likesCount = counts.likesCount, commentsCount = counts.commentsCount ?: it.commentsCount) }
    }
    result.exceptionOrNull()?.let { error ->
        // Restore the post as it was before the like was toggled
        updatePost(postsState, post.id) { it.copy(liked = post.liked, likesCount = post.likesCount) }
        errorMsg.value = error.toUserMessage("点赞失败，请稍后重试")
    }
}
