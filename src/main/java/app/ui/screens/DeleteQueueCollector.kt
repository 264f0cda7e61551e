/*
 * Keeps deleteQueueState in step with the DAO's delete queue, turning each entry into a
 * LibraryQueueUi that copies every field one to one.
 */
package app.ui.screens

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private fun SyncRepository.launchDeleteQueueCollection(scope: CoroutineScope) {
    // Collection runs until the scope is cancelled, and each emission replaces the whole list.
    // Calling this twice starts two collectors that write the same state.
    scope.launch {
        // Rows of library_delete_queue, oldest first.
        libraryDao.observeDeleteQueue()
            .map { queue ->
                queue.map { entry ->
                    LibraryQueueUi(
                        id = entry.id,
                        targetType = entry.targetType,
                        targetId = entry.targetId,
                        parentId = entry.parentId,
                        actionType = entry.actionType,
                        modifiedAt = entry.modifiedAt,
                        createdAt = entry.createdAt,
                        retryCount = entry.retryCount,
                        lastError = entry.lastError
                    )
                }
            }
            .collect { queue -> deleteQueueState.value = queue }
    }
}
