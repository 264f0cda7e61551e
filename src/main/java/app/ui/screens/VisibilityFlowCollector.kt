/*
 * Gates scroll positions before a downstream collector: each value is a Pair of last visible index
 * and total item count, and it is forwarded only under the conditions checked in emit.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class VisibilityFlowCollector(
    private val delegate: FlowCollector<Any?>,
    private val query: MutableState<String>,
    private val enabled: MutableState<Boolean>,
    private val loading: MutableState<Boolean>,
    private val ready: MutableState<Boolean>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Throws ClassCastException unless value is a Pair of two Numbers.
        val lastVisibleIndex = ((value as Pair<*, *>).first as Number).toInt()
        val totalItems = (value.second as Number).toInt()

        // Passes the value on once the last visible index is within the final four items.
        if (
            !query.value.isBlank() &&
            totalItems > 0 &&
            lastVisibleIndex >= totalItems - 4 &&
            enabled.value &&
            !loading.value &&
            !ready.value
        ) {
            this.delegate.emit(value)
        }
    }
}
