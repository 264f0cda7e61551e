@file:JvmName("AppScreens")
@file:JvmMultifileClass

package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.library.dao.OfflineCacheTaskEntity
import coil.compose.AsyncImage
import com.brivivex.shop.jy.data.remote.EpisodeDto

// The offline cache: the episode picker, the list of tasks grouped by anime, and the
// rules they sort by. Task status: 0 queued, 1 resolving, 2 downloading, 3 done, 4 failed, 5 unsupported.

/** The title an episode is cached under: its own, or 第N集 from its id. */
fun episodeDisplayTitle(episode: EpisodeDto): String = parseEpisodeTitle(episode.title, episode.id)

/** A task that is queued, downloading or done: neither failed nor of an unsupported format. */
fun hasUsableStatus(task: OfflineCacheTaskEntity): Boolean = task.status in 0..3

/** The first whole number in [text] (第12集 gives 12), or null. */
fun extractFirstNumber(text: String): Int? = Regex("\\d+").find(text)?.value?.toIntOrNull()

/** The word and colour (packed, as Java holds it) of a task's status. */
private fun offlineStatus(task: OfflineCacheTaskEntity): Pair<String, Long> = when (task.status) {
    0 -> "等待缓存" to subtitleColor
    1 -> "解析中" to accentBlue
    2 -> "缓存中 ${task.progress}%" to accentBlue
    3 -> "已缓存" to Color(0xFF2BB673)
    5 -> "不支持" to subtitleColor
    else -> "缓存失败" to accentOrange
}.let { (text, color) -> text to color.value.toLong() }

/**
 * The episode picker of the detail's 缓存 card: every episode in a grid with its cache state; the
 * ones not cached yet (or failed) can be picked, and "开始缓存" hands the picked ones to [onConfirm].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CacheEpisodeSheet(
    episodes: List<EpisodeDto>,
    tasks: Map<String, OfflineCacheTaskEntity>,
    onDismiss: () -> Unit,
    onConfirm: (List<EpisodeDto>) -> Unit,
) {
    val selection = remember { mutableStateOf<Set<String>>(emptySet()) }
    val selectable = remember(episodes, tasks) { episodes.filter { tasks[it.id]?.let { task -> task.status >= 4 } ?: true }.map { it.id }.toSet() }
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color.White) {
        Column(modifier = Modifier.padding(horizontal = 18.dp).padding(bottom = 24.dp)) {
            detailSectionTitle("缓存剧集 · 共${episodes.size}话")
            Spacer(Modifier.height(4.dp))
            Text("已选 ${selection.value.size} 集，缓存后可离线播放", color = subtitleColor, fontSize = 12.sp)
            Spacer(Modifier.height(12.dp))
            LazyVerticalGrid(
                columns = GridCells.Fixed(4),
                modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(episodes, key = { it.id }) { episode ->
                    val selected = episode.id in selection.value
                    @Suppress("UNCHECKED_CAST")
                    val toggle = remember(selectable, episode, selected) { ToggleEpisodeSelection(selectable, episode, selected, selection) as () -> Unit }
                    cacheEpisodeCell(episode, tasks[episode.id], selected, toggle)
                }
            }
            Spacer(Modifier.height(14.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                val allPicked = selectable.isNotEmpty() && selection.value.containsAll(selectable)
                sheetButton(if (allPicked) "取消全选" else "全选", backgroundColor, titleColor, Modifier.weight(1f)) {
                    selection.value = if (allPicked) emptySet() else selectable
                }
                val picked = selection.value
                sheetButton("开始缓存", if (picked.isEmpty()) borderColor else accentColor, Color.White, Modifier.weight(1f)) {
                    if (picked.isNotEmpty()) onConfirm(episodes.filter { it.id in picked })
                }
            }
        }
    }
}

@Composable
private fun sheetButton(text: String, background: Color, content: Color, modifier: Modifier, onClick: () -> Unit) {
    Box(modifier.clip(RoundedCornerShape(12.dp)).background(background).clickable(onClick = onClick).padding(vertical = 12.dp), contentAlignment = Alignment.Center) {
        Text(text, color = content, fontSize = 15.sp, fontWeight = FontWeight.Bold)
    }
}

/** One episode of the picker: its title and, once it has a task, the task's state; picked ones are outlined. */
@Composable
fun cacheEpisodeCell(episode: EpisodeDto, task: OfflineCacheTaskEntity?, selected: Boolean, onClick: () -> Unit) {
    Column(
        modifier = Modifier
            .heightIn(min = 48.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(if (selected) accentColor.copy(alpha = 0.12f) else backgroundColor)
            .border(1.dp, if (selected) accentColor else Color.Transparent, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 6.dp, vertical = 7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        val done = task != null && task.status < 4
        Text(episodeDisplayTitle(episode), color = if (selected) accentColor else if (done) subtitleColor else titleColor, fontSize = 13.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        if (task != null) {
            val (text, color) = offlineStatus(task)
            Text(text, color = Color(color.toULong()), fontSize = 10.sp, maxLines = 1)
        }
    }
}

/**
 * The offline cache page's list: [tasks] grouped by anime (groups with a usable or failed task
 * first, episodes by their number), a summary on top. A done episode plays ([onPlay]), a failed
 * one retries ([onRetry]), any can be deleted ([onDelete]).
 */
@Composable
fun OfflineCacheList(
    tasks: List<OfflineCacheTaskEntity>,
    onPlay: (OfflineCacheTaskEntity) -> Unit,
    onRetry: (OfflineCacheTaskEntity) -> Unit,
    onDelete: (OfflineCacheTaskEntity) -> Unit,
) {
    val groups = remember(tasks) { groupOfflineTasks(tasks) }
    LazyColumn(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        item(key = "offline_cache_summary") { offlineCacheSummaryCard(groups) }
        items(groups, key = { it.animeId }) { group -> OfflineCacheGroupCard(group, onPlay, onRetry, onDelete) }
        item(key = "offline_cache_footer") {
            Text("缓存保存在本机，卸载应用后一并清除", color = subtitleColor, fontSize = 11.sp, modifier = Modifier.fillMaxWidth().padding(16.dp))
        }
    }
}

/**
 * The tasks grouped by anime in the list's order: groups with a usable or failed task first, then
 * the latest changed; in a group, episodes by their number, then title, then the latest changed.
 */
@Suppress("UNCHECKED_CAST")
fun groupOfflineTasks(tasks: List<OfflineCacheTaskEntity>): List<OfflineCacheAnimeGroup> =
    tasks.groupBy { it.animeId }.map { (animeId, list) ->
        val episodeOrder = ChainedComparator(ChainedComparator(SortComparator(2), 3), 4) as Comparator<OfflineCacheTaskEntity>
        OfflineCacheAnimeGroup(animeId, list.first().animeTitle, list.first().animeCoverUrl, list.sortedWith(episodeOrder))
    }.sortedWith(ChainedComparator(SortComparator(1), 2) as Comparator<OfflineCacheAnimeGroup>)

/** The count of anime, episodes and finished ones, and the space the finished ones take. */
@Composable
fun offlineCacheSummaryCard(groups: List<OfflineCacheAnimeGroup>) {
    val tasks = groups.flatMap { it.tasks }
    val done = tasks.filter { it.status == 3 }
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text("共 ${groups.size} 部 · ${tasks.size} 集", color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        Spacer(Modifier.height(2.dp))
        Text(
            if (tasks.isEmpty()) "在番剧详情页点「缓存」选择剧集" else "已完成 ${done.size} 集，占用 ${formatFileSize(done.sumOf { it.totalBytes })}；点已缓存的剧集离线播放",
            color = subtitleColor,
            fontSize = 12.sp,
        )
    }
}

/** One anime's card: cover, title and count, then a row per episode; the header can delete all of them. */
@Composable
fun OfflineCacheGroupCard(
    group: OfflineCacheAnimeGroup,
    onPlay: (OfflineCacheTaskEntity) -> Unit,
    onRetry: (OfflineCacheTaskEntity) -> Unit,
    onDelete: (OfflineCacheTaskEntity) -> Unit,
) {
    Column(Modifier.padding(horizontal = 16.dp).fillMaxWidth().clip(RoundedCornerShape(14.dp)).background(backgroundColor).padding(12.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(width = 46.dp, height = 62.dp).clip(RoundedCornerShape(8.dp)).background(Brush.linearGradient(listOf(accentColor.copy(alpha = 0.3f), accentOrange.copy(alpha = 0.3f))))) {
                if (group.animeCoverUrl.isNotBlank()) AsyncImage(model = group.animeCoverUrl, contentDescription = group.animeTitle, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
            }
            Spacer(Modifier.width(10.dp))
            Column(Modifier.weight(1f)) {
                Text(group.animeTitle, color = titleColor, fontSize = 15.sp, fontWeight = FontWeight.Bold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                Text("已缓存 ${group.tasks.count { it.status == 3 }}/${group.tasks.size} 集", color = subtitleColor, fontSize = 12.sp)
            }
            OfflineCacheGroupAction("全部删除", subtitleColor.value.toLong()) { group.tasks.forEach(onDelete) }
        }
        group.tasks.forEach { task ->
            Spacer(Modifier.height(8.dp))
            offlineCacheTaskRow(task, { onPlay(task) }, { onRetry(task) }, { onDelete(task) })
        }
    }
}

/** A small text action of the offline list, in [color] (packed). */
@Composable
fun OfflineCacheGroupAction(label: String, color: Long, onClick: () -> Unit) {
    val tint = Color(color.toULong())
    Text(label, color = tint, fontSize = 12.sp, modifier = Modifier.clip(RoundedCornerShape(10.dp)).clickable(onClick = onClick).border(1.dp, tint.copy(alpha = 0.4f), RoundedCornerShape(10.dp)).padding(horizontal = 10.dp, vertical = 4.dp))
}

/** A task's status as a pill: [text] on a tint of [color] (packed). */
@Composable
fun OfflineCacheStatusPill(text: String, color: Long) {
    val tint = Color(color.toULong())
    Text(text, color = tint, fontSize = 11.sp, fontWeight = FontWeight.Bold, maxLines = 1, modifier = Modifier.clip(RoundedCornerShape(6.dp)).background(tint.copy(alpha = 0.12f)).padding(horizontal = 7.dp, vertical = 2.dp))
}

/** One cached episode: title, status, progress or error; a done one plays when tapped, a failed one can be retried. */
@Composable
fun offlineCacheTaskRow(task: OfflineCacheTaskEntity, onPlay: () -> Unit, onRetry: () -> Unit, onDelete: () -> Unit) {
    val (status, color) = offlineStatus(task)
    Column(Modifier.fillMaxWidth().clip(RoundedCornerShape(10.dp)).background(Color.White).clickable(enabled = task.status == 3, onClick = onPlay).padding(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(task.episodeTitle, color = titleColor, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
            OfflineCacheStatusPill(status, color)
            if (task.status == 3) OfflineCacheGroupAction("播放", accentColor.value.toLong(), onPlay)
            if (task.status >= 4) OfflineCacheGroupAction("重试", accentOrange.value.toLong(), onRetry)
            OfflineCacheGroupAction("删除", subtitleColor.value.toLong(), onDelete)
        }
        when {
            task.status == 1 || task.status == 2 -> {
                Spacer(Modifier.height(6.dp))
                LinearProgressIndicator(progress = { task.progress / 100f }, modifier = Modifier.fillMaxWidth(), color = accentBlue, trackColor = borderColor)
            }
            task.status >= 4 && task.errorMessage.isNotBlank() -> Text(task.errorMessage, color = accentOrange, fontSize = 11.sp)
            task.status == 3 -> Text(formatFileSize(task.totalBytes), color = subtitleColor, fontSize = 11.sp)
        }
    }
}
