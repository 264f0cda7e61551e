/*
 * Sends a like toggle for one feed post and applies the result to in-memory lists. On success,
 * every list in screenState has that post's like count and liked flag replaced with the values
 * from the reply. On failure, only postList has the post reset to the copy held here, and a
 * user-facing error message is stored.
 */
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
    val screenState: ScreenState,
    val postList: ListScreenState,
    val errorMessage: MutableState<String?>,
) {
    suspend operator fun invoke() {
        // runCatching also catches CancellationException, which is why the failure branch rethrows
        // it to keep coroutine cancellation working.
        val result = kotlin.runCatching {
            val id = post.id
            repository.toggleFeedLike(id, deviceId, liked, session.token)
        }
        result.onSuccess { relation ->
            screenState.items.forEach { listState ->
                val items = listState.items
                val posts = items.value
                // A new list is built and assigned, not edited in place, so the state holder
                // receives a new value; matching by id updates every entry with that id.
                val list = ArrayList<FeedPostDto>(posts.size)
                for (feedPost in posts) {
                    val updated = if (feedPost.id == post.id) {
                        feedPost.copy(
                            likeCount = relation.count,
                            isLiked = relation.enabled,
                        )
                    } else {
                        feedPost
                    }
                    list.add(updated)
                }
                items.value = list
            }
        }
        result.onFailure { e ->
            if (e is CancellationException) throw e
            // Put the original post back into the list
            val items = postList.items
            val posts = items.value
            val list = ArrayList<FeedPostDto>(posts.size)
            for (feedPost in posts) {
                val restored = if (feedPost.id == post.id) {
                    // This is the instance captured by this class, so the list returns to that
                    // snapshot, including whatever like state it carried.
                    post
                } else {
                    feedPost
                }
                list.add(restored)
            }
            items.value = list
            val message = e.toUserMessage(
                "点赞失败，请稍后重试",
            )
            errorMessage.value = message
        }
    }
}
