/*
 * Switches the filter to "all" when a non-local review's status is "deleted".
 */
package app.ui.screens

class ReviewDeletedHandler(
    private val isLocal: Boolean,
    private val status: String,
    private val onFilterCleared: (String?) -> Unit
) {
    operator fun invoke() {
        if (!isLocal && status == "deleted") onFilterCleared("all")
    }
}
