package app.ui.screens

/** Forwards a callback value to [repository]; [kind] selects which action runs. */
class CallbackAdapter(
    private val repository: SyncRepository,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * value is cast without a check, so a value of the wrong type for the kind throws
     * ClassCastException. Kinds 0 and 3 both remove a favorite; 1 and any other kind remove a
     * history item.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val intValue = value as Int
                repository.removeFavorite(intValue)
            }
            1 -> {
                val s = value as String
                repository.removeHistoryItem(s)
            }
            2 -> {
                val intValue = value as Int
                // Ids of zero or below are ignored, so no like is toggled.
                if (intValue > 0) {
                    // Falls back to a generated entry when the id is not among the current likes.
                    val like = repository.likes.value.firstOrNull { it.animeId == intValue }
                    repository.toggleLike(like?.anime ?: placeholderAnime(intValue))
                }
            }
            3 -> {
                val intValue = value as Int
                repository.removeFavorite(intValue)
            }
            else -> {
                val s = value as String
                repository.removeHistoryItem(s)
            }
        }
    }
}
