/*
 * Runs a prepared Room query and maps each result row into an AnimeReactionEntity, returning the
 * rows as a list in cursor order. The caller supplies the LibraryDaos, whose database field is the
 * Room database queried, and the RoomSQLiteQuery. call() only reads that query and finalize()
 * hands it back with release(). Each call opens and closes its own cursor, so one instance can be
 * called more than once until it is finalized. Columns are looked up by name, so the query must
 * select every column read below.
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

public final class AnimeReactionQueryCallable implements Callable<List<AnimeReactionEntity>> {
    /**
     * Executed on every call and never changed here; it is released only in finalize(), not after
     * call().
     */
    public final RoomSQLiteQuery statement;

    public final LibraryDaos database;

    public AnimeReactionQueryCallable(LibraryDaos libraryDaos, RoomSQLiteQuery roomSQLiteQuery) {
      this.database = libraryDaos;
      this.statement = roomSQLiteQuery;
    }
    @Override
    @NonNull
    public List<AnimeReactionEntity> call() {
      // A fresh cursor per call; the finally block closes it whether mapping completes or a column
      // lookup throws part way.
      final Cursor _cursor = DBUtil.query(this.database.database, statement, false, null);
      try {
        // All indices are resolved by name once, before any row is read. getColumnIndexOrThrow
        // throws if the query did not select that column, so a projection without, for example,
        // syncStatus fails the whole call rather than returning partial rows.
        final int _cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(_cursor, "animeId");
        final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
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
        final int _cursorIndexOfLocalUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "localUpdatedAt");
        final int _cursorIndexOfSyncStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "syncStatus");
        // Sized to the row count; when the query matches nothing the loop never runs and an empty
        // list, not null, is returned.
        final List<AnimeReactionEntity> _result = new ArrayList<AnimeReactionEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final AnimeReactionEntity _item;
          final int _tmpAnimeId;
          _tmpAnimeId = _cursor.getInt(_cursorIndexOfAnimeId);
          final boolean _tmpLiked;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfLiked);
          // liked is kept as an integer flag: 0 gives false and any other value, 1 or even 2,
          // gives true, which matches the 1/0 that MultiEntityInsertAdapter writes for this table.
          _tmpLiked = _tmp != 0;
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
          // imageRes is the only column checked with isNull, so a SQL NULL becomes a Java null
          // instead of a number and stays distinct from a stored 0.
          if (_cursor.isNull(_cursorIndexOfImageRes)) {
            _tmpImageRes = null;
          } else {
            _tmpImageRes = _cursor.getInt(_cursorIndexOfImageRes);
          }
          final int _tmpHits;
          _tmpHits = _cursor.getInt(_cursorIndexOfHits);
          final long _tmpLocalUpdatedAt;
          _tmpLocalUpdatedAt = _cursor.getLong(_cursorIndexOfLocalUpdatedAt);
          final int _tmpSyncStatus;
          _tmpSyncStatus = _cursor.getInt(_cursorIndexOfSyncStatus);
          // Arguments are positional: swapping two of the same type, such as colorStart and
          // colorEnd or title and subtitle, would still compile but put values in the wrong
          // fields.
          _item = new AnimeReactionEntity(_tmpAnimeId,_tmpLiked,_tmpTitle,_tmpSubtitle,_tmpPosterText,_tmpUpdateText,_tmpScoreText,_tmpRank,_tmpColorStart,_tmpColorEnd,_tmpImageUrl,_tmpImageRes,_tmpHits,_tmpLocalUpdatedAt,_tmpSyncStatus);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
      }
    }

    @Override
    public final void finalize() {
      // Returns the query to Room's shared pool once this callable is collected, so the query
      // object must not be kept or run anywhere else after that.
      statement.release();
    }
  }
