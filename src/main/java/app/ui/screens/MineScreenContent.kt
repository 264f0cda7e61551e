/*
 * Adds the account screen's items to an enclosing lazy list in a fixed order: header, action row,
 * follow rail, history header, then either an empty placeholder or up to five history cards. Every
 * callback is passed straight through to the child composables. Each history card animates from 0
 * to 1 when it first enters composition.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

private fun LazyListScope.MineScreenContent(
    headerItems: List<AnimeInfo>,
    historyItems: List<AnimeInfo>,
    tabIndex: Int,
    user: LocalAccountState?,
    onEditProfile: () -> Unit,
    onMessages: () -> Unit,
    onFavorites: () -> Unit,
    onHistory: () -> Unit,
    onDownloads: () -> Unit,
    onLogin: () -> Unit,
    onLogout: () -> Unit,
    onFeedback: () -> Unit,
    onShare: () -> Unit,
    onSearch: () -> Unit,
    onFollowClick: (AnimeInfo) -> Unit,
    onUserClick: (AnimeInfo) -> Unit,
    onHistoryClick: (AnimeInfo) -> Unit,
    onHistoryDelete: (AnimeInfo) -> Unit,
) {
    // Fixed string keys give each section a stable identity, so its remembered state stays with it
    // when the list around it changes.
    item(key = "mine_header") {
        MineHeader(
            headerItems = headerItems,
            historyItems = historyItems,
            tabIndex = tabIndex,
            user = user,
            onEditProfile = onEditProfile,
            onMessages = onMessages,
            onFavorites = onFavorites,
            onHistory = onHistory,
            onDownloads = onDownloads,
            onLogin = onLogin,
        )
    }
    item(key = "mine_actions") {
        MineActionsRow(
            user = user,
            onLogout = onLogout,
            onFeedback = onFeedback,
            onShare = onShare,
            onHistory = onHistory,
            onSearch = onSearch,
            onDownloads = onDownloads,
        )
    }
    item(key = "mine_follow") {
        MineFollowRail(
            headerItems = headerItems,
            historyItems = historyItems,
            onEditProfile = onEditProfile,
            onFollowClick = onFollowClick,
            onUserClick = onUserClick,
        )
    }
    // Only the first five entries become cards; for example, eight entries give five cards, while
    // the history header still receives the full list.
    val visibleHistoryItems = historyItems.take(5)
    item(key = "mine_history_header") {
        MineHistoryHeader(
            historyItems = historyItems,
            onMessages = onMessages,
        )
    }
    // Emptiness is tested on the full list, and taking five from a non-empty list is never empty,
    // so both branches stay consistent.
    if (historyItems.isEmpty()) {
        item(key = "mine_history_empty") {
            EmptyPlaceholder("暂无历史")
        }
    } else {
        // Item keys must be unique within a lazy list, so two history entries sharing an id would
        // fail here.
        items(
            items = visibleHistoryItems,
            key = { it.id },
            contentType = { "history_horizontal" },
        ) { anime ->
            val motionProgress = remember(anime.id) {
                // The progress starts at 0 and is remembered per id, so it survives recomposition
                // but is created anew for a different entry.
                Animatable(0f)
            }
            // Runs once per id while the item stays composed; a card that is disposed and composed
            // again replays the spring from 0.
            LaunchedEffect(anime.id) {
                motionProgress.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioNoBouncy,
                        stiffness = Spring.StiffnessMediumLow,
                    ),
                )
            }
            // indexOf finds the first equal entry, so for five distinct entries the cards get
            // indices 0 to 4; reading the animated value here recomposes the card each frame.
            ReferenceHistoryCard(
                anime = anime,
                index = visibleHistoryItems.indexOf(anime),
                onClick = { onHistoryClick(anime) },
                onDelete = { onHistoryDelete(anime) },
                modifier = Modifier,
                motionProgress = motionProgress.value,
            )
        }
    }
}
