/*
 * Keeps only the elements also in `other`, storing a fresh set: {1,2,3} with {2,4} becomes {2}.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

private class SetIntersectionUpdater(
    private val other: Set<*>,
    private val state: MutableState<Set<*>>
) {
    fun update() {
        val updated = state.value.toMutableSet()
        updated.retainAll(other)
        state.value = updated
    }
}
