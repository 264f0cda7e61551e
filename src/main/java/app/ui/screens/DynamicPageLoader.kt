/*
 * Loads one page of the dynamic feed for the selected tab and writes the result into a
 * ListScreenState. load maps the tab index to a tab name and sends the non-blank search text as
 * the topic. On success it replaces or merges the item list and updates page, hasMore and the
 * loaded mark. On failure it stores a user message. Both loading flags are cleared at the end in
 * every outcome.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import kotlinx.coroutines.CancellationException

/**
 * 动态页加载委托。
 *
 * @property repository 动态列表刷新仓库。
 * @property page 当前请求页码。
 * @property type 当前 UI 动态标签索引。
 * @property deviceId 当前设备 ID。
 * @property account 当前本地登录状态。
 * @property keywordState 当前动态搜索输入状态。
 * @property viewState 当前列表渲染状态。
 * @property refresh 是否按刷新合并语义处理首批数据。
 */
class DynamicPageLoader(
    private val repository: RemoteCalls,
    private val page: Int,
    private val type: Int,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val keywordState: MutableState<String>,
    private val viewState: ListScreenState,
    private val refresh: Boolean
) {
    /**
     * 加载当前动态页并把结果写入 Compose 运行时列表状态。
     *
     * @return 本方法没有返回值，分页结果和错误信息通过可变运行时状态回填。
     */
    suspend fun load() {
        // Indexes 0 to 3 pick a named tab, and any other index, including a negative one, falls
        // back to the first.
        val postType = when (type) {
            0 -> "recommend"
            1 -> "anime"
            2 -> "ai"
            3 -> "topic"
            else -> "recommend"
        }
        // A blank or whitespace-only keyword becomes null, so no topic filter is sent.
        val currentSearch = keywordState.value.takeIf(String::isNotBlank)
        val result = runCatching {
            repository.feedListDefault(
                page = page,
                size = 20,
                tab = postType,
                deviceId = deviceId,
                token = account.token,
                topic = currentSearch
            )
        }
        // With refresh set, existing items come first and distinctBy keeps the earlier copy of
        // each id. For example, old ids [1,2] plus new [2,3] give [1,2,3]. Without refresh the
        // response alone becomes the list.
        result.onSuccess { dto ->
            val loadedItems = if (refresh) {
                (viewState.items.value + dto.items).distinctBy { it.id }
            } else {
                dto.items
            }
            viewState.items.value = loadedItems
            viewState.page.intValue = dto.page
            viewState.hasMore.value = dto.hasMore
            viewState.markLoaded(true)
        }.onFailure { error ->
            if (error !is CancellationException) {
                viewState.errorMessage.value = error.toUserMessage("\u52a8\u6001\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5")
                viewState.markLoaded(true)
            }
        }
        // Runs after either branch. A cancellation is neither rethrown nor reported, so it also
        // ends here with both flags cleared.
        viewState.isLoading.value = false
        viewState.isLoadingMore.value = false
    }

}
