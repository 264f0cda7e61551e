package app.library.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room table keyed by animeId, so each anime has at most one row; imageRes is nullable.
 */
@Entity(tableName = "follow_anime")
data class FollowAnimeEntity(
    @PrimaryKey val animeId: Int,
    val title: String,
    val subtitle: String,
    val posterText: String,
    val updateText: String,
    val scoreText: String,
    val rank: Int,
    val colorStart: Long,
    val colorEnd: Long,
    val imageUrl: String,
    val imageRes: Int?,
    val hits: Int,
    val createdAt: Long,
    val localUpdatedAt: Long,
    val syncStatus: Int
)
