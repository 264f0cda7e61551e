/*
 * Draws the mine tab and the manage pages it opens, out of small shared row, card and notice
 * composables. mineScreen takes ready lists and counts from its caller and reports every tap
 * through callbacks, so it holds no data of its own. MineManagePage instead reads syncRepository
 * and offlineStore directly, picks its layout from the page string (one of MinePage's keys), and
 * calls the repository straight from row buttons. Its one piece of local state, confirmClear, is
 * set by the history page's 清空 action and drives the confirm dialog, which is drawn after the page
 * content; the history is cleared only on confirm.
 */
@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import app.library.dao.OfflineCacheTaskEntity
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.VipConfigDto

// ---- The mine tab

/**
 * The mine tab: the account header with its counts and the notification bell, the follows row, the
 * history row and the menu cards. Its lists come from the local library; a tap on the header logs
 * in or opens the account page ([onAccountClick]); the "全部"/"管理" links and the cards open the
 * manage pages. [onServiceCheck] is the service-status check that joins with its section.
 */
@Composable
fun mineScreen(
    innerPadding: PaddingValues,
    favorites: List<LibraryAnimeRecord>,
    history: List<WatchHistoryRecord>,
    likeCount: Int,
    unreadCount: Int,
    deviceId: String,
    account: LocalAccountState?,
    onVip: () -> Unit,
    onOpenAnime: (AnimeCardUi) -> Unit,
    onContinue: (WatchHistoryRecord) -> Unit,
    onRemoveFavorite: (Int) -> Unit,
    onRemoveHistory: (String) -> Unit,
    onFollows: () -> Unit,
    onHistory: () -> Unit,
    onLikes: () -> Unit,
    onDynamics: () -> Unit,
    onComments: () -> Unit,
    onDanmaku: () -> Unit,
    onNotifications: () -> Unit,
    onOfflineCache: () -> Unit,
    onSettings: () -> Unit,
    onAccountClick: () -> Unit,
    onServiceCheck: () -> Unit
) {
    // A null account is swapped for a default LocalAccountState, so the header and menu always
    // have an account object to read.
    val session = account ?: LocalAccountState()
    LazyColumn(Modifier.fillMaxSize().background(backgroundColor), contentPadding = innerPadding) {
        // Each section has a fixed key, so the LazyColumn keeps each item's own remembered state,
        // such as the history row's scroll position, across recompositions.
        item(key = "mine_header") {
            MineHeader(favorites.size, likeCount, unreadCount, session, onAccountClick, onNotifications, onFollows, onLikes, onSettings)
        }
        item(key = "mine_follow") {
            // The follows section is also handed the history list; its clicks pass on the record's
            // anime card or anime id, not the record itself.
            WatchlistItemContent(favorites, onFollows, history, { onOpenAnime(it.anime) }, { onRemoveFavorite(it.anime.id) })
        }
        item(key = "mine_history") {
            // The "管理" link is passed as null while history is empty, which hides it.
            mineSectionHeader("观看历史", history.size, if (history.isNotEmpty()) "管理" else null, onHistory)
            if (history.isEmpty()) {
                EmptyBlock("播放过的影片会记录到这里")
            } else {
                Row(
                    Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(start = 16.dp, end = 16.dp, bottom = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The newest five; the manage page lists them all.
                    history.take(5).forEach { record ->
                        Box {
                            /**
                             * The card is a copy whose subtitle shows the episode and the watched
                             * position, so the record's own card stays unchanged; a tap hands the
                             * whole record on so playback can resume.
                             */
                            AnimePosterCard(record.anime.copy(subtitle = "${record.episodeTitle}  ${formatDuration(record.positionMs)}"), PosterPosition.Update, onClick = { onContinue(record) })
                            /**
                             * Removal goes by episodeId, the same key the history manage list uses
                             * for its rows.
                             */
                            removeBadge("移除历史", Modifier.align(Alignment.TopEnd)) { onRemoveHistory(record.episodeId) }
                        }
                    }
                }
            }
        }
        item(key = "mine_menu") {
            // The menu gets the same non-null session as the header.
            mineMenuItems(session, onDynamics, onComments, onDanmaku, onVip, onOfflineCache, onSettings)
            Spacer(Modifier.height(20.dp))
        }
    }
}

/**
 * The account header: avatar, name and badges (a guest is asked to log in), the notification bell
 * with the unread count, and the follow, like and message counts.
 */
@Composable
fun MineHeader(
    followCount: Int,
    likeCount: Int,
    unreadCount: Int,
    account: LocalAccountState,
    onAccountClick: () -> Unit,
    onNotifications: () -> Unit,
    onFollows: () -> Unit,
    onLikes: () -> Unit,
    onSettings: () -> Unit
) {
    // The background comes before statusBarsPadding, so the accent-to-background gradient also
    // fills the area behind the status bar.
    Column(
        Modifier.fillMaxWidth().background(Brush.verticalGradient(listOf(accentColor.copy(alpha = 0.16f), backgroundColor)))
            .statusBarsPadding().padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 6.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The weight gives this row all width left over, keeping the bell and settings icon at
            // the right edge; clip comes before clickable so the press ripple has rounded corners.
            Row(Modifier.weight(1f).clip(RoundedCornerShape(12.dp)).clickable(onClick = onAccountClick), verticalAlignment = Alignment.CenterVertically) {
                accountAvatar(account, 58)
                Spacer(Modifier.width(12.dp))
                Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    // Without a token the header shows the login prompt in place of a name, and
                    // the badge row below becomes a hint line.
                    Text(if (account.hasToken()) account.getDisplayName() else "点击登录", color = titleColor, fontSize = 19.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    if (account.hasToken()) {
                        Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                            accountLevelBadge(account.getClampedLevel())
                            if (account.isVip) accountVipBadge(true)
                        }
                    } else {
                        Text("登录后同步追番、历史和点赞", color = subtitleColor, fontSize = 12.sp)
                    }
                }
            }
            // The badge shows what BadgedBoxContent builds from unreadCount; the bell itself is
            // what BadgedBoxContent2 builds from onNotifications, called with this BadgedBox
            // scope.
            BadgedBox(badge = { with(BadgedBoxContent(unreadCount)) { invoke() } }) {
                BadgedBoxContent2(onNotifications)(this)
            }
            Icon(Icons.Filled.Settings, contentDescription = "设置", tint = titleColor, modifier = Modifier.size(36.dp).clip(CircleShape).clickable(onClick = onSettings).padding(8.dp))
        }
        Spacer(Modifier.height(14.dp))
        // The three counts share the width equally through weight(1f) each; the message count is
        // the same unreadCount as the bell, and its tap opens notifications too.
        Row(Modifier.fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(Color.White).padding(vertical = 10.dp)) {
            mineStat("追番", followCount, Modifier.weight(1f), onFollows)
            mineStat("点赞", likeCount, Modifier.weight(1f), onLikes)
            mineStat("消息", unreadCount, Modifier.weight(1f), onNotifications)
        }
    }
}

@Composable
private fun mineStat(label: String, count: Int, modifier: Modifier, onClick: () -> Unit) {
    // clickable goes on the caller's modifier, which already carries the weight, so the whole
    // equal-width column responds to taps.
    Column(modifier.clickable(onClick = onClick), horizontalAlignment = Alignment.CenterHorizontally) {
        Text("$count", color = titleColor, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        Text(label, color = subtitleColor, fontSize = 12.sp)
    }
}

/** A menu card of the mine tab: an icon over a title and a subtitle. */
@Composable
fun mineActionCard(icon: ImageVector, title: String, subtitle: String, modifier: Modifier, onClick: () -> Unit) {
    // Padding comes last, inside the clickable area, so the whole card including its margin-free
    // edges is tappable and the ripple follows the 14dp corners.
    Row(
        modifier.clip(RoundedCornerShape(14.dp)).background(Color.White).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No content description, because the title text next to it already names the card; the
        // tint patch is the accent at 10% alpha.
        Icon(icon, contentDescription = null, tint = accentColor, modifier = Modifier.size(34.dp).clip(RoundedCornerShape(10.dp)).background(accentColor.copy(alpha = 0.1f)).padding(7.dp))
        Spacer(Modifier.width(10.dp))
        Column {
            Text(title, color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1)
            Text(subtitle, color = subtitleColor, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

/** A page's one-line notice (a result or an error) in a tinted card. */
@Composable
fun MineInlineMessage(message: String) {
    // The first padding is the margin outside the tinted card, the second the space inside it;
    // swapping them would tint the margin too.
    Text(
        message, color = accentColor, fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clip(RoundedCornerShape(12.dp)).background(accentColor.copy(alpha = 0.08f)).padding(12.dp)
    )
}

/** A page's empty state: one grey line in a white card. */
@Composable
fun EmptyBlock(text: String) {
    // Same margin, clip, background, then inner padding order as the inline notice, with a taller
    // 22dp inner padding for the empty state.
    Text(
        text, color = subtitleColor, fontSize = 13.sp,
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clip(RoundedCornerShape(14.dp)).background(Color.White).padding(vertical = 22.dp, horizontal = 16.dp)
    )
}

/** The small round remove button on a card's corner. */
@Composable
private fun removeBadge(description: String, modifier: Modifier, onClick: () -> Unit) {
    // The 5dp padding before size insets the 20dp circle from the card corner; the last 4dp
    // padding shrinks the close glyph to 12dp inside it.
    Icon(
        Icons.Filled.Close, contentDescription = description, tint = Color.White,
        modifier = modifier.padding(5.dp).size(20.dp).clip(CircleShape).background(Color.Black.copy(alpha = 0.45f)).clickable(onClick = onClick).padding(4.dp)
    )
}

// ---- The manage pages (route CommunityScreen.Activity)

/** The mine tab's manage pages, by the key lantaTorApp keeps for the Activity route. */
object MinePage {
    /**
     * These strings are the values MineManagePage matches on; a key without its own branch there,
     * Account among them, falls to its else branch, the account page.
     */
    const val Follows = "follows"
    const val History = "history"
    const val Likes = "likes"
    const val Settings = "settings"
    const val Account = "account"
    const val Offline = "offline"
    const val Vip = "vip"
    const val Diagnostics = "diagnostics"
    const val Notifications = "notifications"
    const val Feeds = "feeds"
    const val Comments = "comments"
    const val Danmaku = "danmaku"
}

/**
 * A manage page opened from the mine tab: follows, history (remove one, clear all), likes, the
 * offline cache, the settings page or the account page. Lists come from [syncRepository] (the
 * offline cache's from [offlineStore]) and change it at once; a cached episode plays through [onPlayOffline].
 * [syncing] is true while a sync of them runs. The account page refreshes the account (its VIP
 * state) from /sync/status.
 */
@Composable
fun MineManagePage(
    page: String,
    syncRepository: SyncRepository,
    userState: MutableState<LocalAccountState>,
    settings: AppSettingsState,
    onSettingsChange: (AppSettingsState) -> Unit,
    message: MutableState<String>,
    onBack: () -> Unit,
    onOpenAnime: (AnimeCardUi) -> Unit,
    onContinue: (WatchHistoryRecord) -> Unit,
    onLogin: () -> Unit,
    vipConfig: VipConfigDto,
    onOpenPage: (String) -> Unit,
    feedbackOpen: MutableState<Boolean>,
    offlineStore: OfflineDownloader,
    onPlayOffline: (OfflineCacheTaskEntity) -> Unit
) {
    // Remembered so the dialog stays open across recompositions; only the history page's 清空 action
    // sets it.
    val confirmClear = remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(backgroundColor).statusBarsPadding()) {
        when (page) {
            MinePage.Follows -> {
                val follows = syncRepository.favorites.value
                showMineManageTopBar("我的追番", "", onBack) {}
                LazyColumn(Modifier.weight(1f)) {
                    // The summary is its own keyed item, so the rows' keys never clash with it.
                    item(key = "follow_manage_summary") { MineManageSummary("共 ${follows.size} 部追番", "点击条目进入详情，右侧可移除追番") }
                    // Compose requires lazy item keys to be unique, so each anime id may appear
                    // only once in favorites.
                    items(follows, key = { it.anime.id }) { record ->
                        followManageRow(record, syncRepository.historyGroups.value.firstOrNull { it.anime.id == record.anime.id }, { onOpenAnime(record.anime) }) {
                            syncRepository.removeFavorite(record.anime.id)
                        }
                    }
                }
            }
            MinePage.History -> {
                val history = syncRepository.historyGroups.value
                // 清空 appears only with a non-empty history and only opens the confirm dialog;
                // clearHistory runs from the dialog.
                showMineManageTopBar("观看历史", if (history.isEmpty()) "" else "清空", onBack) { confirmClear.value = true }
                // The row's remove button deletes the one record by its episodeId.
                historyManageList(history, onContinue, { onOpenAnime(it.anime) }) { syncRepository.removeHistoryItem(it.episodeId) }
            }
            MinePage.Likes -> {
                val likes = syncRepository.likes.value
                showMineManageTopBar("我的点赞", "", onBack) {}
                LazyColumn(Modifier.weight(1f)) {
                    item(key = "like_manage_summary") {
                        MineManageSummary("共 ${likes.size} 部点赞影片", "新点赞会保存影片封面和标题；旧点赞会在再次点赞或进入详情后逐步补全")
                    }
                    // Likes are keyed by animeId, so each liked anime may appear only once.
                    items(likes, key = { it.animeId }) { record ->
                        LikeManageRow(record, record.anime?.let { anime -> { onOpenAnime(anime) } }) {
                            syncRepository.toggleLike(record.anime ?: placeholderAnime(record.animeId))
                        }
                    }
                }
            }
            MinePage.Offline -> {
                showMineManageTopBar("离线缓存", "", onBack) {}
                // Both dispatchers are remembered per offlineStore, so they are rebuilt only when
                // a different store is passed in; they differ only in their first argument.
                OfflineCacheList(offlineStore.tasks.value, onPlayOffline, remember(offlineStore) { ActionDispatcher(0, offlineStore) }, remember(offlineStore) { ActionDispatcher(1, offlineStore) })
            }
            MinePage.Settings -> {
                showMineManageTopBar("设置", "", onBack) {}
                SettingsListPage(userState, settings, onSettingsChange, message, syncRepository, onLogin, onOpenPage, feedbackOpen)
            }
            MinePage.Vip -> {
                showMineManageTopBar("VIP中心", "", onBack) {}
                VipCenterPage(userState.value, vipConfig)
            }
            MinePage.Diagnostics -> {
                // Back from this page goes to the settings page through onOpenPage, not through
                // onBack.
                showMineManageTopBar("服务状态", "", { onOpenPage(MinePage.Settings) }) {}
                // The device id is read from the current Android context on each composition.
                DiagnosticsPage(userState.value, getAndroidDeviceId(LocalContext.current))
            }
            else -> {
                showMineManageTopBar("账号", "", onBack) {}
                val context = LocalContext.current
                // Keyed on the token: the refresh reruns when the token changes, is cancelled when
                // the page leaves composition, and is skipped without a token; each run builds a
                // new RemoteCalls.
                LaunchedEffect(userState.value.token) { if (userState.value.hasToken()) syncAccountAction(RemoteCalls(), context, userState.value.token, userState) }
                // The panel's callbacks write the new account or message straight into the shared
                // states; its last callback does nothing here.
                AccountPanel(message.value, userState.value, onLogin, { userState.value = it }, { message.value = it }, {})
            }
        }
    }
    // Drawn after the Column, so the dialog sits above whichever page is showing.
    if (confirmClear.value) {
        HistoryClearConfirmDialog(
            onConfirm = {
                confirmClear.value = false
                syncRepository.clearHistory()
            },
            onDismiss = { confirmClear.value = false }
        )
    }
}

/** A manage page's bar: back, the title, and an action on the right when [actionText] isn't blank. */
@Composable
fun showMineManageTopBar(title: String, actionText: String, onBack: () -> Unit, onAction: () -> Unit) {
    Row(Modifier.fillMaxWidth().height(52.dp).padding(horizontal = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = titleColor, modifier = Modifier.size(40.dp).clip(CircleShape).clickable(onClick = onBack).padding(9.dp))
        Text(title, color = titleColor, fontSize = 17.sp, fontWeight = FontWeight.Bold, modifier = Modifier.weight(1f))
        // A blank actionText hides the action, so the onAction passed with it is never reachable.
        if (actionText.isNotBlank()) {
            Text(actionText, color = accentColor, fontSize = 14.sp, modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onAction).padding(horizontal = 12.dp, vertical = 6.dp))
        }
    }
}

/** The count and the hint at the top of a manage list. */
@Composable
fun MineManageSummary(title: String, detail: String) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(title, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(2.dp))
        Text(detail, color = subtitleColor, fontSize = 12.sp)
    }
}

/** The history manage list: a summary, then one row per anime (continue, detail, remove). */
@Composable
fun historyManageList(
    items: List<WatchHistoryRecord>,
    onItemClick: (WatchHistoryRecord) -> Unit,
    onHeaderClick: (WatchHistoryRecord) -> Unit,
    onSecondary: (WatchHistoryRecord) -> Unit
) {
    LazyColumn(Modifier.fillMaxSize()) {
        item(key = "history_manage_summary") { MineManageSummary("共 ${items.size} 条历史", "点击条目继续播放，也可进入详情页") }
        // The empty notice follows the summary, so the count line shows even for an empty history.
        if (items.isEmpty()) item(key = "history_empty") { EmptyBlock("播放过的影片会记录到这里") }
        // Rows are keyed by episodeId, so two records of the same episode would break the list.
        items(items, key = { it.episodeId }) { record ->
            watchHistoryRow(record, { onItemClick(record) }, { onHeaderClick(record) }, { onSecondary(record) })
        }
    }
}

/** A history row: poster, title, the episode and how far it was watched; detail and remove on the right. */
@Composable
fun watchHistoryRow(record: WatchHistoryRecord, onContinue: () -> Unit, onDetail: () -> Unit, onRemove: () -> Unit) {
    // Integer percent of the watched part, clamped to 0..100: position 90000 ms of 1440000 ms
    // gives 9000000 / 1440000 = 6, shown as " · 6%"; a zero duration leaves it out and avoids a
    // division by zero.
    val progress = if (record.durationMs > 0) " · ${(record.positionMs * 100 / record.durationMs).coerceIn(0, 100)}%" else ""
    manageRow(record.anime, "${record.episodeTitle} · 看到 ${formatDuration(record.positionMs)}$progress", onContinue, "详情", onDetail, "移除历史", onRemove)
}

/** A follows row: poster, title and the last watched episode (or the update text); remove on the right. */
@Composable
fun followManageRow(record: LibraryAnimeRecord, history: WatchHistoryRecord?, onOpen: () -> Unit, onRemove: () -> Unit) {
    // The line prefers the last watched episode and position; without history it shows the update
    // text, or the subtitle when that is blank.
    val line = history?.let { "看到 ${it.episodeTitle} ${formatDuration(it.positionMs)}" } ?: record.anime.updateText.ifBlank { record.anime.subtitle }
    manageRow(record.anime, line, onOpen, null, null, "移除追番", onRemove)
}

/** A likes row; a like saved without its card shows the anime's placeholder and can't be opened. */
@Composable
fun LikeManageRow(record: LikedAnimeRecord, onOpen: (() -> Unit)?, onClick: () -> Unit) {
    // Without an open callback the row gets an empty one, so tapping it does nothing while its
    // remove button still works.
    manageRow(record.anime ?: placeholderAnime(record.animeId), "已点赞", onOpen ?: {}, null, null, "取消点赞", onClick)
}

@Composable
private fun manageRow(anime: AnimeCardUi, line: String, onClick: () -> Unit, actionText: String?, onAction: (() -> Unit)?, removeText: String, onRemove: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 5.dp).clip(RoundedCornerShape(14.dp)).background(Color.White)
            .clickable(onClick = onClick).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The gradient of the card's two colours is the backdrop; at 54dp wide and ratio 0.72 the
        // poster is 75dp tall.
        Box(Modifier.width(54.dp).aspectRatio(0.72f).clip(RoundedCornerShape(8.dp)).background(Brush.linearGradient(listOf(anime.colorStart, anime.colorEnd)))) {
            // The image is drawn over the gradient only with a non-blank URL, loaded at a fixed
            // 160 by 220 request size after normalizeUrl.
            if (anime.imageUrl.isNotBlank()) RemoteImage(fixedImageRequest(normalizeUrl(anime.imageUrl), 160, 220), anime.title, Modifier.fillMaxSize())
        }
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            Text(anime.title, color = titleColor, fontSize = 14.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Spacer(Modifier.height(4.dp))
            Text(line, color = subtitleColor, fontSize = 12.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
        // The middle action shows only when both its text and its callback are given.
        if (actionText != null && onAction != null) {
            Text(actionText, color = accentColor, fontSize = 12.sp, modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onAction).padding(8.dp))
        }
        // The remove icon is clickable on its own, so tapping it does not also run the row's
        // onClick.
        Icon(Icons.Filled.Close, contentDescription = removeText, tint = subtitleColor, modifier = Modifier.size(34.dp).clip(CircleShape).clickable(onClick = onRemove).padding(8.dp))
    }
}

/** Asks before clearing the whole watch history. */
@Composable
fun HistoryClearConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    // A tap outside the dialog or the back key calls onDismiss, the same as the dialog's cancel.
    Dialog(onDismissRequest = onDismiss) { HistoryClearDialogContent(onConfirm, onDismiss) }
}
