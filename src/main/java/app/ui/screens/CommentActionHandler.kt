/*
 * Bundles three click callbacks into one function object, picking its behaviour from an integer
 * mode that depends on which secondary constructor built it. Mode 0 first changes the like on the
 * comment list state, then launches ToggleCommentLikeAction to send it. Mode 1 launches
 * ReportCommentAction without changing any state first. Mode 2 turns an account danmaku into a
 * FeedState and hands it to showPlayStartPrompt. The untyped fields hold different objects in each
 * mode and are cast back in invoke, so each constructor and its branch must agree on which slot
 * holds what.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.AccountDanmakuDto
import com.brivivex.shop.jy.data.remote.CommentDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Only the three secondary constructors can build an instance, so mode is always 0, 1 or 2, and
 * each cast in invoke relies on the slot holding what that mode's constructor stored there.
 */
@Suppress("UNCHECKED_CAST")
private class CommentActionHandler private constructor(
    private val mode: Int,
    // Coroutine scope in modes 0 and 1, a screen state in mode 2
    private val scopeOrState: Any,
    // Repository in modes 0 and 1, a screen state in mode 2
    private val repositoryOrState: Any,
    private val context: Context,
    // Account in modes 0 and 1, a screen state in mode 2
    private val accountOrState: Any,
    private val firstState: MutableState<*>,
    private val secondState: MutableState<*>,
) : (Any) -> Unit {

    // Mode 0: toggles the like of a comment
    constructor(
        scope: CoroutineScope,
        feedState: MutableState<FeedState>,
        commentListState: MutableState<CommentListState>,
        repository: AnimeRepository,
        context: Context,
        accountState: LocalAccountState,
    ) : this(0, scope, repository, context, accountState, feedState, commentListState)

    // Mode 1: reports a comment
    constructor(
        scope: CoroutineScope,
        repository: AnimeRepository,
        context: Context,
        accountState: LocalAccountState,
        feedState: MutableState<FeedState>,
        commentListState: MutableState<CommentListState>,
    ) : this(1, scope, repository, context, accountState, feedState, commentListState)

    // Mode 2: opens the player at one of the account's danmaku
    constructor(
        context: Context,
        danmakuState: MutableState<DanmakuData?>,
        accountState: MutableState<LocalAccountState>,
        commentState: MutableState<CommentData?>,
        episodeState: MutableState<AnimeEpisodeDto?>,
        replyState: MutableState<CommentData?>,
    ) : this(2, commentState, episodeState, context, replyState, danmakuState, accountState)

    /**
     * The argument must be a CommentDto in modes 0 and 1 and an AccountDanmakuDto in mode 2; any
     * other type makes the cast throw ClassCastException.
     */
    override fun invoke(value: Any) {
        // The mode 0 and mode 1 constructors take the same types in a different order, so the
        // argument order alone decides between like and report.
        when (mode) {
            0 -> {
                val comment = value as CommentDto
                val feedState = firstState as MutableState<FeedState>
                // When the feed has no positive anime id, nothing happens: the list is not changed
                // and no request is launched.
                if (feedState.value.anime.id > 0) {
                    // The new flag comes from the tapped DTO, not from the list item. For example,
                    // a comment passed with isLiked false becomes liked, and an item with a count
                    // of 3 goes to 4.
                    val liked = !comment.isLiked
                    val state = secondState as MutableState<CommentListState>
                    val current = state.value
                    // The list is rewritten before the request is launched, so the UI shows the
                    // tap at once; ToggleCommentLikeAction then receives the same state and liked
                    // flag.
                    state.value = current.copy(items = current.items.map { item ->
                        if (item.id == comment.id) {
                            // The count is clamped at zero, so unliking an item whose count is
                            // already 0 computes -1 and stores 0.
                            item.copy(
                                isLiked = liked,
                                likeCount = (item.likeCount + if (liked) 1 else -1).coerceAtLeast(0),
                            )
                        } else {
                            // Top-level items that don't match are copied, and their replies are
                            // searched one level deep for the id; the replies of a matching
                            // top-level item are not searched.
                            item.copy(replies = item.replies.map { reply ->
                                if (reply.id == comment.id) {
                                    reply.copy(
                                        isLiked = liked,
                                        likeCount = (reply.likeCount + if (liked) 1 else -1).coerceAtLeast(0),
                                    )
                                } else {
                                    reply
                                }
                            })
                        }
                    })
                    (scopeOrState as CoroutineScope).launch(
                        block = ToggleCommentLikeAction(
                            repositoryOrState as AnimeRepository,
                            comment,
                            context,
                            liked,
                            accountOrState as LocalAccountState,
                            feedState,
                            state,
                        ),
                    )
                }
            }
            // The report is launched straight away, with no local state change and no anime id
            // check.
            1 -> (scopeOrState as CoroutineScope).launch(
                block = ReportCommentAction(
                    repositoryOrState as AnimeRepository,
                    value as CommentDto,
                    context,
                    accountOrState as LocalAccountState,
                    firstState as MutableState<FeedState>,
                    secondState as MutableState<CommentListState>,
                ),
            )
            else -> {
                val account = value as AccountDanmakuDto
                val anime = buildAnimeCard(account.anime, 1)
                // The mode 2 constructor stored the comment, episode and reply states in the
                // untyped slots and the danmaku and account states in the typed ones. The
                // FeedState starts at the danmaku's timeMs and carries its DanmakuData with 0 as
                // the ninth argument, the same as the danmaku case in NotificationClickHandler.
                showPlayStartPrompt(
                    context,
                    firstState as MutableState<DanmakuData?>,
                    secondState as MutableState<LocalAccountState>,
                    scopeOrState as MutableState<CommentData?>,
                    repositoryOrState as MutableState<AnimeEpisodeDto?>,
                    accountOrState as MutableState<CommentData?>,
                    FeedState(
                        anime,
                        account.danmaku.episodeId,
                        formatEpisodeLabel(account.danmaku.episodeId),
                        emptyList(),
                        anime.subtitle,
                        account.danmaku.timeMs,
                        -1,
                        -1,
                        0,
                        DanmakuData(
                            account.danmaku.status,
                            account.danmaku.timeMs,
                            account.danmaku.createdAt,
                            account.danmaku.text,
                        ),
                    ),
                )
            }
        }
    }
}
