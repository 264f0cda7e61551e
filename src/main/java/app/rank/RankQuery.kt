package app.rank

/**
 * Only period is required; typeId and parentTypeName default to null.
 */
data class RankQuery(
    val period: String,
    val typeId: Int? = null,
    val parentTypeName: String? = null,
)
