/*
 * Turns one lambda object into three behaviours chosen by kind, where block, bottomMargin and the
 * argument are reinterpreted by unchecked casts for each branch. A kind that does not match the
 * types actually passed therefore fails with ClassCastException only when invoke runs. The kind 0
 * branch draws from GridRowKey and GridRowContent, and the kind 1 branch from
 * AppScreens.resolveFallbackLevel.
 */
package app.ui.screens

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composition
import androidx.compose.runtime.RecomposeScopeImpl

class GridItemLambda(
    private val context: Int,
    private val kind: Int,
    private val block: Any?,
    private val bottomMargin: Any?
) : (Any) -> Any {

    /**
     * Fixes kind to 1, so block is always a SettingsState and bottomMargin the callback that
     * receives its updated copy.
     */
    constructor(context: Int, block: SettingsState, bottomMargin: (SettingsState) -> Unit) :
        this(context, 1, block, bottomMargin)

    override fun invoke(p1: Any): Any {
        val block = this.block
        val params = this.bottomMargin
        val shape = p1
        // kind picks the behaviour: 0 builds grid rows, 1 applies a chosen quality level to
        // settings, and any other value defers to RecomposeScopeImpl.a.
        when (kind) {
            0 -> {
                // Three items per row
                (shape as LazyListScope).items(
                    count = ((block as ArrayList<*>).size + 2) / 3,
                    key = GridRowKey(block, context, 0)
                ) { rowIndex ->
                    GridRowContent(block, rowIndex, params as (Any?) -> Unit)
                }
                return Unit
            }
            1 -> {
                val level = AppScreens.resolveFallbackLevel(
                    preference = (shape as Int),
                    fallback = context
                )
                (params as (Any?) -> Unit).invoke(
                    (block as SettingsState).copy(defaultQualityEnhancement = level)
                )
                return Unit
            }
            else -> return RecomposeScopeImpl.a(
                block as RecomposeScopeImpl,
                context,
                bottomMargin as MutableObjectIntMap<Any>,
                shape as Composition
            )
        }
    }
}
