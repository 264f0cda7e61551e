/*
 * Gives null for every index of a list after reading the item there; kind picks a branch, but all
 * branches do the same.
 */
package app.ui.screens

@Suppress("UNUSED_PARAMETER")
private class ListItemAccessor(private val kind: Int, private val items: kotlin.collections.List<*>) : Function1<Int, Any?> {
    // Reads the item at the index; no content type is given for it
    override fun invoke(index: Int): Any? {
        // An index outside 0 until items.size makes get throw, so a bad index throws here rather
        // than yielding null.
        when (kind) {
            0 -> {
                items[index]
                return null
            }
            1 -> {
                items[index]
                return null
            }
            2 -> {
                items[index]
                return null
            }
            3 -> {
                items[index]
                return null
            }
            4 -> {
                items[index]
                return null
            }
            5 -> {
                items[index]
                return null
            }
            6 -> {
                items[index]
                return null
            }
            7 -> {
                items[index]
                return null
            }
            else -> {
                // The else branch matches the numbered ones, so any kind value is accepted.
                items[index]
                return null
            }
        }
    }
}
