/*
 * Shows the account header inside a lazy list item. It passes the sizes of two lists and a stored
 * count to `MineHeader`, together with four callbacks. The fifth and sixth callbacks are bundled
 * with `draft` into one `ButtonCallbacks` object.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class LazyItemSection(
    private val items: List<*>,
    private val otherItems: List<*>,
    private val count: Int,
    private val draft: LocalAccountState,
    private val onFirst: () -> Unit,
    private val onSecond: () -> Unit,
    private val onThird: () -> Unit,
    private val onFourth: () -> Unit,
    private val onFifth: () -> Unit,
    private val onSixth: () -> Unit
) {
    @Composable
    private fun LazyItemScope.Content() {
        // Only the sizes are used, so the element types of these lists never matter here.
        val favoriteCount = items.size
        val followCount = otherItems.size
        // The bundle is rebuilt only when `draft`, `onFifth` or `onSixth` changes; otherwise the
        // same instance is reused across recompositions.
        val colors = remember(draft, onFifth, onSixth) {
            ButtonCallbacks(
                draft = draft,
                onFifth = onFifth,
                onSixth = onSixth
            )
        }
        MineHeader(
            favoriteCount = favoriteCount,
            followCount = followCount,
            storedCommentCount = count,
            draft = draft,
            onFirst = onFirst,
            onSecond = onSecond,
            onThird = onThird,
            onFourth = onFourth,
            onFifth = colors
        )
    }
}
