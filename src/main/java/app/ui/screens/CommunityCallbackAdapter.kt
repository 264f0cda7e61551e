/*
 * Packs three community screen callbacks into one (Any?) -> Unit. Seven positional captured values
 * change meaning and type with kind. Each branch casts arg and its captures in a fixed order, so
 * the creator must supply them in exactly that order. The like branch updates the comment list at
 * once and then syncs in a coroutine. The topic branch resets one tab's paging cache and reloads
 * it. The source branch either opens a feed post's detail or builds a player state and hands it to
 * a play prompt.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.CommunityRouteCache
import com.brivivex.shop.jy.data.remote.AccountCommentDto
import com.brivivex.shop.jy.data.remote.FeedCommentDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// kind 0: toggle a comment like, kind 1: select a topic, otherwise: open the source of an account comment
private class CommunityCallbackAdapter(
    private val kind: Int,
    private val captured0: Any,
    private val captured1: Any,
    private val captured2: Any,
    private val captured3: Any,
    private val captured4: Any,
    private val captured5: Any,
    private val captured6: Any
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> {
                val item = arg as FeedCommentDto
                val account = captured0 as LocalAccountState
                val rc = captured1 as AnimeRepository
                val detailState = captured2 as MutableState<CommunityDetailCommentState>
                val noticeMessage = captured3 as MutableState<String>
                val token = captured4 as String
                val onRequireLogin = captured5 as () -> Unit
                val scope = captured6 as CoroutineScope
                // A missing or blank token only triggers onRequireLogin; the list is left
                // untouched and no request is sent.
                if (!account.hasToken() || account.token.isBlank()) {
                    onRequireLogin()
                } else {
                    // The flipped like value is written into detailState before any network call,
                    // so the list reflects the tap immediately. The same nextLiked and state are
                    // then passed to syncCommentLike.
                    val nextLiked = !item.isLiked
                    val current = detailState.value
                    detailState.value = current.copy(
                        items = replaceCommentById(
                            current.items,
                            item.id
                        ) { comment ->
                            toggleCommentUiLocal(comment, nextLiked)
                        }
                    )
                    // The sync runs as a child of the captured scope, so cancelling that scope
                    // also cancels an in-flight sync.
                    scope.launch {
                        syncCommentLike(rc, item, token, nextLiked, account, noticeMessage, detailState)
                    }
                }
            }
            1 -> {
                val category = arg as String
                val caches = captured0 as CommunityRouteCache
                val account = captured1 as LocalAccountState
                val rc = captured2 as AnimeRepository
                val activeTab = captured3 as MutableIntState
                val selectedCategory = captured4 as MutableState<String>
                val msg = captured5 as String
                val scope = captured6 as CoroutineScope
                selectedCategory.value = category
                // Index 3 is used for the active tab, the itemStates slot and targetCategoryId, so
                // these three must stay aligned.
                activeTab.intValue = 3
                val cs = caches.itemStates[3]
                // The paging state is reset before reloading: not loading, page counter 0, more
                // pages allowed, an empty list and a scroll back to the top. Without this, items
                // from the previous topic would stay visible and paging would continue from the
                // old page.
                cs.loading = false
                cs.currentPage.intValue = 0
                cs.canLoadMore.value = true
                cs.dataList.value = emptyList<Any>()
                cs.lazyState.requestScrollToItem(0, 0)
                loadCommunityPostsRoute(
                    catCache = caches,
                    loadScope = scope,
                    refCaller = rc,
                    reqTime = msg,
                    activeAccount = account,
                    noticeMessage = selectedCategory,
                    targetCategoryId = 3,
                    loadNextPage = 1,
                    override = false
                )
            }
            else -> {
                val item = arg as AccountCommentDto
                val detailPost = captured0 as MutableState<FeedPostDto?>
                val nav = captured1 as MutableState<CommunityScreen>
                val context = captured2 as Context
                val pendingPlay = captured3 as MutableState<PlayerPageState?>
                val playConfirmVisible = captured4 as MutableState<Boolean>
                val previousScreen = captured5 as MutableState<CommunityScreen>
                val applyPlayerState = captured6 as MutableState<PlayerPage?>
                // Only a feed-sourced item with a non-null post opens the post detail. A feed item
                // without a post falls through to the player path.
                if (item.sourceType == "feed" && item.post != null) {
                    detailPost.value = item.post
                    nav.value = CommunityScreen.CommunityDetail
                } else {
                    val card = buildAnimeCard(item.anime, 1)
                    // The episode id both selects the initial episode and is formatted into the
                    // label shown with it.
                    val targetEpisode = item.comment.episodeId
                    val episodeLabel = formatEpisodeLabel(item.comment.episodeId)
                    // Playback starts at position 0 with no danmaku, video and platform episode
                    // ids of -1, and speed index 1. The highlight carries the comment's content,
                    // status and creation time.
                    val pendingPlayer = PlayerPageState(
                        anime = card,
                        initialEpisodeId = targetEpisode,
                        initialEpisodeLabel = episodeLabel,
                        danmakuList = emptyList(),
                        description = card.summary,
                        videoStartPosition = 0L,
                        videoEpisodeId = -1,
                        androidEpisodeId = -1,
                        initialSpeedIndex = 1,
                        highlightComment = HighlightedComment(
                            item.comment.content,
                            item.comment.status,
                            item.comment.createdAt
                        )
                    )
                    // The player is not opened here. The built state is handed to
                    // showPlayStartPrompt together with the pending, visibility, previous-screen,
                    // player and navigation states.
                    showPlayStartPrompt(
                        context,
                        pendingPlay,
                        playConfirmVisible,
                        previousScreen,
                        applyPlayerState,
                        nav,
                        pendingPlayer
                    )
                }
            }
        }
    }
}
