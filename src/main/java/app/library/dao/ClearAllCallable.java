/*
 * Runs the LibraryDaos clearAllStatement once inside its own transaction and gives the shared
 * statement back to its owner in every case.
 */
package app.library.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

/**
 * Runs an argument-free statement inside one transaction and returns Unit.INSTANCE on
 * success.
 */
public final class ClearAllCallable implements Callable<Unit> {
    public final LibraryDaos database;

    public ClearAllCallable(LibraryDaos libraryDaos) {
      this.database = libraryDaos;
    }
    @Override
    @NonNull
    public Unit call() {
      // Acquired before the transaction and released in the outer finally, so it returns to its
      // owner even if beginTransaction throws.
      final SupportSQLiteStatement _stmt = this.database.clearAllStatement.acquire();
      try {
        this.database.database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Reached only when the update did not throw; otherwise endTransaction runs without this
          // mark and rolls the change back. The affected-row count is ignored.
          this.database.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          this.database.database.endTransaction();
        }
      } finally {
        this.database.clearAllStatement.release(_stmt);
      }
    }
  }
