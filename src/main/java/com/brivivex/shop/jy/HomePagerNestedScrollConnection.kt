/*
 * Drives the home pager from nested horizontal scroll so that a single drag moves it by at most
 * one page. The first nonzero delta fixes startPage and targetPage from the settled page and the
 * drag direction. consumeScrollDelta then dispatches raw deltas clamped to that span. onPostFling
 * animates to whichever page the drag progress and fling velocity favour, then clears both fields.
 * Pre-scroll consumes only while the pager sits between pages, so children get the delta first
 * while it is settled.
 */
package com.brivivex.shop.jy

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class HomePagerNestedScrollConnection(
    val pagerState: PagerState,
) : NestedScrollConnection {
    /**
     * Both stay null between gestures; consumeScrollDelta sets them together and onPostFling
     * clears them together.
     */
    var startPage: Int? = null
    var targetPage: Int? = null

    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        return when {
            source != NestedScrollSource.UserInput -> Offset.Zero
            // A near-zero offset fraction means the pager is settled, so the delta is left for the
            // child to use first.
            abs(pagerState.currentPageOffsetFraction) <= 0.000001f -> Offset.Zero
            else -> Offset(consumeScrollDelta(available.x), 0f)
        }
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        // Leftover horizontal delta from a fling is aborted by throwing cancellation instead of
        // being allowed to move the pager.
        if (source == NestedScrollSource.SideEffect && available.x != 0f) {
            throw CancellationException("Home pager ignores nested horizontal fling")
        }
        if (source != NestedScrollSource.UserInput || available.x == 0f) {
            return Offset.Zero
        }
        return Offset(consumeScrollDelta(available.x), 0f)
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val start = startPage
        val target = targetPage
        if (start != null && target != null && start != target) {
            val direction = target - start
            // Target minus the pager's distance from target gives the current position in pages.
            // For example, with start 0 and target 1, halfway gives 0.5 and progress 0.5.
            val targetDistance = target - pagerState.getOffsetDistanceInPages(target)
            val progress = ((targetDistance - start) / direction).coerceIn(0f, 1f)
            // Settle on the target page when far enough along, or a bit along with a fast fling.
            val movesToTarget = if (direction > 0) available.x < -700f else available.x > 700f
            val targetPage = if (progress >= 0.32f || (progress > 0.06f && movesToTarget)) target else start
            pagerState.animateScrollToPage(targetPage)
        }
        startPage = null
        targetPage = null
        // All remaining horizontal velocity is reported as consumed, so none of it is passed on
        // further.
        return Velocity(available.x, 0f)
    }

    fun consumeScrollDelta(delta: Float): Float {
        // Nothing moves when the delta is zero or there is at most one page.
        if (delta == 0f || pagerState.pageCount <= 1) return 0f
        if (startPage == null || targetPage == null) {
            // A negative delta targets the following page. For example, settled page 2 of 5 with
            // delta -30 gives start 2 and target 3.
            val step = if (delta < 0f) 1 else -1
            val current = pagerState.settledPage.coerceIn(0, pagerState.pageCount - 1)
            val next = (current + step).coerceIn(0, pagerState.pageCount - 1)
            // On the first or last page there is no page in that direction, so nothing is consumed
            // and both fields stay null.
            if (next == current) return 0f
            startPage = current
            targetPage = next
        }
        val current = startPage ?: return 0f
        val target = targetPage ?: return 0f
        // Keep the drag between the start page and the target page.
        val lowerPage = min(current, target).toFloat()
        val upperPage = max(current, target).toFloat()
        val pageDistance = max((pagerState.layoutInfo.pageSize + pagerState.layoutInfo.pageSpacing).toFloat(), 1f)
        val targetDistance = target - pagerState.getOffsetDistanceInPages(target)
        // The pixel delta is converted to pages and the new position is clamped. For example,
        // pageDistance 1000, position 0.2 and delta -300 give 0.5, and 300 px is dispatched.
        val nextDistance = (targetDistance - delta / pageDistance).coerceIn(lowerPage, upperPage)
        val desiredOffset = (nextDistance - targetDistance) * pageDistance
        val targetOffset = -desiredOffset
        // Once the position is pinned at an end of the span, the rest of the delta is not
        // consumed.
        if (abs(targetOffset) <= 0.01f) return 0f
        // The pager scroll sign is opposite to the nested-scroll delta, so the value is negated
        // going in and coming out.
        val consumed = pagerState.dispatchRawDelta(-targetOffset)
        return -consumed
    }
}
