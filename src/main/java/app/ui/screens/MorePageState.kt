/*
 * Immutable data class bundling channelIndex, section, title and order, with equality comparing
 * all four.
 */
package app.ui.screens

data class MorePageState(
    val channelIndex: Int,
    val section: ListCategory,
    val title: String,
    val order: String
)
