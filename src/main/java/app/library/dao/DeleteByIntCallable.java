/*
 * Runs deleteByIntStatement with rowId bound as its only argument, inside one transaction, and
 * returns the shared statement to its owner on every path.
 */
package app.library.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByIntCallable implements Callable<Unit> {
    /**
     * Bound to the statement's single placeholder on each call.
     */
    public final int rowId;

    public final LibraryDaos database;

    public DeleteByIntCallable(LibraryDaos libraryDaos, int i) {
      this.database = libraryDaos;
      this.rowId = i;
    }
    @Override
    @NonNull
    public Unit call() {
      final SupportSQLiteStatement _stmt = this.database.deleteByIntStatement.acquire();
      int _argIndex = 1;
      // Bound before the transaction starts; the int widens to a long, so any value, negatives
      // included, is passed through unchanged.
      _stmt.bindLong(_argIndex, rowId);
      try {
        this.database.database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Commit mark set only after the statement ran; a throw skips it and endTransaction
          // rolls back. Matching zero rows is not treated as an error.
          this.database.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          this.database.database.endTransaction();
        }
      } finally {
        this.database.deleteByIntStatement.release(_stmt);
      }
    }
  }
