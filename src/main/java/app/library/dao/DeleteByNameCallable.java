/*
 * Runs deleteByNameStatement with episodeId bound to its only placeholder, inside one transaction,
 * returning Unit when it completes and always releasing the shared statement.
 */
package app.library.dao;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByNameCallable implements Callable<Unit> {
    /**
     * Text argument for the statement's first and only placeholder.
     */
    public final String episodeId;

    public final LibraryDaos database;

    public DeleteByNameCallable(LibraryDaos libraryDaos, String str) {
      this.database = libraryDaos;
      this.episodeId = str;
    }
    @Override
    @NonNull
    public Unit call() {
      final SupportSQLiteStatement _stmt = this.database.deleteByNameStatement.acquire();
      int _argIndex = 1;
      // Placeholders are 1-based, so index 1 is the first one; binding happens before the
      // transaction opens.
      _stmt.bindString(_argIndex, episodeId);
      try {
        this.database.database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          // Only reached after executeUpdateDelete returned; if it throws, endTransaction rolls
          // back instead. The number of rows removed is not returned.
          this.database.database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          this.database.database.endTransaction();
        }
      } finally {
        this.database.deleteByNameStatement.release(_stmt);
      }
    }
  }
