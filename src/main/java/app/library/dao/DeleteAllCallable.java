/*
 * Executes deleteAllStatement in a single transaction and always hands the statement back
 * afterwards.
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
public final class DeleteAllCallable implements Callable<Unit> {
    public final LibraryDaos database;

    public DeleteAllCallable(LibraryDaos libraryDaos) {
      this.database = libraryDaos;
    }
    @Override
    @NonNull
    public Unit call() {
      // The shared statement is taken first so that the outer finally can release it on every
      // path, including a failing beginTransaction.
      final SupportSQLiteStatement _stmt = this.database.deleteAllStatement.acquire();
      try {
        this.database.database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Without this mark endTransaction rolls back, which is what happens when
          // executeUpdateDelete throws; a delete that matches no rows still returns Unit.
          this.database.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          this.database.database.endTransaction();
        }
      } finally {
        this.database.deleteAllStatement.release(_stmt);
      }
    }
  }
