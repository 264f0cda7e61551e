package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.CommunityRetryItem(
    rank: ListScreenState,
    input: CoroutineScope,
    playBackground: String,
    showComposeSnackbar: LocalAccountState,
    openMediaPreview: CommunityAnimeCircleState,
    playerState: RemoteCalls
) {
    // The retry lambda is rebuilt only when a listed key changes. It reloads the circle from its
    // first page.
    val onAction = remember(rank, input, playBackground, showComposeSnackbar, openMediaPreview) {
        RefreshAction(rank, input, playerState, playBackground, showComposeSnackbar, openMediaPreview)
    }
    communityEmptyBlock(
        title = "讨论区加载失败",
        message = rank.errorMessage.value.orEmpty(),
        actionLabel = "重新加载",
        onAction = onAction
    )
}
