package app.library.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Keyed by queueKey, so each key holds at most one queued delete.
 */
@Entity(tableName = "library_delete_queue")
data class LibraryDeleteQueueEntity(
    @PrimaryKey val queueKey: String,
    val targetType: String,
    val targetId: String,
    val createdAt: Long
)
