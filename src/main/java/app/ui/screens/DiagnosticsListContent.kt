package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

class DiagnosticsListContent(
    val expandedState: MutableState<Boolean>,
    val scope: CoroutineScope,
    val settings: LocalAccountState,
    val tag: String,
    val selectedState: MutableState<Any?>,
    val itemsState: MutableState<List<Any?>>,
    val dataSource: RemoteCalls,
    val firstIndex: Int,
    val count: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The summary row always comes first under a fixed key, so it keeps its state as the rows
        // below change. No row key may equal this string, because lazy lists reject duplicate
        // keys.
        listScope.item(
            key = "diagnostics_summary",
            content =
                composableLambdaInstance(
                    -626210651,
                    true,
                    DiagnosticsHeaderItem(
                        expandedState,
                        scope,
                        settings,
                        tag,
                        selectedState,
                        itemsState,
                        dataSource,
                        firstIndex,
                        count,
                    ),
                ),
        )
        // The list is read once so the count, key lookup, type lookup and row content all index
        // the same list, even if itemsState changes.
        val entries = itemsState.value
        val keySelector = DiagnosticsItemSelector(1)
        val typeSelector = DiagnosticsItemSelector(2)
        listScope.items(
            entries.size,
            ListIndexAdapter(11, keySelector, entries),
            ListIndexAdapter(12, typeSelector, entries),
            composableLambdaInstance(-632812321, true, DiagnosticsRowItem(entries, 0)),
        )
    }
}
