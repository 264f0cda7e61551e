/*
 * Reads one integer, the first column of the first row, from a query run once; an empty result
 * counts as 0, and the finally block closes the cursor and releases the query so the instance is
 * not reused.
 */
package app.library.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ItemCountQuery implements Callable<Integer> {
  public final RoomSQLiteQuery query;

  public final LibraryDaos daos;

  public ItemCountQuery(final LibraryDaos daos, final RoomSQLiteQuery query) {
    this.daos = daos;
    this.query = query;
  }

  @Override
  @NonNull
  public Integer call() {
    final Cursor cursor = DBUtil.query(daos.database, query, false, null);
    try {
      final Integer _result;
      if (cursor.moveToFirst()) {
        _result = cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      cursor.close();
      query.release();
    }
  }
}
