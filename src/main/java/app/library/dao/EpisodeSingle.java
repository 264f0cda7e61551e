/*
 * Reads at most one offline_cache_task row into an OfflineCacheTaskEntity, or yields null when the
 * query returns nothing. LibraryDaos.findByEpisodeId binds the episode id into a LIMIT 1 query and
 * runs this once through CoroutinesRoom.execute, so unlike EpisodeList it releases the query
 * itself when call ends.
 */
package app.library.dao;

import android.database.Cursor;

import androidx.annotation.Nullable;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class EpisodeSingle implements Callable<OfflineCacheTaskEntity> {
  public final RoomSQLiteQuery query;

  public final LibraryDaos daos;

  public EpisodeSingle(final LibraryDaos daos, final RoomSQLiteQuery query) {
    this.daos = daos;
    this.query = query;
  }

  @Override
  @Nullable
  public OfflineCacheTaskEntity call() {
    // Same read as EpisodeList, with no cursor copy and no cancellation signal here; the signal
    // findByEpisodeId creates goes to CoroutinesRoom.execute, not to this call.
    final Cursor cursor = DBUtil.query(daos.database, query, false, null);
    try {
      // Resolved before checking for a row, so a schema mismatch throws even when the result would
      // be empty.
      final int cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(cursor, "episodeId");
      final int cursorIndexOfAnimeId = CursorUtil.getColumnIndexOrThrow(cursor, "animeId");
      final int cursorIndexOfAnimeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "animeTitle");
      final int cursorIndexOfAnimeCoverUrl = CursorUtil.getColumnIndexOrThrow(cursor, "animeCoverUrl");
      final int cursorIndexOfEpisodeTitle = CursorUtil.getColumnIndexOrThrow(cursor, "episodeTitle");
      final int cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
      final int cursorIndexOfProgress = CursorUtil.getColumnIndexOrThrow(cursor, "progress");
      final int cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(cursor, "format");
      final int cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(cursor, "playUrl");
      final int cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(cursor, "localPath");
      final int cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(cursor, "totalBytes");
      final int cursorIndexOfDownloadedBytes = CursorUtil.getColumnIndexOrThrow(cursor, "downloadedBytes");
      final int cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(cursor, "errorMessage");
      final int cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "createdAt");
      final int cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(cursor, "updatedAt");
      final OfflineCacheTaskEntity _result;
      // moveToFirst is false for an empty cursor; only the first row is ever read, and with LIMIT
      // 1 there is no other.
      if (cursor.moveToFirst()) {
        final String _tmpEpisodeId;
        _tmpEpisodeId = cursor.getString(cursorIndexOfEpisodeId);
        final int _tmpAnimeId;
        _tmpAnimeId = cursor.getInt(cursorIndexOfAnimeId);
        final String _tmpAnimeTitle;
        _tmpAnimeTitle = cursor.getString(cursorIndexOfAnimeTitle);
        final String _tmpAnimeCoverUrl;
        _tmpAnimeCoverUrl = cursor.getString(cursorIndexOfAnimeCoverUrl);
        final String _tmpEpisodeTitle;
        _tmpEpisodeTitle = cursor.getString(cursorIndexOfEpisodeTitle);
        final int _tmpStatus;
        _tmpStatus = cursor.getInt(cursorIndexOfStatus);
        final int _tmpProgress;
        _tmpProgress = cursor.getInt(cursorIndexOfProgress);
        final String _tmpFormat;
        _tmpFormat = cursor.getString(cursorIndexOfFormat);
        final String _tmpPlayUrl;
        _tmpPlayUrl = cursor.getString(cursorIndexOfPlayUrl);
        final String _tmpLocalPath;
        _tmpLocalPath = cursor.getString(cursorIndexOfLocalPath);
        final long _tmpTotalBytes;
        _tmpTotalBytes = cursor.getLong(cursorIndexOfTotalBytes);
        final long _tmpDownloadedBytes;
        _tmpDownloadedBytes = cursor.getLong(cursorIndexOfDownloadedBytes);
        final String _tmpErrorMessage;
        _tmpErrorMessage = cursor.getString(cursorIndexOfErrorMessage);
        final long _tmpCreatedAt;
        _tmpCreatedAt = cursor.getLong(cursorIndexOfCreatedAt);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = cursor.getLong(cursorIndexOfUpdatedAt);
        // Built in the same argument order as in EpisodeList, so a change to the entity
        // constructor has to be made in both callables.
        _result = new OfflineCacheTaskEntity(_tmpEpisodeId,_tmpAnimeId,_tmpAnimeTitle,_tmpAnimeCoverUrl,_tmpEpisodeTitle,_tmpStatus,_tmpProgress,_tmpFormat,_tmpPlayUrl,_tmpLocalPath,_tmpTotalBytes,_tmpDownloadedBytes,_tmpErrorMessage,_tmpCreatedAt,_tmpUpdatedAt);
      } else {
        // No row for the bound episode id gives null, which is why call is marked Nullable.
        _result = null;
      }
      return _result;
    } finally {
      cursor.close();
      // Releasing here makes the callable single-use: a second call would run a query already
      // returned to Room's pool, which may have been reacquired and rebound by then.
      query.release();
    }
  }
}
