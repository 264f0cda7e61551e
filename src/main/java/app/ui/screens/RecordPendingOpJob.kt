package app.ui.screens

@Suppress("FunctionName")
private suspend fun RecordPendingOpJob(repository: SyncRepository, record: LibraryDeleteRecord) {
    // The id is "targetType:targetId", so targetType "post" with targetId 7 gives "post:7".
    repository.dao.insertDeleteQueue(
        LibraryDeleteQueueEntity(
            id = "${record.targetType}:${record.targetId}",
            targetType = record.targetType,
            targetId = record.targetId,
            requestedAt = record.createdAt
        )
    )
}
