/*
 * Room row in library_delete_queue: a unique queueKey naming a string target type and id, plus
 * creation time.
 */
package app.library.dao

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "library_delete_queue")
data class LibraryDeleteQueueEntity(
    @JvmField
    @PrimaryKey val queueKey: String,
    @JvmField
    val targetType: String,
    @JvmField
    val targetId: String,
    @JvmField
    val createdAt: Long
)
