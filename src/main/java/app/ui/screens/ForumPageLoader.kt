/*
 * Loads one page of forum posts for the current anime circle and writes the result into a
 * ListScreenState. The request always uses the anime post type and the circle's anime id. On
 * success the list is replaced or merged by id, and page, hasMore and the loaded mark are updated.
 * A failure stores a user message. A cancellation clears the loading flags and is rethrown so the
 * caller's coroutine still cancels.
 */
package app.ui.screens

import app.lantator.remote.RemoteCalls
import app.monitor.toUserMessage
import kotlin.coroutines.cancellation.CancellationException

/**
 * 论坛页加载委托。
 *
 * @property repository 论坛列表刷新仓库。
 * @property page 当前请求页码。
 * @property deviceId 当前设备 ID。
 * @property account 当前本地登录状态。
 * @property circle 当前动漫圈状态。
 * @property viewState 当前列表渲染状态。
 * @property refresh 是否按刷新合并语义处理首批数据。
 */
class ForumPageLoader(
    private val repository: RemoteCalls,
    private val page: Int,
    private val deviceId: String,
    private val account: LocalAccountState,
    private val circle: CommunityAnimeCircleState,
    private val viewState: ListScreenState,
    private val refresh: Boolean
) {
    /**
     * 加载当前论坛页并在刷新时按帖子 id 合并旧数据。
     *
     * @return 本方法没有返回值，分页结果和错误信息通过可变运行时状态回填。
     */
    suspend fun load() {
        runCatching {
            repository.feedListDefault(
                page = page,
                size = 20,
                postType = "anime",
                deviceId = deviceId,
                token = account.token,
                animeId = circle.anime.id
            )
        }.onSuccess { dto ->
            val loadedItems = if (refresh) {
                (viewState.items.value + dto.items).distinctBy { it.id }
            } else {
                dto.items
            }
            // A refresh keeps existing items first and drops later duplicates by id. Otherwise the
            // response alone becomes the list.
            viewState.items.value = loadedItems
            viewState.page.intValue = dto.page
            viewState.hasMore.value = dto.hasMore
            viewState.markLoaded(true)
            viewState.isLoading.value = false
            viewState.isLoadingMore.value = false
        }.onFailure { error ->
            if (error is CancellationException) {
                viewState.isLoading.value = false
                viewState.isLoadingMore.value = false
                throw error
            }
            // This path does not call markLoaded, so the loaded mark keeps its previous value.
            viewState.errorMessage.value = error.toUserMessage(
                "\u8ba8\u8bba\u533a\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5"
            )
            viewState.isLoading.value = false
            viewState.isLoadingMore.value = false
        }
    }

}
