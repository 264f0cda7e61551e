/*
 * Renders one community post row of a lazy list. It takes the post at the given index, builds or
 * reuses its open, like, collect and menu callbacks through the composer's remembered slots, and
 * hands them with the post to CommunityPostCard. Each callback sits in its own replace group and
 * is rebuilt only when a value it captures reports a change, so unchanged rows keep the same
 * callback instances. The expanded, loading and menu states belong to the caller, and only the
 * open callback receives the coroutine scope and RemoteCalls.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.lantator.remote.RemoteCalls
import com.brivivex.shop.jy.data.remote.FeedPostDto
import kotlinx.coroutines.CoroutineScope

/** 社区帖子列表：列表项 composable lambda。 */
class PostListItemContent(
    val posts: List<FeedPostDto>,
    val session: LocalAccountState,
    val sourceId: String,
    val expandedState: MutableState<Boolean>,
    val loadingState: MutableState<Boolean>,
    val actions: CoroutineScope,
    val onSelect: (FeedPostDto) -> Unit,
    val onRetry: (FeedPostDto) -> Unit,
    val menuState: MutableState<Boolean>,
    val paging: RemoteCalls,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(
        scope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Bits 1 and 2 describe scope and bits 4 and 5 describe index. When the caller leaves a
        // slot at 0, the composer is asked, and 4 or 2 (32 or 16 for index) is recorded as changed
        // or same.
        var changed2 = changed
        if ((changed and 6) == 0) {
            changed2 =
                changed or if (composer.changed(scope)) {
                    4
                } else {
                    2
                }
        }
        if ((changed and 48) == 0) {
            changed2 =
                changed2 or if (composer.changed(index)) {
                    32
                } else {
                    16
                }
        }
        // Masked with 147, the value equals 146 only when scope and index read as same, bit 128 is
        // set and bit 0 is clear. For example, changed 0 with both inputs the same gives 18, not
        // 146, so the body runs.
        if ((changed2 and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -632812321,
                changed2,
                -1,
                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)",
            )
        }
        // posts must hold more than index entries, or this lookup throws.
        val post = posts[index]
        // This outer group closes after CommunityPostCard. The inner groups must keep their order
        // because remembered values are matched by position.
        composer.startReplaceGroup(2108059221)
        composer.startReplaceGroup(-209088178)
        // Using or instead of || makes every changed() call run each time, so the composer reads
        // the same number of slots on every pass.
        val openInvalid = composer.changed(expandedState) or
            composer.changed(loadingState) or
            composer.changedInstance(actions) or
            composer.changed(sourceId) or
            composer.changed(session) or
            composer.changed(post)
        var rememberedValue = composer.rememberedValue()
        if (openInvalid || rememberedValue == Composer.Empty) {
            val openAction =
                ActionHandler(
                    post,
                    actions,
                    expandedState,
                    loadingState,
                    paging,
                    sourceId,
                    session,
                    1,
                )
            composer.updateRememberedValue(openAction)
            rememberedValue = openAction
        }
        val onOpen = rememberedValue as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-209086446)
        // The like and collect callbacks watch the same three inputs and differ only in the last
        // argument given to FeedPostClickAction.
        val likeInvalid = composer.changed(post) or composer.changed(onSelect) or composer.changed(expandedState)
        var rememberedValue1 = composer.rememberedValue()
        if (likeInvalid || rememberedValue1 == Composer.Empty) {
            rememberedValue1 = FeedPostClickAction(post, onSelect, expandedState, 0)
            composer.updateRememberedValue(rememberedValue1)
        }
        val onLike = rememberedValue1 as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-209081520)
        val collectInvalid = composer.changed(post) or composer.changed(onSelect) or composer.changed(expandedState)
        var rememberedValue2 = composer.rememberedValue()
        if (collectInvalid || rememberedValue2 == Composer.Empty) {
            rememberedValue2 = FeedPostClickAction(post, onSelect, expandedState, 1)
            composer.updateRememberedValue(rememberedValue2)
        }
        val onCollect = rememberedValue2 as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-209075218)
        val menuInvalid = composer.changed(menuState) or composer.changed(post)
        var rememberedValue3 = composer.rememberedValue()
        if (menuInvalid || rememberedValue3 == Composer.Empty) {
            rememberedValue3 = CallbackRunner(3, post, menuState)
            composer.updateRememberedValue(rememberedValue3)
        }
        val onMenuChange = rememberedValue3 as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-209073540)
        var rememberedValue4 = composer.rememberedValue()
        // No inputs are checked, so EmptyAction is stored on the first composition and reused
        // afterwards.
        if (rememberedValue4 == Composer.Empty) {
            rememberedValue4 = EmptyAction
            composer.updateRememberedValue(rememberedValue4)
        }
        val onDismissMenu = rememberedValue4 as () -> Unit
        composer.endReplaceGroup()
        composer.startReplaceGroup(-209072065)
        // Status content is built only for posts whose status is not 1. Otherwise null is passed
        // and the card gets no status slot.
        val status: ComposableLambda? =
            if (post.status != 1) {
                rememberComposableLambda(
                    -1905987058,
                    true,
                    FeedActionHandler2(post, 0),
                    composer,
                    54,
                )
            } else {
                null
            }
        composer.endReplaceGroup()
        CommunityPostCard(
            post,
            session,
            sourceId,
            onOpen,
            onLike,
            onCollect,
            onRetry,
            onMenuChange,
            onDismissMenu,
            status,
            composer,
            0x6000000,
            0,
        )
        composer.endReplaceGroup()
        // This ends the trace section only when tracing is active, matching the start call above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
