/*
 * Room row for the follow_anime table: display-ready text, two Long colours, an image URL or
 * nullable resource id, hits, timestamps and an Int sync status.
 */
package app.library.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * animeId is the primary key, so at most one row exists per id.
 */
@Entity(tableName = "follow_anime")
data class FollowAnimeEntity(
    @JvmField
    @PrimaryKey val animeId: Int,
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
    val createdAt: Long,
    @JvmField
    val localUpdatedAt: Long,
    @JvmField
    val syncStatus: Int
)
