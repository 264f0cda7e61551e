/*
 * Watches the index of the last visible row of a lazy list and feeds it into paging logic.
 * collectFeedState builds a PageLoader that shares the page, query, keyword, loading, index and
 * item states with this class. It then collects the index flow with a VisibilityFlowCollector
 * holding the same loader and the page, query, status and loading states. The call stays suspended
 * while that collection continues.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

/**
 * 动态瀑布流状态收集 helper。
 *
 * 监听列表可见位置，并交给分页加载器和可见性收集器处理。
 *
 * @property listState 瀑布流列表状态，用于读取可见索引。
 * @property pageState 当前页码运行时状态。
 * @property queryState 当前查询键运行时状态。
 * @property statusState 当前加载状态运行时状态。
 * @property loadingState 数据正在加载状态。
 * @property indexState 当前可见索引运行时状态。
 * @property itemsState 当前已加载列表运行时状态。
 * @property repository 瀑布流请求仓库，用于分页加载。
 * @property keywordState 瀑布流搜索词状态。
 */
class FeedStateCollector(
    private val listState: LazyListState,
    private val pageState: MutableState<Int>,
    private val queryState: MutableState<String>,
    private val statusState: MutableState<String?>,
    private val loadingState: MutableState<Boolean>,
    private val indexState: MutableIntState,
    private val itemsState: MutableState<List<FeedPostDto>>,
    private val repository: RemoteCalls,
    private val keywordState: MutableState<String>
) {
    /**
     * 收集瀑布流可见状态。
     *
     * @return 本方法没有返回值，分页结果通过可变运行时状态更新。
     */
    suspend fun CoroutineScope.collectFeedState() {
        // The snapshot flow re-reads layout info whenever it changes and emits 0 when no row is
        // visible. The flow goes through A1.m.h before it is collected.
        val latestVisibleIndex = A1.m.h(snapshotFlow {
            listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
        })
        // The receiver scope is handed over as the loader's scope, so any coroutine the loader
        // launches there belongs to the caller's scope.
        val pageLoader = PageLoader(
            scope = this,
            indexState = indexState,
            loadingState = loadingState,
            itemsState = itemsState,
            repository = repository,
            pageState = pageState,
            keywordState = keywordState,
            queryState = queryState
        )
        latestVisibleIndex.collect(
            VisibilityFlowCollector(
                pageLoader = pageLoader,
                pageState = pageState,
                queryState = queryState,
                statusState = statusState,
                loadingState = loadingState
            )
        )
    }
}
