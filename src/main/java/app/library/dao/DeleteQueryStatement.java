/*
 * Supplies the SQL for Room shared statements. One class serves every delete, and the id given to
 * the constructor picks which DELETE the statement compiles.
 */
package app.library.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteQueryStatement extends SharedSQLiteStatement {
    public final int id;

    public DeleteQueryStatement(final RoomDatabase db, int id) {
        super(db);
        this.id = id;
    }

    @Override
    public final String createQuery() {
        // Ids 1 to 5 each carry one placeholder at index 1. Id 0 empties the queue table, and any
        // other id, such as 6 or -1, empties all of watch_history.
        switch (id) {
            case 0: return "DELETE FROM library_delete_queue";
            case 1: return "DELETE FROM library_delete_queue WHERE queueKey = ?";
            case 2: return "DELETE FROM offline_cache_task WHERE episodeId = ?";
            case 3: return "DELETE FROM follow_anime WHERE animeId = ?";
            case 4: return "DELETE FROM watch_history WHERE episodeId = ?";
            case 5: return "DELETE FROM watch_history WHERE animeId = ?";
            default: return "DELETE FROM watch_history";
        }
    }
}
