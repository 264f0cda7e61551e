/*
 * Two small composables that pass state and callbacks into shared UI pieces: one shows the episode
 * sheet for a title, and the other shows the about-app section of a settings list.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import com.brivivex.shop.jy.data.remote.AnimeDetailDto
import com.brivivex.shop.jy.data.remote.EpisodeDto
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun ColumnScope.DetailSheetContent(
    list: List<EpisodeDto>,
    item: WatchHistoryRecord?,
    state: MutableState<Boolean>,
    callback: (EpisodeDto, List<EpisodeDto>, String, Long, Int, Int) -> Unit,
    title: String,
    repository: SyncRepository,
    detail: AnimeDetailDto?,
) {
    // The history record's episode id is used as both the selected marker and the history marker,
    // so with no record both are null.
    showEpisodeSheet(
        episodes = list,
        selectedEpisodeId = item?.episodeId,
        historyEpisodeId = item?.episodeId,
        onOpen = remember(state, callback, list, title, repository, detail) {
            // Because remember is keyed on all six inputs, one MultiActionCallback instance is
            // kept across recompositions until any input changes, so the sheet does not get a new
            // onOpen each time.
            MultiActionCallback(callback, list, title, repository, detail, state)
        },
    )
}

@Composable
internal fun LazyItemScope.AboutAppItem(
    onClick: () -> Unit,
    versionName: String,
    busyState: MutableState<Boolean>,
    scope: CoroutineScope,
    resultState: MutableState<String>,
    dialogState: MutableState<Boolean>,
    repository: AnimeRepository,
) {
    mineSectionHeader("关于应用", 3)
    settingsCard {
        AboutAppRows(onClick, versionName, busyState, scope, resultState, dialogState, repository)
    }
}
