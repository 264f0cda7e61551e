package app.player

/**
 * The bound is strict: an entry exactly 1_800_000 ms old is kept.
 */
class ExpiredEntryPredicate(
    private val nowMillis: Long
) : (Map.Entry<String, Long>) -> Boolean {
    // Entries older than 30 minutes are expired
    override fun invoke(entry: Map.Entry<String, Long>): Boolean =
        nowMillis - entry.value > 1_800_000L
}
