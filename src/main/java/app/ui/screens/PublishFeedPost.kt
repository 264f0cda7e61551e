/*
 * Publishes one community post and updates local state from the reply. run builds a
 * FeedPostRequest from the constructor's text, target and media plus the current account snapshot,
 * then sends it through repository.postFeed. For a published reply it puts the returned post at
 * the top of the matching cached lists, picks a status message, starts a posts refresh and reports
 * through onResult. run must be called from a coroutine.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.FeedMediaRequest
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.FeedPostRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class PublishFeedPost(
    private val repository: RemoteCalls,
    private val context: Context,
    private val content: String,
    private val topic: String,
    private val postType: String,
    private val target: CommunityPublishTarget?,
    private val images: List<FeedMediaRequest>,
    private val accountState: MutableState<LocalAccountState>,
    private val feedState: CommunityRouteCache,
    private val onResult: (Boolean, String) -> Unit,
    private val circleLists: Map<Int, ItemState>,
    private val uiScope: CoroutineScope,
    private val postsState: MutableState<List<FeedPostDto>>,
    private val tabIndex: MutableIntState
) {
    /**
     * Any exception from the device id lookup, the request build or postFeed is reported through
     * onResult(false, ...), never thrown; only a cancellation is rethrown, unreported.
     */
    suspend fun run() {
        val result = runCatching {
            val deviceId = getAndroidDeviceId(context)
            // Without a target, animeId 0 and an empty episodeId are sent.
            val req = FeedPostRequest(
                deviceId = deviceId,
                content = content,
                topic = topic,
                postType = postType,
                animeId = target?.anime?.id ?: 0,
                episodeId = target?.episodeId ?: "",
                media = images,
                userId = accountState.value.userId,
                nickname = accountState.value.getDisplayName(),
                avatar = accountState.value.avatar,
                token = accountState.value.token
            )
            repository.postFeed(req)
        }
        result.onSuccess { resp ->
            if (!resp.pendingReview && resp.status == 1) {
                // Entry 0 always gets the post; entries 1, 2 and 3 only when the reply has an
                // anime id above 0, postType "ai_image" or a non-blank topic, so those indices
                // must exist then. An exception thrown here is outside runCatching and leaves run
                // instead of reaching onResult.
                val feed = feedState.items
                removeFromState(feed[0], resp)
                if (resp.animeId > 0) removeFromState(feed[1], resp)
                if (resp.postType == "ai_image") removeFromState(feed[2], resp)
                if (resp.topic.isNotBlank()) removeFromState(feed[3], resp)
                // The key into circleLists is the id of the card built by toAnimeCardUi(1).
                resp.anime?.takeIf { it.id > 0 }?.let { anime ->
                    val tabKey = anime.toAnimeCardUi(1).id
                    // Skipped when no circle list exists for that anime's key.
                    circleLists[tabKey]?.let { removeFromState(it, resp) }
                }
            }
            // status 1 is tested before pendingReview, so status 1 with pendingReview true still
            // gets the first message although no list was updated; status 3 with pendingReview
            // true gets the pending message.
            val message = when {
                resp.status == 1 -> "\u53d1\u5e03\u6210\u529f"
                resp.status == 0 || resp.pendingReview -> "\u52a8\u6001\u5df2\u63d0\u4ea4\uff0c\u5ba1\u6838\u540e\u5c55\u793a"
                resp.status == 3 -> "\u52a8\u6001\u672a\u901a\u8fc7\u5ba1\u6838"
                else -> "\u52a8\u6001\u6682\u4e0d\u53ef\u5c55\u793a"
            }
            if (resp.status == 1) {
                refreshPostsWhenTabReady(
                    uiScope, feedState, accountState.value, tabIndex, repository, context
                )
            }
            // true means the server answered, not that the post is shown: a status 3 rejection
            // also ends here.
            onResult(true, message)
        }.onFailure { error ->
            if (error is CancellationException) throw error
            onResult(false, error.toUserMessage("\u53d1\u5e03\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"))
        }
    }

    // Puts the new post at the top of the list (dropping any older copy) and scrolls back to the start.
    private fun removeFromState(stateHolder: ItemState, created: FeedPostDto) {
        val newItem = listOf(created)
        // Filtering by id keeps one copy: [B, A] with created A becomes [A, B].
        val filteredItems = stateHolder.items.value.filter { it.id != created.id }
        stateHolder.items.value = newItem + filteredItems
        stateHolder.refreshing = true
        // requestScrollToItem does not suspend, so this plain function can call it.
        stateHolder.listState.requestScrollToItem(0)
    }
}
