/*
 * Holds a deletion record with its target type, target id and creation time; @JvmField exposes
 * createdAt to Java as a plain field.
 */
package app.ui.screens

data class LibraryDeleteRecord(
    val targetType: String,
    val targetId: String,
    @JvmField
    val createdAt: Long
)
