package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun LazyItemScope.CommunityRetryItem(
    list: ListScreenState,
    scope: CoroutineScope,
    deviceId: String,
    account: LocalAccountState,
    circle: CommunityAnimeCircleState,
    repository: RemoteCalls
) {
    // The retry lambda is rebuilt only when a listed key changes. It reloads the circle from its
    // first page.
    val onAction = remember(list, scope, deviceId, account, circle) {
        RefreshAction(list, scope, repository, deviceId, account, circle)
    }
    communityEmptyBlock(
        title = "讨论区加载失败",
        message = list.errorMessage.value.orEmpty(),
        actionLabel = "重新加载",
        onAction = onAction
    )
}
