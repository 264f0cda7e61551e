/*
 * Renders one lazy-list item that records its measured width into containerWidth and shows the
 * community header, wiring header events to shared state. A tab index from the header is written
 * to selectedIndex, and a picked topic goes to selectTopic with the screen state, scope, device id
 * and account. The new-post action resets topics.loaded, calls loadOnce, then calls
 * refreshPostsWhenTabReady. The callbacks are remembered, so the header gets the same lambda
 * instances across recompositions unless their keys change.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import app.state.FlagHolder
import androidx.compose.ui.unit.IntSize
import app.lantator.remote.RemoteCalls as AnimeRepository
import kotlinx.coroutines.CoroutineScope

// 社区列表项内容（记录尺寸并显示社区头部）
class CommunityItemContent(
    private val containerWidth: androidx.compose.runtime.MutableIntState,
    private val items: List<String>,
    private val topics: FlagHolder,
    private val selectedIndex: androidx.compose.runtime.MutableIntState,
    private val inputText: androidx.compose.runtime.MutableState<String>,
    private val state: ScreenState,
    private val scope: CoroutineScope,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val repository: AnimeRepository
) {
    @Composable
    fun LazyItemScope.Content() {
        val context = LocalContext.current
        // Remembered without keys, so one size callback is reused for the item's lifetime. Only
        // the width is stored and the height is ignored.
        val updateContainerWidth = remember { { size: IntSize -> containerWidth.intValue = size.width } }
		Box(
            modifier = Modifier.onSizeChanged(updateContainerWidth),
			contentAlignment = Alignment.TopStart
		) {
            // Reading these state values inside the box subscribes this content to them, so a new
            // topic list or input text recomposes the header.
            val communityResults = topics.items.value
            val inputTextValue = inputText.value
            // Passed to the header as searchListener. It only stores the received index into
            // selectedIndex.
            val onBackClick = remember(selectedIndex, inputText, state) {
                { index: Int -> selectedIndex.intValue = index }
            }
            val searchFormAdapter = remember(
                state,
                selectedIndex,
                inputText,
                scope,
                deviceId,
                account
            ) {
                { topic: String -> selectTopic(state, topic, scope, repository, deviceId, account) }
            }
            // topics.loaded is set to false before loadOnce runs, and the post refresh is started
            // after it within the same click.
            val onOpenNewPost = remember(
                state,
                selectedIndex,
                scope,
                deviceId,
                account,
                inputText,
                topics
            ) {
                { topics.loaded.value = false; loadOnce(topics, scope, repository, selectedIndex); refreshPostsWhenTabReady(scope, state, account, selectedIndex, repository, context) }
            }

            // selectedIndex is passed as its current int value, so reading it here recomposes the
            // header when the selected tab changes.
            CommunityHeader(
                items = items,
                selectedIndex = selectedIndex.intValue,
                searchQuery = inputTextValue,
                searchListener = onBackClick,
                searchResults = communityResults,
                searchCallback = searchFormAdapter,
                onOpenNewPost = onOpenNewPost
            )
        }
    }
}
