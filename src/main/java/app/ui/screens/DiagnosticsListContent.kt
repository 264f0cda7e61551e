/*
 * Fills a lazy list with one summary header followed by one row per diagnostic result. The header
 * gets the shared states, counts, repository and coroutine scope, while each row gets only its own
 * entry.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.lantator.remote.RemoteCalls
import kotlinx.coroutines.CoroutineScope

class DiagnosticsListContent(
    val checking: MutableState<Boolean>,
    val scope: CoroutineScope,
    val account: LocalAccountState,
    val deviceId: String,
    val lastCheckTime: MutableState<String>,
    val results: MutableState<List<DiagnosticItem>>,
    val repository: RemoteCalls,
    val passCount: Int,
    val failCount: Int,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // The header has a fixed key, so it keeps its identity across recompositions.
        listScope.item(
            key = "diagnostics_summary",
            content =
                {
                    DiagnosticsHeaderItem(
                        checking,
                        account,
                        deviceId,
                        lastCheckTime,
                        results,
                        passCount,
                        failCount,
                        repository,
                        scope,
                    )
                },
        )
        // The list is read once so the count, key lookup, type lookup and row content all index
        // the same list, even if results changes.
        val entries = results.value
        // Rows are keyed by entry id, so ids must be distinct within the list because lazy lists
        // reject duplicate keys. Every row shares one content type, so row compositions can be
        // reused.
        listScope.items(
            entries.size,
            { entries[it].id },
            { "diagnostic_item" },
            { DiagnosticResultRow(entries[it]) },
        )
    }
}
