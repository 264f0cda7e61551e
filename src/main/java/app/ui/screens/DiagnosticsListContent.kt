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
    val selectedState: MutableState<String>,
    val itemsState: MutableState<List<DiagnosticItem>>,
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
                {
                    DiagnosticsHeaderItem(
                        expandedState,
                        settings,
                        tag,
                        selectedState,
                        itemsState,
                        firstIndex,
                        count,
                        dataSource,
                        scope,
                    )
                },
        )
        // The list is read once so the count, key lookup, type lookup and row content all index
        // the same list, even if itemsState changes.
        val entries = itemsState.value
        listScope.items(
            entries.size,
            { entries[it].id },
            { "diagnostic_item" },
            { DiagnosticResultRow(entries[it]) },
        )
    }
}
