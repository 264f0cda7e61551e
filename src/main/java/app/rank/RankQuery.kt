package app.rank

/**
 * Only period is required; typeId and category default to null.
 */
data class RankQuery(
    val period: String,
    val typeId: Int? = null,
    val category: String? = null,
)
