/*
 * Suspends while the sync repository migrates legacy data on execute.
 */
package app.ui.screens

class SuspendTaskRunner(
    private val repository: SyncRepository,
) {
    suspend fun execute() {
        repository.migrateLegacyData()
    }
}
