/*
 * Runs a prepared Room query and maps each row into a WatchHistoryEntity, returning the rows in
 * cursor order. LibraryDaos supplies the Room database, and the RoomSQLiteQuery it pairs with is
 * read by every call() and released only in finalize(). Each call opens and closes its own cursor,
 * so the callable can run more than once. The nineteen columns read here by name are the same
 * nineteen the watch_history insert in MultiEntityInsertAdapter writes, so a column added on one
 * side must be added on the other.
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

public final class WatchHistoryQueryCallable implements Callable<List<WatchHistoryEntity>> {
    /**
     * Run again by each call() without change; released only when this object is finalized.
     */
    public final RoomSQLiteQuery statement;

    public final LibraryDaos database;

    public WatchHistoryQueryCallable(LibraryDaos libraryDaos, RoomSQLiteQuery roomSQLiteQuery) {
      this.database = libraryDaos;
      this.statement = roomSQLiteQuery;
    }
    @Override
    @NonNull
    public List<WatchHistoryEntity> call() {
      // One cursor per call; the finally block closes it even if a lookup or read throws part way.
      final Cursor _cursor = DBUtil.query(this.database.database, statement, false, null);
      try {
        // All nineteen indices are looked up before reading any row; if the query did not select
        // one of them, such as positionMs, getColumnIndexOrThrow throws and no list is returned.
        final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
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
        final int _cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeTitle");
        final int _cursorIndexOfPositionMs = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMs");
        final int _cursorIndexOfDurationMs = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMs");
        final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
        final int _cursorIndexOfLocalUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedAt");
        final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
        // Initial capacity is the row count; a query matching nothing returns an empty list rather
        // than null.
        final List<WatchHistoryEntity> _result = new ArrayList<WatchHistoryEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final WatchHistoryEntity _item;
          final String _tmpEpisodeId;
          // episodeId is read as text, unlike animeId on the next step, which is read as an int.
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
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
          // The only column with an isNull check: a NULL imageRes stays a Java null instead of
          // being read as a number, so it stays distinguishable from a stored 0.
          if (_cursor.isNull(_cursorIndexOfImageRes)) {
            _tmpImageRes = null;
          } else {
            _tmpImageRes = _cursor.getInt(_cursorIndexOfImageRes);
          }
          final int _tmpHits;
          _tmpHits = _cursor.getInt(_cursorIndexOfHits);
          final String _tmpEpisodeTitle;
          _tmpEpisodeTitle = _cursor.getString(_cursorIndexOfEpisodeTitle);
          final long _tmpPositionMs;
          // positionMs and durationMs are read as separate longs; nothing here checks that the
          // position lies within the duration.
          _tmpPositionMs = _cursor.getLong(_cursorIndexOfPositionMs);
          final long _tmpDurationMs;
          _tmpDurationMs = _cursor.getLong(_cursorIndexOfDurationMs);
          final long _tmpUpdatedAt;
          // updatedAt and localUpdatedAt are separate columns and are read and passed on
          // independently.
          _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
          final long _tmpLocalUpdatedAt;
          _tmpLocalUpdatedAt = _cursor.getLong(_cursorIndexOfLocalUpdatedAt);
          final int _tmpSyncStatus;
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
          // Positional arguments: swapping same-typed neighbours such as positionMs and
          // durationMs, or updatedAt and localUpdatedAt, would compile but put values in the wrong
          // fields.
          _item = new WatchHistoryEntity(_tmpEpisodeId,_tmpAnimeId,_tmpTitle,_tmpSubtitle,_tmpPosterText,_tmpUpdateText,_tmpScoreText,_tmpRank,_tmpColorStart,_tmpColorEnd,_tmpImageUrl,_tmpImageRes,_tmpHits,_tmpEpisodeTitle,_tmpPositionMs,_tmpDurationMs,_tmpUpdatedAt,_tmpLocalUpdatedAt,_tmpSyncStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
      }
    }

    @Override
    public final void finalize() {
      // Returns the query to Room's shared pool once the callable is collected, so it must not be
      // run or kept anywhere else after that.
      statement.release();
    }
  }
