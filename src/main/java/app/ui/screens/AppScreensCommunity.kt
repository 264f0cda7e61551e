@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.lantator.remote.RemoteCalls
import app.state.FlagHolder
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.brivivex.shop.jy.CommunityScreenDisposeEffect
import com.brivivex.shop.jy.data.remote.ApiClient
import com.brivivex.shop.jy.data.remote.FeedMediaDto
import com.brivivex.shop.jy.data.remote.FeedPostDto
import com.brivivex.shop.jy.data.remote.FeedTopicDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** One tab's list of the community feed: its posts, page and load flags. */
typealias ItemState = ListScreenState

/** The community feed's state, kept by lantaTorApp across tab switches: tab, topic, the four tab lists, the topics. */
typealias CommunityRouteCache = ScreenState

/** Top padding of the feed's empty and error blocks, in dp (Java reads it as a plain float). */
const val contentPadding: Float = 48f

private val communityTabs = listOf("推荐", "番剧", "AI图", "话题")

/**
 * The community tab: tabs 推荐/番剧/AI图/话题 over the feed, a topic filter, paging as the list nears
 * its end, and the post cards with like, report, delete (own posts), share and the image viewer.
 * Liking, reporting and publishing need an account: without one they call [onLogin].
 * [onPostDeleted] runs after the user deleted a post; [onPublish] sends a new post (content, topic,
 * post type, images, target, result callback) for the publish sheet.
 */
@Composable
fun CommunityScreen(
    padding: PaddingValues,
    state: ScreenState,
    account: LocalAccountState?,
    deviceId: String,
    onLogin: () -> Unit,
    onOpenAnime: (FeedPostDto) -> Unit,
    onOpenPost: (FeedPostDto) -> Unit,
    onPublish: Function6<String, String, String, List<Any>, CommunityPublishTarget?, Function2<Any, Any, Unit>, Unit>,
    onPostDeleted: () -> Unit,
) {
    val user = account ?: LocalAccountState()
    val scope = rememberCoroutineScope()
    val repository = remember { RemoteCalls() }
    val message = remember { mutableStateOf<String?>(null) }
    // Set by the publish entries (the empty block); the publish sheet reads it.
    val showPublish = remember { mutableStateOf(false) }
    val headerWidth = remember { mutableIntStateOf(0) }
    val tab = state.tabIndex
    val list = state.items[tab.intValue]
    // On entering a tab: its first page unless it has one, and the topics once.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(tab.intValue, user.token) {
        (ItemSelectionEffect(state, tab, scope, repository, deviceId, user, state.currentScreen, state.episodePickerLock, null)
            as suspend CoroutineScope.() -> Unit)(this)
    }
    LaunchedEffect(list, user.token) {
        ScrollPositionSync(list.listState, list, tab, state, scope, repository, deviceId, user, state.currentScreen)(this)
    }
    DisposableEffect(state) { CommunityScreenDisposeEffect(state) }
    Box(Modifier.fillMaxSize().background(backgroundColor).padding(padding)) {
        LazyColumn(
            state = list.listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 24.dp),
            content = CommunityListContent(
                list, headerWidth, communityTabs, state.episodePickerLock, tab, state.currentScreen, state, scope, deviceId,
                user, repository, list.items, contentPadding, showPublish, onLogin, message, onOpenPost, onOpenAnime, onPostDeleted
            )
        )
        // 发布动态: the publish sheet when signed in, else the login.
        Icon(Icons.Filled.Edit, contentDescription = "发布动态", tint = Color.White,
            modifier = Modifier.align(Alignment.BottomEnd).padding(20.dp).size(48.dp).clip(CircleShape).background(accentColor)
                .clickable { GuardedClickAction(user, onLogin, showPublish, 4).invoke() }.padding(12.dp))
        communityMessage(message, Modifier.align(Alignment.BottomCenter))
    }
    @Suppress("UNCHECKED_CAST")
    if (showPublish.value) PublishSection(user, null, { showPublish.value = false }, remember(onPublish) { PostSubmitWrapper(onPublish, state, tab, message as MutableState<Any?>) })
}

/** Loads page [page] of tab [tab] (filtered by [topic]) into its list; [merge] appends it to what the list holds. */
fun toggleItem(
    state: ScreenState,
    scope: CoroutineScope,
    repository: RemoteCalls,
    deviceId: String,
    account: LocalAccountState,
    topic: MutableState<String>,
    tab: Int,
    page: Int,
    merge: Boolean,
) {
    val list = state.items[tab]
    startLoading(list, page)
    scope.launch { DynamicPageLoader(repository, page, tab, deviceId, account, topic, list, merge).load() }
}

private fun startLoading(list: ListScreenState, page: Int) {
    if (page <= 1) {
        list.isLoading.value = true
        list.errorMessage.value = null
    } else {
        list.isLoadingMore.value = true
    }
}

/** Loads the topics once; a finished or running load is not repeated. */
fun loadOnce(topics: FlagHolder, scope: CoroutineScope, repository: RemoteCalls, tab: MutableIntState) {
    if (topics.loaded.value || topics.loading.value) return
    topics.loading.value = true
    scope.launch { loadFilteredListCoroutine(repository, tab, topics) }
}

/** Reloads the current tab's first page, unless a load of it is running already. */
fun refreshPostsWhenTabReady(
    scope: CoroutineScope,
    state: ScreenState,
    account: LocalAccountState,
    tab: MutableIntState,
    repository: RemoteCalls,
    context: Context,
) {
    val list = state.items[tab.intValue]
    if (list.isLoading.value) return
    list.hasMore.value = true
    toggleItem(state, scope, repository, getAndroidDeviceId(context), account, state.currentScreen, tab.intValue, 1, false)
}

/** Filters the feed by [topic] (tapping the chosen one again clears it) and shows it in the 话题 tab from its first page. */
fun selectTopic(state: ScreenState, topic: String, scope: CoroutineScope, repository: RemoteCalls, deviceId: String, account: LocalAccountState) {
    state.currentScreen.value = if (state.currentScreen.value == topic) "" else topic
    state.tabIndex.intValue = 3
    val list = state.items[3]
    list.markLoaded(false)
    list.page.intValue = 0
    list.hasMore.value = true
    list.items.value = emptyList()
    list.listState.requestScrollToItem(0)
    toggleItem(state, scope, repository, deviceId, account, state.currentScreen, 3, 1, false)
}

/** Loads the feed's next page when the list comes near its end (the feed's paging collector). */
internal fun PageLoader(
    list: ListScreenState,
    state: ScreenState,
    account: LocalAccountState,
    repository: RemoteCalls,
    tab: MutableIntState,
    topic: MutableState<String>,
    deviceId: String,
    scope: CoroutineScope,
): FlowCollector<Pair<Int, Int>> = FlowCollector {
    toggleItem(state, scope, repository, deviceId, account, topic, tab.intValue, list.page.intValue + 1, true)
}

/** Replaces the post [id] in [posts] by [transform] of it. */
fun updatePost(posts: MutableState<List<FeedPostDto>>, id: Long, transform: (FeedPostDto) -> FeedPostDto) {
    posts.value = posts.value.map { if (it.id == id) transform(it) else it }
}

/** The feed's header row: the community title and refresh, the tabs, and the topics to filter by. */
@Composable
fun CommunityHeader(
    items: List<String>,
    selectedIndex: Int,
    searchQuery: String,
    searchListener: (Int) -> Unit,
    searchResults: List<FeedTopicDto>,
    searchCallback: (String) -> Unit,
    onOpenNewPost: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(top = 12.dp, bottom = 8.dp)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("社区", color = titleColor, fontSize = 20.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Icon(Icons.Filled.Refresh, contentDescription = "刷新", tint = subtitleColor,
                modifier = Modifier.size(32.dp).clip(CircleShape).clickable(onClick = onOpenNewPost).padding(5.dp))
        }
        Row(Modifier.padding(start = 8.dp, top = 8.dp)) {
            items.forEachIndexed { index, label ->
                val selected = index == selectedIndex
                Text(
                    label,
                    color = if (selected) accentColor else subtitleColor,
                    fontSize = if (selected) 16.sp else 15.sp,
                    fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.clip(RoundedCornerShape(8.dp)).clickable { searchListener(index) }.padding(horizontal = 10.dp, vertical = 6.dp)
                )
            }
        }
        if (searchResults.isNotEmpty()) {
            Row(Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 4.dp)) {
                searchResults.forEach { topic ->
                    communityChip("#" + topic.name, topic.name == searchQuery) { searchCallback(topic.name) }
                    Spacer(Modifier.width(8.dp))
                }
            }
        }
    }
}

@Composable
private fun communityChip(text: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text,
        color = if (selected) Color.White else accentColor,
        fontSize = 12.sp,
        maxLines = 1,
        modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(if (selected) accentColor else accentColor.copy(alpha = 0.1f))
            .clickable(onClick = onClick).padding(horizontal = 10.dp, vertical = 4.dp)
    )
}

/** The feed's error row: the message and a retry of the current tab. */
@Composable
fun CommunityErrorContent(
    list: ListScreenState,
    state: ScreenState,
    account: LocalAccountState,
    repository: RemoteCalls,
    tab: MutableIntState,
    topic: MutableState<String>,
    deviceId: String,
    scope: CoroutineScope,
) {
    val context = LocalContext.current
    communityEmptyBlock("动态加载失败", list.errorMessage.value.orEmpty(), "重新加载") {
        refreshPostsWhenTabReady(scope, state, account, tab, repository, context)
    }
}

/** A grey stand-in for a post card while the first page loads. */
@Composable
fun CommunityPostPlaceholder() {
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp).clip(RoundedCornerShape(14.dp)).background(Color.White).padding(14.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(36.dp).clip(CircleShape).background(borderColor))
            Box(Modifier.padding(start = 10.dp).size(width = 96.dp, height = 12.dp).background(borderColor))
        }
        Box(Modifier.padding(top = 12.dp).fillMaxWidth().height(12.dp).background(borderColor))
        Box(Modifier.padding(top = 8.dp).fillMaxWidth(0.6f).height(12.dp).background(borderColor))
    }
}

/** Centres an empty or error block in the list's free space below the header. */
@Composable
fun CommunityEmptyViewport(padding: Float, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxWidth().heightIn(min = 320.dp).padding(top = padding.dp), contentAlignment = Alignment.TopCenter) {
        content()
    }
}

/** An empty or failed list: a title, a message and, when [actionLabel] is given, a button. */
@Composable
fun communityEmptyBlock(title: String, message: String, actionLabel: String?, onAction: () -> Unit) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(title, color = titleColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        if (message.isNotBlank()) {
            Text(message, color = subtitleColor, fontSize = 13.sp, modifier = Modifier.padding(top = 6.dp))
        }
        if (actionLabel != null) {
            Text(
                actionLabel,
                color = Color.White,
                fontSize = 14.sp,
                modifier = Modifier.padding(top = 16.dp).clip(RoundedCornerShape(18.dp)).background(accentColor)
                    .clickable(onClick = onAction).padding(horizontal = 22.dp, vertical = 8.dp)
            )
        }
    }
}

/** A short message over the screen's bottom. */
@Composable
fun CommunityToastBubble(text: String, modifier: Modifier) {
    Text(
        text,
        color = Color.White,
        fontSize = 13.sp,
        modifier = modifier.padding(bottom = 24.dp).clip(RoundedCornerShape(18.dp)).background(Color(0xCC1E1E1E))
            .padding(horizontal = 16.dp, vertical = 8.dp)
    )
}

/** Shows [message] for a moment, then clears it. */
@Composable
private fun communityMessage(message: MutableState<String?>, modifier: Modifier) {
    val text = message.value ?: return
    CommunityToastBubble(text, modifier)
    LaunchedEffect(text) {
        delay(2200)
        message.value = null
    }
}

/**
 * One post: author, time, text, images (a tap opens the viewer), topic and anime, like, comment and
 * share, and a menu that deletes the user's own post or reports another's. [status] draws a review
 * banner above the text where a list shows pending posts.
 */
@Composable
fun CommunityPostCard(
    post: FeedPostDto,
    account: LocalAccountState,
    deviceId: String,
    onLike: () -> Unit,
    onOpen: () -> Unit,
    onComment: () -> Unit,
    onOpenAnime: (FeedPostDto) -> Unit,
    onDelete: () -> Unit,
    onReport: () -> Unit,
    status: ComposableLambda? = null,
) {
    val context = LocalContext.current
    val viewerIndex = remember(post.id) { mutableStateOf<Int?>(null) }
    val showOptions = remember(post.id) { mutableStateOf(false) }
    val onShare = remember(context, post) { OpenPostAction(context, post, 0) }
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp).clip(RoundedCornerShape(14.dp))
            .background(Color.White).clickable(onClick = onOpen).padding(14.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            communityAvatar(post.avatar, post.nickname, 36)
            Column(Modifier.weight(1f).padding(start = 10.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(post.nickname.ifBlank { "番友" }, color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
                    Text("Lv${post.level}", color = accentBlue, fontSize = 10.sp, modifier = Modifier.padding(start = 6.dp))
                    if (post.isVip) Text("VIP", color = accentOrange, fontSize = 10.sp, fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 4.dp))
                }
                Text(postTimeLabel(post.createdAt), color = subtitleColor, fontSize = 11.sp)
            }
            Icon(Icons.Filled.MoreHoriz, contentDescription = "更多", tint = subtitleColor,
                modifier = Modifier.size(30.dp).clip(CircleShape).clickable { showOptions.value = true }.padding(4.dp))
        }
        status?.invoke(currentComposer, 0)
        if (post.content.isNotBlank()) {
            Text(post.content, color = titleColor, fontSize = 14.sp, lineHeight = 20.sp, maxLines = 8, overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(top = 10.dp))
        }
        if (post.media.isNotEmpty()) {
            CommunityMediaPreview(post.media, Modifier.padding(top = 10.dp), true) { viewerIndex.value = it }
        }
        val anime = post.anime
        if (post.topic.isNotBlank() || (anime != null && anime.id > 0)) {
            Row(Modifier.padding(top = 10.dp)) {
                if (post.topic.isNotBlank()) communityChip("#" + post.topic, false, onOpen)
                if (anime != null && anime.id > 0) {
                    if (post.topic.isNotBlank()) Spacer(Modifier.width(8.dp))
                    communityChip("《${anime.title}》", false) { onOpenAnime(post) }
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(top = 10.dp), horizontalArrangement = Arrangement.SpaceAround) {
            postAction(if (post.isLiked) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder, "点赞",
                if (post.likeCount > 0) post.likeCount.toString() else "点赞", if (post.isLiked) accentColor else subtitleColor, onLike)
            postAction(Icons.Outlined.ChatBubbleOutline, "评论", if (post.commentCount > 0) post.commentCount.toString() else "评论", subtitleColor, onComment)
            postAction(Icons.Filled.Share, "分享", "分享", subtitleColor) { onShare.invoke() }
        }
    }
    viewerIndex.value?.let { index -> CommunityImageViewer(post.media, index) { viewerIndex.value = null } }
    if (showOptions.value) {
        // Own posts (same signed-in user) offer delete, other posts report.
        val own = account.hasToken() && account.userId > 0 && account.userId == post.userId
        Dialog(onDismissRequest = { showOptions.value = false }) {
            CommunityDialogContent(own, onDelete, onReport, showOptions)()
        }
    }
}

@Composable
private fun postAction(icon: androidx.compose.ui.graphics.vector.ImageVector, description: String, label: String, tint: Color, onClick: () -> Unit) {
    Row(
        Modifier.clip(RoundedCornerShape(14.dp)).clickable(onClick = onClick).padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = description, tint = tint, modifier = Modifier.size(18.dp))
        Text(label, color = tint, fontSize = 12.sp, modifier = Modifier.padding(start = 4.dp))
    }
}

/** A round avatar: the image, or the name's first letter on the accent colour. */
@Composable
internal fun communityAvatar(avatar: String, name: String, size: Int) {
    Box(Modifier.size(size.dp).clip(CircleShape).background(accentColor.copy(alpha = 0.15f)), contentAlignment = Alignment.Center) {
        Text(name.take(1).ifBlank { "番" }, color = accentColor, fontSize = (size / 2.4f).sp, fontWeight = FontWeight.Bold)
        if (avatar.isNotBlank()) {
            AsyncImage(model = rememberImageModel(normalizeUrl(avatar), size * 3, size * 3), contentDescription = null, modifier = Modifier.fillMaxSize())
        }
    }
}

internal fun postTimeLabel(createdAt: Long): String {
    val seconds = System.currentTimeMillis() / 1000 - createdAt
    return when {
        createdAt <= 0 -> ""
        seconds < 60 -> "刚刚"
        seconds < 3600 -> "${seconds / 60}分钟前"
        seconds < 86400 -> "${seconds / 3600}小时前"
        seconds < 7 * 86400 -> "${seconds / 86400}天前"
        else -> SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(createdAt * 1000))
    }
}

/** A post as the head of its detail page: the feed card whose like and comment hand the post on. */
@Composable
fun postCard(
    post: FeedPostDto,
    account: LocalAccountState,
    deviceId: String,
    onOpen: () -> Unit,
    onLike: (FeedPostDto) -> Unit,
    onOpenAnime: (FeedPostDto) -> Unit,
    onReport: () -> Unit,
    onDelete: () -> Unit,
) {
    CommunityPostCard(post, account, deviceId, { onLike(post) }, onOpen, onOpen, onOpenAnime, onDelete, onReport)
}

/** A post's images as a grid (one, two by two, or three a row); a tap reports the image's index. */
@Composable
fun CommunityMediaPreview(items: List<FeedMediaDto>, modifier: Modifier = Modifier, compact: Boolean, onClick: (Int) -> Unit) {
    val columns = when (items.size) {
        1 -> 1
        2, 4 -> 2
        else -> 3
    }
    Box(modifier) { MediaPreviewContent(compact, items, columns, onClick) }
}

/** The full-screen image viewer, opened at [initialIndex], swiping through [images]. */
@Composable
fun CommunityImageViewer(images: List<FeedMediaDto>, initialIndex: Int, onClose: () -> Unit) {
    Dialog(onDismissRequest = onClose, properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)) {
        val pagerState = rememberPagerState(initialPage = initialIndex.coerceIn(0, (images.size - 1).coerceAtLeast(0))) { images.size }
        ImageViewerContent(pagerState, images, onClose)
    }
}

/** Spreads the dialog that hosts this content over the whole screen; [hideSystemBars] also hides the bars. */
@Composable
fun fullscreenDialogWindowEffect(hideSystemBars: Boolean = true) {
    val window = (LocalView.current.parent as? DialogWindowProvider)?.window
    SideEffect {
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            WindowCompat.setDecorFitsSystemWindows(window, false)
            if (hideSystemBars) WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}

/** An image request for [path] decoded at most [width] x [height] pixels. */
@Composable
fun rememberImageModel(path: String, width: Int, height: Int): ImageRequest {
    val context = LocalContext.current
    return remember(path, width, height) { ImageRequest.Builder(context).data(path.ifBlank { null }).size(width, height).build() }
}

/** A media or avatar URL as the server gives it, made absolute: a relative path is resolved against the API's base URL. */
fun normalizeUrl(url: String): String {
    val value = url.trim()
    return when {
        value.isEmpty() -> ""
        value.startsWith("http://") || value.startsWith("https://") -> value
        value.startsWith("//") -> "https:$value"
        else -> ApiClient.BASE_URL.toHttpUrlOrNull()?.resolve(value)?.toString() ?: value
    }
}

/** Shares a post's text (author, content, anime, topic) through the system share sheet. */
fun shareFeedPost(context: Context, post: FeedPostDto) {
    val text = buildString {
        append(post.nickname.ifBlank { "番友" }).append("：").append(post.content)
        post.anime?.title?.takeIf { it.isNotBlank() }?.let { append(" 《").append(it).append("》") }
        if (post.topic.isNotBlank()) append(" #").append(post.topic)
    }
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(send, "分享动态").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/**
 * An anime's circle: its header, then the posts about it, 20 a page, paged as the list nears its
 * end. [onOpenAnime] opens the anime of a post; [onPostDeleted] runs after the user deleted a post.
 */
@Composable
fun CommunityCircleContent(
    circle: CommunityAnimeCircleState,
    list: ListScreenState,
    account: LocalAccountState?,
    deviceId: String,
    onBack: () -> Unit,
    onLogin: () -> Unit,
    onOpenAnime: (FeedPostDto) -> Unit,
    onOpenPost: (FeedPostDto) -> Unit,
    onPublish: Function6<String, String, String, List<Any>, CommunityPublishTarget?, Function2<Any, Any, Unit>, Unit>,
    onPostDeleted: () -> Unit,
) {
    val user = account ?: LocalAccountState()
    val scope = rememberCoroutineScope()
    val repository = remember { RemoteCalls() }
    val message = remember { mutableStateOf<String?>(null) }
    // Set by 发动态 when signed in; the publish sheet reads it.
    val showPublish = remember { mutableStateOf(false) }
    val headerWidth = remember { mutableIntStateOf(0) }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(circle, list) {
        (ViewModelLoadCoroutine(list, scope, repository, deviceId, user, circle, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    LaunchedEffect(list, user.token) { ListScrollCollector2(list.listState, list, scope, repository, deviceId, user, circle) }
    Box(Modifier.fillMaxSize().background(backgroundColor)) {
        LazyColumn(state = list.listState, modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 24.dp)) {
            CircleContentBuilder(list, headerWidth, circle, onBack, scope, deviceId, user, showPublish, onLogin, repository, list.items,
                contentPadding, message, onOpenPost, onOpenAnime, onPostDeleted)
        }
        communityMessage(message, Modifier.align(Alignment.BottomCenter))
    }
    // The post goes to this anime; PublishFeedPost puts it first in this list, the message tells how it went.
    if (showPublish.value) {
        PublishSection(user, CommunityPublishTarget(circle.anime, "", ""), { showPublish.value = false }) { content, topic, postType, media, target, done ->
            onPublish(content, topic, postType, media, target) { ok, text -> message.value = text as String; done(ok, text) }
        }
    }
}

/** Loads page [page] of the circle's posts into [list]; [merge] appends it to what the list holds. */
fun runGuardedTask(
    list: ListScreenState,
    scope: CoroutineScope,
    repository: RemoteCalls,
    deviceId: String,
    account: LocalAccountState,
    circle: CommunityAnimeCircleState,
    page: Int,
    merge: Boolean,
) {
    startLoading(list, page)
    scope.launch { ForumPageLoader(repository, page, deviceId, account, circle, list, merge).load() }
}

/** Loads the circle's next page when the list comes near its end (the circle's paging collector). */
internal fun PageLoadAction(
    circle: CommunityAnimeCircleState,
    list: ListScreenState,
    account: LocalAccountState,
    repository: RemoteCalls,
    deviceId: String,
    scope: CoroutineScope,
): FlowCollector<Pair<Int, Int>> = FlowCollector {
    runGuardedTask(list, scope, repository, deviceId, account, circle, list.page.intValue + 1, true)
}

/** Reloads the circle from its first page (retry, refresh, after publishing). */
fun resetAndStart(
    circle: CommunityAnimeCircleState,
    list: ListScreenState,
    account: LocalAccountState,
    repository: RemoteCalls,
    deviceId: String,
    scope: CoroutineScope,
) {
    if (list.isLoading.value) return
    list.hasMore.value = true
    runGuardedTask(list, scope, repository, deviceId, account, circle, 1, false)
}

/** The circle's head: back, the anime's title and line, refresh and 发动态. */
@Composable
fun CommunityCircleHeader(anime: AnimeCardUi, onBack: () -> Unit, onReply: () -> Unit, onComment: () -> Unit) {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(bottom = 12.dp)) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = titleColor,
                modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onBack).padding(8.dp))
            Text("番剧圈", color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
            Icon(Icons.Filled.Refresh, contentDescription = "刷新", tint = subtitleColor,
                modifier = Modifier.size(36.dp).clip(CircleShape).clickable(onClick = onReply).padding(6.dp))
        }
        Row(Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(width = 54.dp, height = 72.dp).clip(RoundedCornerShape(8.dp)).background(anime.colorStart.copy(alpha = 1f)), contentAlignment = Alignment.Center) {
                Text(anime.posterText.ifBlank { anime.title.take(2) }, color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                if (anime.imageUrl.isNotBlank()) {
                    AsyncImage(model = rememberImageModel(normalizeUrl(anime.imageUrl), 216, 288), contentDescription = null, modifier = Modifier.fillMaxSize())
                }
            }
            Column(Modifier.weight(1f).padding(start = 12.dp)) {
                Text(anime.title, color = titleColor, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text(anime.subtitle.ifBlank { anime.updateText }, color = subtitleColor, fontSize = 12.sp, maxLines = 1, modifier = Modifier.padding(top = 4.dp))
            }
            Text("发动态", color = Color.White, fontSize = 13.sp,
                modifier = Modifier.clip(RoundedCornerShape(16.dp)).background(accentColor).clickable(onClick = onComment)
                    .padding(horizontal = 14.dp, vertical = 6.dp))
        }
    }
}

/** One post of a circle: the card acting on the circle's own list (like, delete) and the report. */
@Composable
internal fun FeedPostListItemContent(
    posts: List<FeedPostDto>,
    account: LocalAccountState,
    deviceId: String,
    onLogin: () -> Unit,
    list: ListScreenState,
    scope: CoroutineScope,
    message: MutableState<String?>,
    onOpenPost: (FeedPostDto) -> Unit,
    onOpenAnime: (FeedPostDto) -> Unit,
    onDeleted: () -> Unit,
    repository: RemoteCalls,
    index: Int,
) {
    val post = posts[index]
    CommunityPostCard(
        post, account, deviceId,
        FeedLikeAction(post, account, onLogin, list, scope, repository, deviceId, message),
        { onOpenPost(post) },
        { onOpenPost(post) },
        onOpenAnime,
        FeedLikeAction(post, scope, repository, deviceId, account, list, onDeleted, message, 1),
        FeedShareAction(post, account, onLogin, scope, repository, deviceId, message, 1),
    )
}

/** One choice of an options dialog: its label in [color], the whole row tappable (the actions are Java lambdas). */
@Composable
fun AppDialogOptionRow(text: String, color: Color, onClick: () -> Any?) {
    Text(
        text,
        color = color,
        fontSize = 15.sp,
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).clickable { onClick() }.padding(vertical = 12.dp),
        textAlign = androidx.compose.ui.text.style.TextAlign.Center
    )
}

/** A grey block the shape of a post card (avatar, name, two lines of text, an image), shown while the feed loads. */
@Composable
fun communityPostSkeleton() {
    Column(Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(36.dp).clip(CircleShape).background(borderColor))
            Box(Modifier.padding(start = 10.dp).size(width = 90.dp, height = 12.dp).background(borderColor))
        }
        Box(Modifier.padding(top = 12.dp).fillMaxWidth().height(12.dp).background(borderColor))
        Box(Modifier.padding(top = 8.dp).fillMaxWidth(0.6f).height(12.dp).background(borderColor))
        Box(Modifier.padding(top = 12.dp).size(120.dp).clip(RoundedCornerShape(8.dp)).background(borderColor))
    }
}
