/*
 * Builds the player screen's lazy list with three keyed entries in order: a title block, a sticky
 * tab header and a pager item. The class stores every value the entries need and acts as the
 * list's content lambda. When it is invoked on a LazyListScope, it forwards its stored values to
 * AppScreens.playerTitleBlock, PlayerStickyHeader and PlayerPagerItem. The header and the pager
 * item are given the same pagerState.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import kotlin.jvm.functions.Function1

/**
 * Implementing Function1<LazyListScope, Unit> lets an instance be passed wherever a LazyListScope
 * content lambda is expected; the constructor values are passed on unchanged.
 */
class PlayerLazyListContent(
    private val contentState: PlayerPageState,
    private val enabled: Boolean,
    private val itemId: Long,
    private val onBack: () -> Unit,
    private val onRefresh: () -> Unit,
    private val titleContent: (Any?, Any?, Any?) -> Unit,
    private val pagerState: PagerState,
    private val onPageChanged: (Int) -> Unit,
    private val nestedScroll: NestedScrollConnection,
    private val showHeader: MutableState<Int>,
    private val baseOffset: MutableState<Int>,
    private val onItemClick: (IntRange) -> Unit,
    private val item: (CharRange) -> Unit,
    private val selectedTab: List<String>,
    private val onShare: Boolean,
    private val onSheetStateChange: Boolean,
    private val isFullscreen: Boolean,
    private val pageCount: Int,
    private val pageIndex: Int,
    private val onNext: () -> Unit,
    private val onRetry: () -> Unit,
    private val onBack1: () -> Unit,
    private val onFullscreenChange: () -> Unit,
    private val extraEnabled: Boolean,
    private val label: String,
    private val onPlayerClick: () -> Unit,
    private val pagerData: PlayerPagerData,
    private val secondaryLabel: String,
    private val pagerOptions: PlayerPagerOptions,
    private val downloadState: (Any?) -> Unit,
    private val onEdit: () -> Unit,
    private val onBlocked: () -> Unit,
    private val onPageChange: (Any?, Any?) -> Unit,
    private val onSubmit: (Any?) -> Unit,
    private val userInfo: (Any?) -> Unit,
    private val historyState: (Any?) -> Unit,
    private val favoriteState: (Any?) -> Unit,
    private val accountState: LocalAccountState,
    private val onDismiss: () -> Unit
) : Function1<LazyListScope, Unit> {

    // Entries are added in a fixed order, and that order sets their order on screen: the title
    // first, then the tabs that pin once the title scrolls away, then the pager.
    override fun invoke(scope: LazyListScope) {
        // Each entry gets a string key so the list can match items across recompositions; keys
        // must be unique within one list, so these three must stay distinct.
        scope.item(key = "player_title") {
            AppScreens.playerTitleBlock(
                contentState,
                enabled,
                itemId,
                onBack,
                onRefresh,
                titleContent
            )
        }
        // A sticky header stays pinned at the top of the viewport while the pager item below it
        // keeps scrolling under it.
        scope.stickyHeader(key = "player_tabs") {
            PlayerStickyHeader(
                pagerState,
                onPageChanged
            )
        }
        // Arguments are passed by position, and many share a type, such as Boolean or () -> Unit;
        // swapping two of the same type would still compile but would route values to the wrong
        // parameter.
        scope.item(key = "player_pager") {
            PlayerPagerItem(
                pagerState,
                nestedScroll,
                contentState,
                showHeader,
                baseOffset,
                onItemClick,
                item,
                selectedTab,
                onShare,
                onSheetStateChange,
                isFullscreen,
                pageCount,
                pageIndex,
                onNext,
                onRetry,
                onBack1,
                onFullscreenChange,
                extraEnabled,
                label,
                onPlayerClick,
                pagerData,
                secondaryLabel,
                pagerOptions,
                downloadState,
                onEdit,
                onBlocked,
                onPageChange,
                onSubmit,
                userInfo,
                historyState,
                favoriteState,
                accountState,
                onDismiss
            )
        }
    }
}
