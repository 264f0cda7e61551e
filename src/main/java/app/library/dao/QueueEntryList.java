/*
 * Maps every row of the library_delete_queue query into a LibraryDeleteQueueEntity, keeping the
 * newest-first order the query sets. LibraryDaos.observePendingDeletes passes it to a Room flow
 * that re-runs call after each change to that table, so call closes only the cursor and the query
 * is released in finalize.
 */
package app.library.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QueueEntryList implements Callable<List<LibraryDeleteQueueEntity>> {
  public final RoomSQLiteQuery query;

  public final LibraryDaos daos;

  public QueueEntryList(final LibraryDaos daos, final RoomSQLiteQuery query) {
    this.daos = daos;
    this.query = query;
  }

  @Override
  public final void finalize() {
    // Releases the query once this callable is finalized; call leaves it alone so each run can
    // reuse it.
    query.release();
  }

  @Override
  @NonNull
  public List<LibraryDeleteQueueEntity> call() {
    final Cursor cursor = DBUtil.query(daos.database, query, false, null);
    try {
      // Looked up by name once per run; a renamed column throws here rather than yielding wrong
      // fields.
      final int cursorIndexOfQueueKey = CursorUtil.getColumnIndexOrThrow(cursor, "queueKey");
      final int cursorIndexOfTargetType = CursorUtil.getColumnIndexOrThrow(cursor, "targetType");
      final int cursorIndexOfTargetId = CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
      final int cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
      final List<LibraryDeleteQueueEntity> result = new ArrayList<LibraryDeleteQueueEntity>(cursor.getCount());
      while (cursor.moveToNext()) {
        final LibraryDeleteQueueEntity _item;
        final String _tmpQueueKey;
        _tmpQueueKey = cursor.getString(cursorIndexOfQueueKey);
        final String _tmpTargetType;
        _tmpTargetType = cursor.getString(cursorIndexOfTargetType);
        final String _tmpTargetId;
        _tmpTargetId = cursor.getString(cursorIndexOfTargetId);
        final long _tmpCreatedAt;
        _tmpCreatedAt = cursor.getLong(cursorIndexOfCreatedAt);
        _item = new LibraryDeleteQueueEntity(_tmpQueueKey,_tmpTargetType,_tmpTargetId,_tmpCreatedAt);
        result.add(_item);
      }
      return result;
    } finally {
      cursor.close();
    }
  }
}
