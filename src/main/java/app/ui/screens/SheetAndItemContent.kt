/*
 * Holds untyped values that two composables read in different shapes. SheetContent casts
 * contentData to a list, contentState to a map and contextOrCallback to a callback. ItemContent
 * casts them to mutable states and a Context. Each composable fits only an instance built with
 * matching values, and a mismatch fails with ClassCastException.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.compose.Function1Adapter

class SheetAndItemContent(
    private val variant: Int,
    private val visibleState: MutableState<Boolean>,
    private val contentData: Any?,
    private val contentState: Any?,
    private val contextOrCallback: Any?
) {
    @Composable
    fun ColumnScope.SheetContent() {
        val visible = visibleState
        val onDismiss = remember(visible) { { visible.value = false } }
        // Selecting hides the sheet before forwarding the value. The remember keys keep both
        // lambdas stable until visibleState or the callback changes.
        val onSelect: (Any) -> Unit = remember(visible, contextOrCallback) { { value -> visible.value = false; (contextOrCallback as (Any?) -> Unit).invoke(value) } }
        val sheetItems = contentData as List<Any?>
        val sheetValues = contentState as  Map<String, Any?>
        OptionsSheetContent(sheetItems, sheetValues, onDismiss, onSelect)
    }

    @Composable
    fun LazyItemScope.ItemContent() {
        val st = contentState as MutableState<List<Any?>>
        val selectedTabIndex = st.value
        val loadState = visibleState
        val queryState = contentData as MutableState<Any?>
        val context = contextOrCallback as Context
        // These handlers are rebuilt only when their keyed states or the context change.
        val onQuery = remember(loadState, queryState, st, context) { QueryAction(context, loadState, queryState, st) }
        val onFilter = remember(st, context) { Function1Adapter(6, context, st) }
        val onReset = remember(st, context) { ResetAction(context, st, 1) }
        SearchListSection(selectedTabIndex, onQuery, onFilter, onReset)
    }
}
