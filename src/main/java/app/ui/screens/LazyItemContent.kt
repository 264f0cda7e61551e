/*
 * Supplies one lazy list item that shows a community empty-state viewport with the given padding.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda

internal class LazyItemContent(
    private val padding: Float,
    private val model: LocalAccountState,
    private val expanded: MutableState<Boolean>,
    private val onClick: () -> Unit,
    private val counter: MutableIntState
) {
    /**
     * The item scope is not used; the content is an EmptyStateContent over the model, expanded
     * flag, click callback and counter, remembered as a composable lambda.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) = CommunityEmptyViewport(padding,
        rememberComposableLambda(348586723, true, EmptyStateContent(model, expanded, onClick, counter)) as @Composable () -> Unit
    )
}
