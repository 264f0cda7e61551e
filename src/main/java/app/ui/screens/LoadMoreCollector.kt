/*
 * Filters scroll reports of (last visible index, total count) and passes one downstream only when
 * it is within four rows of the end and the state allows another page load. For example, with a
 * total of 20, indexes 16 to 19 pass and 15 does not.
 */
package app.ui.screens

import kotlinx.coroutines.flow.FlowCollector

// 滚动到接近底部时自动加载更多
class LoadMoreCollector(
    val downstream: FlowCollector<Pair<Int, Int>>,
    val state: ListScreenState,
    val mode: Int,
) : FlowCollector<Pair<Int, Int>> {

    override suspend fun emit(value: Pair<Int, Int>) {
        val (lastVisible, total) = value
        if (total <= 0) return
        if (lastVisible >= total - 4 && state.hasMore.value && !state.isLoading.value && !state.isLoadingMore.value) {
            downstream.emit(value)
        }
    }
}
