@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import com.brivivex.shop.jy.data.remote.CommentDto
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

// Anime comments in the player: the comments tab (ResultsListBuilder2 with PlayerCommentSection
// as its header, playerCommentItem rows and PlayerCommentItem as its footer), loading in hot or new
// order (CommentLoader2 through startPlaybackUpdate; HotSortCoroutine at the start), posting and
// replying (PostCommentCoroutine), like, report (SubmitReportAction), block (CommentBlockHandler),
// deleting one's own (DeleteCommentAction) and drafts kept per anime (SaveDraftCoroutine).

private const val animeCommentPrefs = "new_lantator_comment_drafts"

/** The player's comment list as ResultsListBuilder2, PlayerCommentSection and PostCommentAction name it. */
typealias CommentListState = PlayerCommentState

/** What the player page highlights (a comment or a danmaku opened from elsewhere), as the comment section names it. */
typealias CommentListItem = UiMarker

/** The loaded comments, as the list and its footer read them. */
val PlayerCommentState.comments: List<CommentDto> get() = items

/** The comment input's field colour. */
val InputBackgroundColor = Color(0xFFF2F3F6)

/**
 * Loads page [page] of the anime's comments in [order] (hot or new) into [state] through
 * CommentLoader2, leaving out the comments the user blocked; [append] adds the page to the list, else
 * it replaces it. The load before it, kept in [playerCommentList], is cancelled first, so a page of
 * the old order never lands after the new one.
 */
fun startPlaybackUpdate(
    scopeState: CoroutineScope,
    uiState: MutableState<PlayerPageState>,
    state: MutableState<PlayerCommentState>,
    repository: RemoteCalls,
    context: Context,
    user: LocalAccountState,
    playerCommentList: MutableState<Job?>,
    page: Int,
    append: Boolean,
    order: String,
) {
    playerCommentList.value?.cancel()
    state.value = if (append) state.value.copy(isLoadingMore = true) else state.value.copy(isLoading = true, errorMessage = null)
    val blocked = mutableStateOf(loadBlockedAnimeComments(context))
    playerCommentList.value = scopeState.launch { commentLoader2(repository, page, order, context, user, uiState, append, blocked, state) }
}

/** The ids of the anime comments the user blocked, as CommentBlockHandler saves them. */
fun loadBlockedAnimeComments(context: Context): Set<Long> =
    context.getSharedPreferences(animeCommentPrefs, Context.MODE_PRIVATE).getString("blocked_comment_ids", "").orEmpty()
        .split(',').mapNotNull { it.trim().toLongOrNull() }.toSet()

/** Adds a further page to the comments: one already shown keeps its place. */
fun mergeComments(loaded: List<CommentDto>, page: List<CommentDto>): List<CommentDto> = (loaded + page).distinctBy { it.id }

/** [comments] with the placeholder [tempId] replaced by the comment the server stored. */
fun replaceTempComment(comments: List<CommentDto>, tempId: Long, comment: CommentDto): List<CommentDto> =
    comments.map { if (it.id == tempId) comment else it }

/** [comments] without the placeholder [tempId], whether it is a comment or a reply. */
@JvmName("removeTempAnimeComment")
fun removeTempComment(comments: List<CommentDto>, tempId: Long): List<CommentDto> =
    comments.filter { it.id != tempId }.map { c -> if (c.replies.any { it.id == tempId }) c.copy(replies = c.replies.filter { it.id != tempId }) else c }

/** The comments with the comment or reply [id] replaced by [transform] of it. */
private fun List<CommentDto>.updateComment(id: Long, transform: (CommentDto) -> CommentDto): List<CommentDto> = map { c ->
    if (c.id == id) transform(c) else c.copy(replies = c.replies.map { if (it.id == id) transform(it) else it })
}

/** The draft saved for [key], or "". */
fun loadCommentDraft(context: Context, key: String): String =
    context.getSharedPreferences(animeCommentPrefs, Context.MODE_PRIVATE).getString(key, "").orEmpty()

/**
 * The input's send: the draft of [draftKey] goes first (so even a failed send leaves none), the
 * keyboard hides and [onSend] gets the text.
 */
fun submitComment(context: Context, draftKey: String, keyboard: SoftwareKeyboardController?, onSend: (String) -> Unit, text: MutableState<String>) {
    context.getSharedPreferences(animeCommentPrefs, Context.MODE_PRIVATE).edit().remove(draftKey).apply()
    keyboard?.hide()
    onSend(text.value)
}

/**
 * Sends [content] as a comment on the anime of [pageState], or as a reply to [parent]: a blank text,
 * or one while another is on its way, is not sent, and a guest is asked to log in. The comment shows
 * at once as a placeholder (a negative id) that the server's copy replaces (PostCommentCoroutine).
 */
fun postAnimeComment(
    content: String,
    parent: CommentDto?,
    account: LocalAccountState,
    onLogin: () -> Unit,
    context: Context,
    scope: CoroutineScope,
    pageState: MutableState<PlayerPageState>,
    commentState: MutableState<PlayerCommentState>,
    repository: RemoteCalls,
) {
    val text = content.trim()
    if (pageState.value.anime.id <= 0 || text.isBlank() || commentState.value.isPosting) return
    if (!account.hasToken()) return onLogin()
    // A reply hangs under its thread's top comment and answers the comment it was written to.
    val rootId = parent?.let { if (it.parentId > 0) it.parentId else it.id } ?: 0L
    val tempId = -System.nanoTime()
    val temp = CommentDto(
        id = tempId, animeId = pageState.value.anime.id, episodeId = pageState.value.episodeId, parentId = rootId, replyToId = parent?.id ?: 0,
        rootId = if (rootId > 0) rootId else tempId, nickname = account.getDisplayName(), avatar = account.avatar, isVip = account.isVip,
        level = account.getClampedLevel(), content = text, createdAt = System.currentTimeMillis() / 1000, replyToNickname = parent?.nickname.orEmpty(),
        deviceId = getAndroidDeviceId(context), userId = account.userId,
    )
    val current = commentState.value
    commentState.value = current.copy(
        isPosting = true, errorMessage = null,
        items = if (rootId == 0L) listOf(temp) + current.items else current.items.map { if (it.id == rootId) it.copy(replies = it.replies + temp) else it },
    )
    scope.launch {
        postCommentCoroutine(repository, context.applicationContext, text, rootId, parent?.id ?: 0L, account, account.getDisplayName(), pageState, tempId, {}, commentState)
    }
}

/**
 * Likes a comment or takes the like back: shown at once (never below 0), then the server's count;
 * a failed request puts the comment back as it was.
 */
fun likeAnimeComment(
    comment: CommentDto,
    account: LocalAccountState,
    context: Context,
    scope: CoroutineScope,
    pageState: MutableState<PlayerPageState>,
    commentState: MutableState<PlayerCommentState>,
    repository: RemoteCalls,
) {
    val animeId = pageState.value.anime.id
    if (animeId <= 0 || comment.id <= 0) return
    val liked = !comment.isLiked
    commentState.value = commentState.value.copy(items = commentState.value.items.updateComment(comment.id) {
        it.copy(isLiked = liked, likeCount = (it.likeCount + if (liked) 1 else -1).coerceAtLeast(0))
    })
    scope.launch {
        runCatching { repository.toggleCommentLike(animeId, comment.id, getAndroidDeviceId(context), liked, account.token) }
            .onSuccess { result ->
                commentState.value = commentState.value.copy(items = commentState.value.items.updateComment(comment.id) {
                    it.copy(isLiked = result.enabled, likeCount = if (result.count >= 0) result.count else it.likeCount)
                })
            }
            .onFailure { error ->
                if (error is CancellationException) throw error
                commentState.value = commentState.value.copy(
                    items = commentState.value.items.updateComment(comment.id) { it.copy(isLiked = comment.isLiked, likeCount = comment.likeCount) },
                    errorMessage = error.toUserMessage("点赞失败，请稍后重试"),
                )
            }
    }
}

/**
 * The comments tab of one player page: its list, order, blocked ids and the comment that the
 * action dialog or the reply dialog is open for, with the actions that change them.
 */
class PlayerComments(
    private val context: Context,
    private val scope: CoroutineScope,
    private val repository: RemoteCalls,
    private val pageState: MutableState<PlayerPageState>,
    private val account: State<LocalAccountState>,
    private val onLogin: () -> Unit,
) {
    val state = mutableStateOf(PlayerCommentState())
    val order = mutableStateOf("hot")
    val job = mutableStateOf<Job?>(null)
    val blocked = mutableStateOf(loadBlockedAnimeComments(context))
    val menuTarget = mutableStateOf<CommentDto?>(null)
    val replyTarget = mutableStateOf<CommentDto?>(null)

    private fun load(page: Int, append: Boolean) =
        startPlaybackUpdate(scope, pageState, state, repository, context, account.value, job, page, append, order.value)

    /** The first page in "hot" order (HotSortCoroutine), when the page's anime or the account changes. */
    fun start(): suspend CoroutineScope.() -> Unit = effectBlock(HotSortCoroutine(order, state, scope, pageState, repository, context, account.value, job, null))

    /** Another order: the list starts again from its first page; the same order again does nothing. */
    val onOrder: (Any?) -> Unit = { value ->
        val next = value as String
        if (order.value != next) {
            order.value = next
            state.value = PlayerCommentState()
            load(1, false)
        }
    }
    val onLoadMore: () -> Unit = {
        val current = state.value
        if (current.page >= 1 && current.hasMore && !current.isLoading && !current.isLoadingMore) load(current.page + 1, true)
    }
    val onRetry: () -> Unit = { load(1, false) }
    val onPost: (Any?, Any?) -> Unit = { text, parent ->
        postAnimeComment(text as String, parent as CommentDto?, account.value, onLogin, context, scope, pageState, state, repository)
    }
    val onLike: (Any?) -> Unit = { likeAnimeComment(it as CommentDto, account.value, context, scope, pageState, state, repository) }
    val onReply: (Any?) -> Unit = { if (account.value.hasToken()) replyTarget.value = it as CommentDto else onLogin() }
    val onMenu: (Any?) -> Unit = { menuTarget.value = it as CommentDto }

    /** Deletes the user's own comment; the list then reloads in its order (DeleteCommentAction). */
    val onDelete: (Any?) -> Unit = { comment ->
        scope.launch { DeleteCommentAction(repository, comment as CommentDto, context, account.value, pageState, {}, order, scope, state, job).invoke() }
    }

    /** Hides a comment and its replies from now on (CommentBlockHandler's player path). */
    fun block(comment: CommentDto) = CommentBlockHandler(context, blocked, state, 1).invoke(comment)

    /** Reports a comment; "已举报" or the failure shows above the list. */
    fun report(comment: CommentDto) {
        scope.launch(block = SubmitReportAction(repository, comment, context, account.value, pageState, state))
    }
}

/** The comments tab's states for [pageState], loaded from their first page whenever the anime changes. */
@Composable
fun rememberPlayerComments(pageState: MutableState<PlayerPageState>, account: LocalAccountState, remote: RemoteCalls, onLogin: () -> Unit): PlayerComments {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val accountState = rememberUpdatedState(account)
    val comments = remember(pageState) { PlayerComments(context, scope, remote, pageState, accountState, onLogin) }
    LaunchedEffect(pageState.value.anime.id, account.token, block = comments.start())
    return comments
}

/** The dialogs of the comments tab: a comment's actions (reply, report, block, or delete one's own) and the reply input. */
@Composable
fun PlayerCommentDialogs(comments: PlayerComments, account: LocalAccountState) {
    comments.menuTarget.value?.let { target ->
        val close = { comments.menuTarget.value = null }
        commentActionDialog(
            isOwnComment(target, account),
            { close(); comments.onDelete(target) },
            { close(); comments.report(target) },
            { close(); comments.block(target) },
            close,
            { close(); comments.onReply(target) },
        )
    }
    comments.replyTarget.value?.let { target ->
        commentInputDialog("回复 @${target.nickname}", "anime_${target.animeId}_reply_${target.id}", comments.state.value.isPosting, { comments.replyTarget.value = null }) {
            comments.onPost(it, target)
            comments.replyTarget.value = null
        }
    }
}

/** Whether [comment] is the signed-in user's own (one the server has stored). */
fun isOwnComment(comment: CommentDto, account: LocalAccountState): Boolean =
    account.hasToken() && comment.id > 0 && comment.userId > 0 && comment.userId == account.userId

// ---- The list's items (ResultsListBuilder2 hands these to LazyColumn)

/** The header item: PlayerCommentSection with the draft key [rootKey], the list's [order] and what the page highlights. */
fun PlayerCommentSection(
    rootKey: String,
    commentState: PlayerCommentState,
    onSubmit: (Any?, Any?) -> Unit,
    highlight: UiMarker?,
    session: LocalAccountState,
    onLogin: () -> Unit,
    order: String,
    onOrder: (Any?) -> Unit,
): @Composable LazyItemScope.() -> Unit = { PlayerCommentSection(commentState, highlight, session, rootKey, order, onOrder, onLogin, onSubmit) }

/** The row of comment [index]: its like, reply, action menu and (one's own) delete go to the callbacks with the comment. */
fun CommentListItem(
    comments: List<CommentDto>,
    onSubmit: (Any?, Any?) -> Unit,
    onLike: (Any?) -> Unit,
    onReply: (Any?) -> Unit,
    onMenu: (Any?) -> Unit,
    onDelete: (Any?) -> Unit,
    session: LocalAccountState,
    onLogin: () -> Unit,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = comments[index]
    Box(Modifier.padding(horizontal = 16.dp)) {
        playerCommentItem(item, onSubmit, { onLike(item) }, { onReply(item) }, { onMenu(item) }, { onDelete(item) }, session, onLogin)
    }
}

/** The failed first load, with a retry. */
fun CommentErrorItem(onRetry: () -> Unit): @Composable LazyItemScope.() -> Unit = {
    Text(
        "评论加载失败，点击重试", color = subtitleColor, fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().clickable(onClick = onRetry).padding(vertical = 32.dp, horizontal = 16.dp),
    )
}

/** The footer under the comments: PlayerCommentItem, which asks for the next page. */
fun CommentListFooter(state: PlayerCommentState, onLoadMore: () -> Unit): @Composable LazyItemScope.() -> Unit = { PlayerCommentItem(state, onLoadMore) }

/**
 * A list item's content where the compiled list code wrapped it in Compose's own lambda holder
 * ([key] and [tracked] were that holder's): the content itself, which Compose wraps again.
 */
fun <T> lazyItemContent(key: Int, tracked: Boolean, content: T): T = content

/** A list key or content type of item [index]: [selector] of the item ([kind] tells the list it serves). */
class ListIndexMapper(val kind: Int, private val selector: (Any?) -> Any, private val items: List<*>) : (Int) -> Any {
    override fun invoke(index: Int): Any = selector(items[index])
}

/** The content type of item [index] of a list that gives none. */
class ContentTypeMapper(private val items: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

// ---- The pieces the items and dialogs draw

/** A sort chip of the comment header; [selected] is filled. */
@Composable
fun CommentSortChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        label, color = if (selected) Color.White else subtitleColor, fontSize = 12.sp,
        modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(if (selected) accentColor else backgroundColor)
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/** The item the player page was opened for (a danmaku or a comment of the user's), above the comments. */
@Composable
fun highlightCard(marker: UiMarker) {
    val text = when (marker) {
        is Danmaku -> "你的弹幕：" + marker.text
        is Comment -> "你的评论：" + marker.content
        else -> return
    }
    Text(
        text, color = titleColor, fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(accentColor.copy(alpha = 0.08f)).padding(12.dp),
    )
}

/** The comment input's hint. */
@Composable
fun CommentInputPlaceholder() {
    Text("说点什么吧，友善发言", color = subtitleColor, fontSize = 14.sp)
}

/**
 * The comment input in a dialog: [title] above the field, the draft of [draftKey] restored and kept
 * on every edit (SaveDraftCoroutine), [onSend] with the text, [onDismiss] when closed.
 */
@Composable
fun commentInputDialog(title: String, draftKey: String, submitting: Boolean, onDismiss: () -> Unit, onSend: (String) -> Unit) {
    val context = LocalContext.current
    val text = remember(draftKey) { mutableStateOf(loadCommentDraft(context, draftKey)) }
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    LaunchedEffect(draftKey, text.value, block = effectBlock(SaveDraftCoroutine(context, draftKey, text, null)))
    Dialog(onDismissRequest = { if (!submitting) onDismiss() }, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Box(Modifier.fillMaxWidth().padding(horizontal = 24.dp)) {
            CommentInputContent(title, text, focusRequester, submitting, onDismiss, context, draftKey, keyboard, onSend)
        }
    }
}

/** A comment's actions in a dialog: delete for one's own, else reply, report and block; cancel closes it. */
@Composable
fun commentActionDialog(isOwnComment: Boolean, onDelete: () -> Unit, onReport: () -> Unit, onBlock: () -> Unit, onCancel: () -> Unit, onReply: () -> Unit) {
    Dialog(onDismissRequest = onCancel) { CommentActionDialogContent(isOwnComment, onDelete, onReport, onBlock, onCancel, onReply) }
}

/**
 * One comment of the player's list: its author, text, time, like, reply and the action menu (and
 * delete on one's own), then its replies; a reply tapped is answered in the row's own input, which
 * sends through [onSubmit] with that reply.
 */
@Composable
fun playerCommentItem(
    comment: CommentDto,
    onSubmit: (String, CommentDto?) -> Unit,
    onLike: () -> Unit,
    onReply: () -> Unit,
    onMenu: () -> Unit,
    onDelete: () -> Unit,
    account: LocalAccountState,
    onLogin: () -> Unit,
) {
    val replyTo = remember { mutableStateOf<CommentDto?>(null) }
    Row(Modifier.fillMaxWidth().padding(vertical = 10.dp)) {
        Box(Modifier.size(34.dp).clip(CircleShape).background(accentColor.copy(alpha = 0.12f)), contentAlignment = Alignment.Center) {
            Text(comment.nickname.take(1).ifBlank { "匿" }, color = accentColor, fontSize = 14.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(comment.nickname.ifBlank { "匿名用户" }, color = if (comment.isVip) accentOrange else subtitleColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                Text("Lv${comment.level}", color = accentBlue, fontSize = 10.sp, modifier = Modifier.padding(start = 6.dp))
                Spacer(Modifier.weight(1f))
                when {
                    comment.id < 0 -> Text("发送中", color = subtitleColor, fontSize = 11.sp)
                    comment.pendingReview || comment.status == 0 -> Text("审核中", color = accentOrange, fontSize = 11.sp)
                }
                Icon(Icons.Filled.MoreVert, contentDescription = "更多", tint = subtitleColor, modifier = Modifier.size(18.dp).clickable(onClick = onMenu))
            }
            Text(comment.content, color = titleColor, fontSize = 14.sp, modifier = Modifier.padding(vertical = 4.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(14.dp)) {
                Text(formatDateTime(comment.createdAt * 1000), color = subtitleColor, fontSize = 11.sp)
                Spacer(Modifier.weight(1f))
                Text("回复", color = subtitleColor, fontSize = 12.sp, modifier = Modifier.clickable(onClick = onReply))
                if (isOwnComment(comment, account)) Text("删除", color = subtitleColor, fontSize = 12.sp, modifier = Modifier.clickable(onClick = onDelete))
                Row(Modifier.clickable(onClick = onLike), verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        if (comment.isLiked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = "点赞",
                        tint = if (comment.isLiked) accentColor else subtitleColor, modifier = Modifier.size(16.dp),
                    )
                    Text(" ${comment.likeCount}", color = subtitleColor, fontSize = 12.sp)
                }
            }
            if (comment.replies.isNotEmpty()) {
                Column(Modifier.padding(top = 6.dp).fillMaxWidth().clip(RoundedCornerShape(8.dp)).background(backgroundColor).padding(8.dp)) {
                    comment.replies.forEach { reply ->
                        val to = if (reply.replyToNickname.isNotBlank() && reply.replyToId != comment.id) " 回复 @" + reply.replyToNickname else ""
                        Text(
                            reply.nickname + to + "：" + reply.content, color = titleColor, fontSize = 13.sp,
                            modifier = Modifier.fillMaxWidth().clickable { if (account.hasToken()) replyTo.value = reply else onLogin() }.padding(vertical = 3.dp),
                        )
                    }
                    if (comment.replyCount > comment.replies.size) Text("共 ${comment.replyCount} 条回复", color = accentBlue, fontSize = 12.sp)
                }
            }
        }
    }
    replyTo.value?.let { reply ->
        commentInputDialog("回复 @${reply.nickname}", "anime_${reply.animeId}_reply_${reply.id}", false, { replyTo.value = null }) {
            onSubmit(it, reply)
            replyTo.value = null
        }
    }
}

/** The list's loading rows: grey bars where comments will be. */
object AppComposableSingletons {
    val commentPlaceholder: @Composable LazyItemScope.(Int) -> Unit = {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
            Box(Modifier.size(34.dp).clip(CircleShape).background(borderColor))
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Box(Modifier.width(80.dp).height(12.dp).clip(RoundedCornerShape(4.dp)).background(borderColor))
                Spacer(Modifier.height(8.dp))
                Box(Modifier.fillMaxWidth().height(14.dp).clip(RoundedCornerShape(4.dp)).background(borderColor))
            }
        }
    }

    /** No comment yet. */
    val emptyComments: @Composable LazyItemScope.() -> Unit = {
        Text("还没有评论，快来抢沙发吧", color = subtitleColor, fontSize = 13.sp, modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp, horizontal = 16.dp))
    }
}
