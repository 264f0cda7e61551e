/*
 * Holds one anime reaction record as an immutable value, with each property exposed as a plain
 * Java field.
 */
package app.library.dao

/**
 * Data class equality and copy cover all fields; imageRes alone may be null.
 */
data class AnimeReactionEntity(
    @JvmField
    val animeId: Int,
    @JvmField
    val liked: Boolean,
    @JvmField
    val title: String,
    @JvmField
    val subtitle: String,
    @JvmField
    val posterText: String,
    @JvmField
    val updateText: String,
    @JvmField
    val scoreText: String,
    @JvmField
    val rank: Int,
    @JvmField
    val colorStart: Long,
    @JvmField
    val colorEnd: Long,
    @JvmField
    val imageUrl: String,
    @JvmField
    val imageRes: Int?,
    @JvmField
    val hits: Int,
    @JvmField
    val localUpdatedAt: Long,
    @JvmField
    val syncStatus: Int,
)
