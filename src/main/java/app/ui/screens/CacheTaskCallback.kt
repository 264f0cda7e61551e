/*
 * Handles a tap on an offline cache task. It looks up the completed download for the task's
 * episode. When there is none, it asks the downloader to recheck that episode and shows a short
 * toast. Otherwise it builds a PlayerPageState from the metadata stored on the task, with an empty
 * episode list and fixed placeholder text, score and colors, and passes it to showPlayStartPrompt
 * together with five shared states. It then clears the pending task and the result list.
 */
package app.ui.screens

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.library.dao.OfflineCacheTaskEntity
import com.brivivex.shop.jy.data.remote.AppConfigDto

internal class CacheTaskCallback(
    val cache: OfflineDownloader,
    val context: Context,
    val busyState: MutableState<Any?>,
    val itemsState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val sheetState: MutableState<Any?>,
    val selectionState: MutableState<Any?>,
    val pendingTask: MutableState<Any?>,
    val resultState: MutableState<Any?>,
) : (OfflineCacheTaskEntity) -> Unit {
    override operator fun invoke(it: OfflineCacheTaskEntity) {
        // A null lookup takes the recheck-and-toast branch, and the shared states are left
        // untouched.
        val task = cache.findCompletedTask(it.episodeId)
        if (task == null) {
            cache.recheckCompleted(it.episodeId)
            Toast.makeText(context, "\u672c\u5730\u6587\u4ef6\u5df2\u4e22\u5931\uff0c\u8bf7\u91cd\u65b0\u7f13\u5b58", Toast.LENGTH_SHORT)
                .show()
        } else {
            // The generically typed states are cast here to the types showPlayStartPrompt expects.
            // Because generic types are erased, a state that holds a value of another type fails
            // only later, when that value is read as the expected type.
            showPlayStartPrompt(
                context = context,
                configState = busyState as MutableState<AppConfigDto?>,
                userState = itemsState as MutableState<LocalAccountState>,
                promptState = errorState as MutableState<RewardedPreplayTarget?>,
                playerState = sheetState as MutableState<PlayerPageState?>,
                routeState = selectionState as MutableState<CommunityScreen>,
                page = PlayerPageState(
                    anime = AnimeCardUi(
                        id = task.animeId,
                        title = task.animeTitle,
                        subtitle = "\u79bb\u7ebf\u7f13\u5b58",
                        posterText = task.animeTitle,
                        updateText = task.episodeTitle,
                        scoreText = "-",
                        rank = 0,
                        colorStart = accentColor.copy(alpha = 0.16f),
                        colorEnd = accentOrange.copy(alpha = 0.14f),
                        imageUrl = task.animeCoverUrl,
                        null,
                        0,
                    ),
                    episodeId = task.episodeId,
                    episodeTitle = task.episodeTitle,
                    episodes = emptyList(),
                    intro = "\u79bb\u7ebf\u7f13\u5b58",
                    0L,
                    -1,
                    -1,
                ),
            )
            // These two resets run only on the found branch and only after showPlayStartPrompt
            // returns, so a missing file leaves the pending task and results as they were.
            pendingTask.value = null
            resultState.value = emptyList<Any>()
        }
    }
}
