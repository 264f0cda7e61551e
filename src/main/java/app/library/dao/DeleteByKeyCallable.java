/*
 * Deletes the rows that match one string key, as a Callable that returns Kotlin's Unit. It uses
 * the DAO's shared history-delete statement inside a database transaction.
 */
package app.library.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByKeyCallable implements Callable<Unit> {
    public final String episodeId;
    public final LibraryDaos dao;

    public DeleteByKeyCallable(final LibraryDaos libraryDaos, final String episodeId) {
        this.dao = libraryDaos;
        this.episodeId = episodeId;
    }

    @NonNull
    @Override
    public Unit call() {
        final SupportSQLiteStatement _stmt = this.dao.__preparedStmtOfDeleteHistoryByKey.acquire();
        // The key fills the statement's first placeholder. The release in the outer finally
        // returns the statement to its shared holder whether the delete commits or throws.
        _stmt.bindString(1, this.episodeId);
        try {
            this.dao.__db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            this.dao.__preparedStmtOfDeleteHistoryByKey.release(_stmt);
        }
    }
}
