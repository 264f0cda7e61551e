/*
 * Inserts a delete-queue row copied from the record, keyed by targetType and targetId joined by a
 * colon, so records for one target share a key.
 */
package app.ui.screens

import app.library.dao.LibraryDeleteQueueEntity

@Suppress("FunctionName")
internal suspend fun RecordPendingOpJob(repository: SyncRepository, record: LibraryDeleteRecord) {
    repository.dao.insertDeleteQueue(
        LibraryDeleteQueueEntity(
            queueKey = "${record.targetType}:${record.targetId}",
            targetType = record.targetType,
            targetId = record.targetId,
            createdAt = record.createdAt
        )
    )
}
