/*
 * Runs a prepared Room query and maps each row into a FollowAnimeEntity, returning them in cursor
 * order. The LibraryDaos supplies the Room database that is queried, and the RoomSQLiteQuery
 * passed in is read on each call and released only in finalize(). Each call opens, walks and
 * closes its own cursor, so the callable can be invoked repeatedly. Columns are resolved by name,
 * so the query has to select each one used below.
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

public final class FollowAnimeQueryCallable implements Callable<List<FollowAnimeEntity>> {
    /**
     * Reused unchanged by every call; only finalize() releases it.
     */
    public final RoomSQLiteQuery statement;

    public final LibraryDaos database;

    public FollowAnimeQueryCallable(LibraryDaos libraryDaos, RoomSQLiteQuery roomSQLiteQuery) {
      this.database = libraryDaos;
      this.statement = roomSQLiteQuery;
    }
    @Override
    @NonNull
    public List<FollowAnimeEntity> call() {
      // Opened anew on each call and closed by the finally block, even when a column lookup or row
      // read throws.
      final Cursor _cursor = DBUtil.query(this.database.database, statement, false, null);
      try {
        // Resolved once per call before the loop. Any column the query did not select, for
        // instance createdAt, makes getColumnIndexOrThrow throw, so the call fails instead of
        // returning rows with missing data.
        final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
        final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
        final int _cursorIndexOfSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subtitle");
        final int _cursorIndexOfPosterText = CursorUtil.getColumnIndexOrThrow(_cursor, "posterText");
        final int _cursorIndexOfUpdateText = CursorUtil.getColumnIndexOrThrow(_cursor, "updateText");
        final int _cursorIndexOfScoreText = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreText");
        final int _cursorIndexOfRank = CursorUtil.getColumnIndexOrThrow(_cursor, "rank");
        final int _cursorIndexOfColorStart = CursorUtil.getColumnIndexOrThrow(_cursor, "colorStart");
        final int _cursorIndexOfColorEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "colorEnd");
        final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
        final int _cursorIndexOfImageRes = CursorUtil.getColumnIndexOrThrow(_cursor, "imageRes");
        final int _cursorIndexOfHits = CursorUtil.getColumnIndexOrThrow(_cursor, "hits");
        final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
        final int _cursorIndexOfLocalUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedAt");
        final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
        // Pre-sized from getCount; with no matching rows the loop is skipped and an empty list
        // comes back, never null.
        final List<FollowAnimeEntity> _result = new ArrayList<FollowAnimeEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final FollowAnimeEntity _item;
          final int _tmpAnimeId;
          _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
          final String _tmpTitle;
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
          final String _tmpSubtitle;
          _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle);
          final String _tmpPosterText;
          _tmpPosterText = _cursor.getString(_cursorIndexOfPosterText);
          final String _tmpUpdateText;
          _tmpUpdateText = _cursor.getString(_cursorIndexOfUpdateText);
          final String _tmpScoreText;
          _tmpScoreText = _cursor.getString(_cursorIndexOfScoreText);
          final int _tmpRank;
          _tmpRank = _cursor.getInt(_cursorIndexOfRank);
          final long _tmpColorStart;
          _tmpColorStart = _cursor.getLong(_cursorIndexOfColorStart);
          final long _tmpColorEnd;
          _tmpColorEnd = _cursor.getLong(_cursorIndexOfColorEnd);
          final String _tmpImageUrl;
          _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
          final Integer _tmpImageRes;
          // imageRes alone gets an isNull check, so a NULL in that column becomes a Java null
          // instead of a number, keeping it apart from a stored 0.
          if (_cursor.isNull(_cursorIndexOfImageRes)) {
            _tmpImageRes = null;
          } else {
            _tmpImageRes = _cursor.getInt(_cursorIndexOfImageRes);
          }
          final int _tmpHits;
          _tmpHits = _cursor.getInt(_cursorIndexOfHits);
          final long _tmpCreatedAt;
          // createdAt sits between hits and localUpdatedAt here, which is the same place it has in
          // the follow_anime insert column list.
          _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt);
          final long _tmpLocalUpdatedAt;
          _tmpLocalUpdatedAt = _cursor.getLong(_cursorIndexOfLocalUpdatedAt);
          final int _tmpSyncStatus;
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
          // Arguments are matched by position; two values of the same type, such as colorStart and
          // colorEnd, could be swapped without any compile error.
          _item = new FollowAnimeEntity(_tmpAnimeId,_tmpTitle,_tmpSubtitle,_tmpPosterText,_tmpUpdateText,_tmpScoreText,_tmpRank,_tmpColorStart,_tmpColorEnd,_tmpImageUrl,_tmpImageRes,_tmpHits,_tmpCreatedAt,_tmpLocalUpdatedAt,_tmpSyncStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
      }
    }

    @Override
    public final void finalize() {
      // Hands the query back to Room's shared pool when this object is collected, after which the
      // query must not be used elsewhere.
      statement.release();
    }
  }
