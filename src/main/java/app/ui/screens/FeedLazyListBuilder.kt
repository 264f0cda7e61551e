/*
 * Acts as the content lambda for a lazy list. When invoked on a LazyListScope, it reads the
 * current detail-visibility flag and wraps the detail and menu MutableStates in StateUpdateAction
 * objects. It then forwards these, along with its constructor values and callbacks, to
 * playerIntroContent on that scope. Being a Function1, an instance can be passed wherever a
 * LazyListScope.() -> Unit is expected.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.brivivex.shop.jy.data.remote.EpisodeDto

class FeedLazyListBuilder(
    private val feedState: PlayerPageState,
    private val onTabSelected: (EpisodeDto) -> Unit,
    private val onItemSelected: (AnimeCardUi) -> Unit,
    private val items: List<AnimeCardUi>,
    private val itemsLoading: Boolean,
    private val secondExpanded: Boolean,
    private val firstExpanded: Boolean,
    private val firstIndex: Int,
    private val secondIndex: Int,
    private val onRetry: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onLoadMore: () -> Unit,
    private val onDismiss: () -> Unit,
    private val showNotice: Boolean,
    private val noticeText: String?,
    private val onNoticeClick: () -> Unit,
    private val detailVisible: MutableState<Boolean>,
    private val menuVisible: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        // The flag goes on as a plain Boolean, so playerIntroContent sees the value as of this
        // invocation.
        val showDetail = detailVisible.value
        val setDetailVisible = StateUpdateAction(detailVisible, 11)
        val setMenuVisible = StateUpdateAction(menuVisible, 12)
        lazyListScope.run {
            playerIntroContent(
                firstIndex,
                firstExpanded,
                secondIndex,
                secondExpanded,
                feedState,
                showDetail,
                showNotice,
                noticeText,
                onNoticeClick,
                itemsLoading,
                items,
                onRefresh,
                onRetry,
                onDismiss,
                setDetailVisible,
                setMenuVisible,
                onTabSelected,
                onItemSelected
            )
        }
    }
}
