/*
 * Builds the player page's intro section as a single lazy-list item: like, follow and comment
 * action cards, a collapsible synopsis, a horizontal episode strip and a row of related titles. It
 * holds no state of its own, because every flag, count and list comes in as a parameter and every
 * tap goes back out through a callback, so the caller owns toggling and reloading. The episode
 * strip first narrows the list with trimEpisodeWindow, then a LaunchedEffect passes that narrowed
 * list, the row's scroll state and the page state to EpisodeScrollEffect. Related titles show
 * skeleton posters until loaded and the whole section is dropped if it loads empty.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Forum
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.brivivex.shop.jy.data.remote.EpisodeDto

/**
 * A negative extraLikeSeed or followSeed means the count is unknown; in that case the card shows
 * its action label instead of a number.
 */
fun LazyListScope.playerIntroContent(
    extraLikeSeed: Int,
    extraLiked: Boolean,
    followSeed: Int,
    followed: Boolean,
    detail: PlayerPageState,
    introExpanded: Boolean,
    episodesLoading: Boolean,
    episodesError: String?,
    onRetryEpisodes: () -> Unit,
    recommendationsLoaded: Boolean,
    recommendations: List<AnimeCardUi>,
    onLikeClick: () -> Unit,
    onFollowClick: () -> Unit,
    onCommentClick: () -> Unit,
    onIntroToggle: StateUpdateAction,
    onEpisodesToggle: StateUpdateAction,
    onEpisodeClick: (EpisodeDto) -> Unit,
    onRecommendationClick: (AnimeCardUi) -> Unit,
) {
    // A known count never shows less than the user's own like/follow.
    val likeValue = if (extraLikeSeed >= 0) maxOf(extraLikeSeed, if (extraLiked) 1 else 0) else -1
    // Same rule for follows: followSeed 0 with followed true yields 1, followSeed 12 with followed
    // true stays 12, and followSeed -1 stays -1 whatever followed is.
    val followValue = if (followSeed >= 0) maxOf(followSeed, if (followed) 1 else 0) else -1
    // Everything below sits in one item, so the lazy list treats the whole section as a single
    // element and recomposes it as one unit.
    item {
        Column(
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The title flips with extraLiked, while the detail line shows the formatted
                // likeValue or, when it is -1, repeats the action label.
                DetailActionCard(
                    title = if (extraLiked) "已赞" else "点赞",
                    detail = if (likeValue >= 0) formatCount2(likeValue) else "点赞",
                    icon = Icons.Filled.Favorite,
                    tint = accentColor,
                    modifier = Modifier.weight(1f),
                    onClick = onLikeClick,
                    active = extraLiked,
                )
                DetailActionCard(
                    title = if (followed) "已追番" else "追番",
                    detail = if (followValue >= 0) formatCount2(followValue) else "追番",
                    icon = Icons.Filled.Star,
                    tint = accentColor,
                    modifier = Modifier.weight(1f),
                    onClick = onFollowClick,
                    active = followed,
                )
                // The comment card has fixed labels and no active flag, so it never reflects any
                // state passed to this function.
                DetailActionCard(
                    title = "吐槽",
                    detail = "本集",
                    icon = Icons.Filled.Forum,
                    tint = accentColor,
                    modifier = Modifier.weight(1f),
                    onClick = onCommentClick,
                )
            }

            Spacer(modifier = Modifier.height(16.dp))
            detailSectionTitle("简介")
            Spacer(modifier = Modifier.height(8.dp))
            // ifBlank also catches whitespace-only text, so an intro of "  " is replaced by the
            // placeholder.
            val intro = detail.intro.ifBlank { "暂无简介" }
            // Collapsed, the synopsis is cut to two lines with an ellipsis; expanded,
            // Int.MAX_VALUE removes the limit.
            Text(
                text = intro,
                color = titleColor,
                fontSize = 14.sp,
                lineHeight = 22.sp,
                maxLines = if (introExpanded) Int.MAX_VALUE else 2,
                overflow = TextOverflow.Ellipsis,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.Top,
            ) {
                // clip comes before clickable so the ripple stays inside the rounded shape, and
                // padding comes after it so the padded area is also tappable.
                Row(
                    modifier = Modifier.clip(RoundedCornerShape(14.dp)).clickable { onIntroToggle() }.padding(start = 9.dp, top = 4.dp, end = 9.dp, bottom = 4.dp),
                    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = if (introExpanded) "收起" else "展开",
                        color = accentColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = accentColor,
                        modifier = Modifier.size(16.dp),
                    )
                }
            }

            Spacer(modifier = Modifier.height(18.dp))
            val episodes = detail.episodes
            val currentEpisodeId = detail.episodeId
            // Branch order matters: an existing episode list wins over loading and error, so a
            // reload keeps the old list visible; when the list is empty, nothing is loading and
            // there is no error, no episode block is drawn at all.
            when {
                episodes.isNotEmpty() -> {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        detailSectionTitle("选集")
                        Spacer(modifier = Modifier.weight(1f))
                        // End padding is zero so the arrow sits flush with the right edge while
                        // the label side keeps its touch margin.
                        Row(
                            modifier = Modifier
                                .clip(RoundedCornerShape(14.dp))
                                .clickable { onEpisodesToggle() }
                                .padding(start = 8.dp, top = 3.dp, end = 0.dp, bottom = 3.dp),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The count uses the full episodes list, not the trimmed window, so
                            // the header always states the total.
                            Text(
                                text = "全部 ${episodes.size}话",
                                color = subtitleColor,
                                fontSize = 12.sp,
                            )
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                                contentDescription = null,
                                tint = subtitleColor,
                                modifier = Modifier.size(16.dp),
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(10.dp))
                    // Keyed on both the list and the current id, the window is recomputed only
                    // when either changes, not on every recomposition.
                    val visibleEpisodes = remember(episodes, currentEpisodeId) { trimEpisodeWindow(episodes, currentEpisodeId) }
                    val episodeListState = rememberScrollState()
                    val density = LocalDensity.current
                    // The 79 dp extent is converted to pixels once per density; at a density of
                    // 2.0 it becomes 158 px, and the toInt call drops any fraction.
                    val itemWidthPx = remember(density) { with(density) { 79.dp.toPx().toInt() } }
                    // Whenever the trimmed list or the current episode id changes, the running
                    // effect is cancelled and restarted, so the scroll logic always works on the
                    // latest window.
                    LaunchedEffect(visibleEpisodes, currentEpisodeId) {
                        EpisodeScrollEffect(
                            episodes = visibleEpisodes,
                            itemHeight = itemWidthPx,
                            scrollState = episodeListState,
                            state = detail,
                        )
                    }
                    Row(
                        modifier = Modifier.horizontalScroll(episodeListState),
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(7.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Only the chip whose id equals detail.episodeId is marked selected; if
                        // that id is absent from the window, no chip is highlighted.
                        visibleEpisodes.forEach { item ->
                            episodeChip(
                                episode = item,
                                selected = item.id == currentEpisodeId,
                                onClick = { onEpisodeClick(item) },
                            )
                        }
                        // The extra chip appears only when the total passes 12, and it fires the
                        // same toggle as the header link.
                        if (episodes.size > 12) EpisodeMoreChip(onClick = { onEpisodesToggle() })
                    }
                    Spacer(modifier = Modifier.height(18.dp))
                }

                // The loading placeholder shows only while no episodes are present; it has the
                // same 52 dp height as the error row, so the layout below keeps its position.
                episodesLoading -> {
                    Row(
                        modifier = Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(10.dp)).background(backgroundColor),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CircularProgressIndicator(modifier = Modifier.size(18.dp), color = accentColor, strokeWidth = 2.dp)
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(text = "正在加载剧集...", color = subtitleColor, fontSize = 12.sp)
                    }
                    Spacer(modifier = Modifier.height(18.dp))
                }

                // An error shows only when there are no episodes and nothing is loading, and
                // tapping anywhere on the row calls onRetryEpisodes.
                episodesError != null -> {
                    Row(
                        modifier = Modifier.fillMaxWidth().height(52.dp).clip(RoundedCornerShape(10.dp)).background(backgroundColor).clickable(onClick = onRetryEpisodes),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "剧集加载失败，点击重试",
                            color = accentColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Spacer(modifier = Modifier.height(18.dp))
                }
            }

            // The section shows while loading or once loaded with items. For example, loaded with
            // an empty list hides both the title and the row, while not loaded shows the title
            // with skeletons.
            if (!recommendationsLoaded || recommendations.isNotEmpty()) {
                detailSectionTitle("相关推荐")
                Spacer(modifier = Modifier.height(10.dp))
                if (!recommendationsLoaded) {
                    // The skeleton row and the loaded row sit in different branches, so each
                    // remembers its own scroll state, and the loaded row starts at the left edge.
                    Row(
                        modifier = Modifier.horizontalScroll(androidx.compose.foundation.rememberScrollState()),
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Four fixed-width placeholder posters fill the row until
                        // recommendationsLoaded becomes true.
                        repeat(4) {
                            PosterSkeleton(modifier = Modifier.width(recommendationCardWidth))
                        }
                    }
                } else {
                    Row(
                        modifier = Modifier.horizontalScroll(androidx.compose.foundation.rememberScrollState()),
                        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // The key ties each card's composition to its id, so remembered state
                        // inside a card follows that title when the list is reordered; two entries
                        // with the same id would collide.
                        recommendations.forEach { anime ->
                            key("player_related_${anime.id}") {
                                AnimePosterCard(
                                    card = anime,
                                    position = PosterPosition.Score,
                                    compact = false,
                                    onClick = { onRecommendationClick(anime) },
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
