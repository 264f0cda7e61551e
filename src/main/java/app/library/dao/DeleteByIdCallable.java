/*
 * Deletes the rows that match one integer id, as a Callable that returns Kotlin's Unit. It borrows
 * the DAO's shared delete statement, binds the id and runs the update inside a database
 * transaction.
 */
package app.library.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIdCallable implements Callable<Unit> {
    public final int animeId;
    public final LibraryDaos dao;

    public DeleteByIdCallable(final LibraryDaos libraryDaos, final int animeId) {
        this.dao = libraryDaos;
        this.animeId = animeId;
    }

    @NonNull
    @Override
    public Unit call() {
        final SupportSQLiteStatement _stmt = this.dao.__preparedStmtOfDeleteFollowById.acquire();
        _stmt.bindLong(1, this.animeId);
        try {
            this.dao.__db.beginTransaction();
            try {
                // If the delete throws, setTransactionSuccessful is skipped and endTransaction
                // rolls back. The outer finally still hands the statement back.
                _stmt.executeUpdateDelete();
                this.dao.__db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.__db.endTransaction();
            }
        } finally {
            this.dao.__preparedStmtOfDeleteFollowById.release(_stmt);
        }
    }
}
