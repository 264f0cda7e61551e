package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlin.coroutines.cancellation.CancellationException

class ToggleLikeSuspend(
    val repository: RemoteCalls,
    val post: FeedPostDto,
    val deviceId: String,
    val liked: Boolean,
    val session: LocalAccountState,
    val feed: ScreenState,
    val item: ListScreenState,
    val errorMessage: MutableState<String?>,
) {
    /**
     * Both outcomes replace the list with a new instance instead of mutating it, so state readers
     * get a fresh value.
     */
    suspend operator fun invoke() {
        val result = kotlin.runCatching {
            val id = post.id
            repository.toggleFeedLike(id, deviceId, liked, session.token)
        }
        // Every list in the feed is updated, because the same post can appear in several tabs.
        result.onSuccess { result ->
            feed.items.forEach { listState ->
                val items = listState.items
                val value = items.value
                val list = ArrayList<FeedPostDto>(value.size)
                for (value2 in value) {
                    // Only the matching post is copied, taking count and enabled from the server;
                    // other entries are kept as the same objects.
                    val obj8 = if (value2.id == post.id) {
                        val copy = value2.copy(
                            likeCount = result.count,
                            isLiked = result.enabled,
                        )
                        copy
                    } else {
                        value2
                    }
                    list.add(obj8)
                }
                items.value = list
            }
        }
        result.onFailure { e ->
            if (e is CancellationException) throw e
            // Put the original post back into the list
            val items2 = item.items
            val value2 = items2.value
            val list2 = ArrayList<FeedPostDto>(value2.size)
            for (value in value2) {
                val obj3 = if (value.id == post.id) {
                    post
                } else {
                    value
                }
                list2.add(obj3)
            }
            items2.value = list2
            // The fallback message is used when the error yields no user-facing text.
            val s2 = (e as Throwable).toUserMessage(
                "点赞失败，请稍后重试",
            )
            errorMessage.value = s2
        }
    }
}
