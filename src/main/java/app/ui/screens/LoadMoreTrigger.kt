/*
 * Filters (position, total) pairs and forwards one downstream only when the position is near the
 * end of the loaded items and loading is allowed and idle.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

// 加载更多触发器（滚动到底部加载下一页）
class LoadMoreTrigger(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Pair<Int, Int>>,
    private val canLoad: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val isLoadingMore: MutableState<Boolean>,
    private val kind: Int
) : kotlinx.coroutines.flow.FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        // 只有滚动到距已加载末尾不足 4 项时才继续
        val scrollValue = (value.first as Number).toInt()
        val totalValue = (value.second as Number).toInt()
        // With a total of 20, positions 16 and above qualify. A total of 0 never triggers.
        val shouldLoad =
            totalValue > 0 && scrollValue >= totalValue - 4

        // The flags are read at emit time, so a pair arriving during a load is dropped, not
        // queued.
        val shouldTriggerLoad = shouldLoad &&
            canLoad.value &&
            !isLoading.value &&
            !isLoadingMore.value

        if (shouldTriggerLoad) downstream.emit(value)
    }
}
