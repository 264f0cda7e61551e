package app.ui.screens

class SuspendTaskRunner(
    private val taskRunner: SyncRepository,
) {
    /**
     * Suspends until migration returns; any exception passes to the caller.
     */
    suspend fun execute() {
        taskRunner.migrateLegacyData()
    }
}
