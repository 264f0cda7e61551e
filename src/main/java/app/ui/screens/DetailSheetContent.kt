package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope

@Composable
private fun ColumnScope.DetailSheetContent(
    list: List<AnimeDto>,
    item: HistoryItem?,
    state: MutableState<DetailSheetState?>,
    callback: (SecurityRepository, String, String, String, UserOpportunity, AnimeDetailDto) -> Unit,
    keyword: String,
    repository: LocalLibraryStore,
    detail: AnimeDetailDto,
) {
    // Selected and history ids both come from the same history item. Both are null when item is
    // null.
    AppScreens.showEpisodeSheet(
        episodes = list,
        selectedEpisodeId = item?.episodeId,
        historyEpisodeId = item?.episodeId,
        onOpen = remember(state, callback, list, keyword, repository, detail) {
            ScreenCallbackC(callback, list, keyword, repository, detail, state)
        },
    )
}

@Composable
private fun LazyItemScope.AboutAppItem(
    onClick: () -> Unit,
    versionName: String,
    busyState: MutableState<Boolean>,
    scope: CoroutineScope,
    resultState: MutableState<String?>,
    dialogState: MutableState<Boolean>,
    repository: AnimeRepository,
) {
    AppScreens.SectionTitle("关于应用", 3)
    // All about-app state and actions are passed straight through to AboutAppRows.
    AppScreens.SettingsCard {
        AppScreens.AboutAppRows(onClick, versionName, busyState, scope, resultState, dialogState, repository)
    }
}
