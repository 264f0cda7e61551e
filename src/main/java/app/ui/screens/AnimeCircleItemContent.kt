/*
 * Serves as the content of a lazy list item: it renders a CommunityEmptyViewport with the given
 * spacing and hands it a remembered inner lambda built from the account state, the expanded flag
 * and the click callback. Trace start and end events wrap the render only while tracing is on.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class AnimeCircleItemContent(
    val spacing: Float,
    val settings: LocalAccountState,
    val expandedState: MutableState<Boolean>,
    val onClick: () -> Unit,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, intValue: Int) {
        // Skips only when the masked flag bits read exactly 16 and the composer allows skipping;
        // for example, 16 masks to 16 and may skip, while 17 masks to 17 and always renders.
        if ((intValue and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1377919996, intValue, -1, "com.brivivex.shop.jy.CommunityAnimeCircleScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (AppScreens.kt:5088)")
            }
            val body: @Composable () -> Unit = { CommunityEmptyViewport(spacing, rememberComposableLambda(144225348, true, EmptyDiscussionLambda(settings, expandedState, onClick)) as @Composable () -> Unit) }
            (body as (Composer, Int) -> Unit)(composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
