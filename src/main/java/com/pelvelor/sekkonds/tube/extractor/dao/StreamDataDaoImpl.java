/*
 * Saves and looks up songs in stream_data_table through one RoomDatabase. insertData writes all
 * eight columns through an INSERT OR REPLACE adapter inside a transaction. getById binds one
 * string to two placeholders, so a row matches by either its id or its path. It then maps the
 * first row to SongData and closes the cursor and releases the pooled query in finally.
 */
package com.pelvelor.sekkonds.tube.extractor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.tube.model.SongData;

public final class StreamDataDaoImpl implements StreamDataDao {
  private final RoomDatabase __db;

  /**
   * Built once; it binds the seven text fields as text or NULL, and viewCount as a number.
   */
  private final EntityInsertionAdapter<SongData> __insertionAdapterOfSongData;

  public StreamDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSongData = new EntityInsertionAdapter<SongData>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 8 below, so adding or moving a column
        // means changing both together.
        return "INSERT OR REPLACE INTO `stream_data_table` (`id`,`path`,`title`,`duration`,`artist`,`channelName`,`channelId`,`viewCount`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SongData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPath() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPath());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDuration());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getArtist());
        }
        if (value.getChannelName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChannelName());
        }
        if (value.getChannelId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChannelId());
        }
        // viewCount has no null branch and is bound as an integer on every insert.
        stmt.bindLong(8, value.getViewCount());
      }
    };
  }

  @Override
  public SongData getById(final String id) {
    // The same argument is compared to both id and path. Example: getById("xyz") returns a row
    // whose id is "xyz" or whose path is "xyz".
    final String _sql = "SELECT * FROM stream_data_table WHERE id = ? OR path = ?";
    // Two arguments, one for each placeholder, even though they carry the same value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Binds indexes 1 and 2 to the same id. A null id binds NULL to both, so nothing matches and
    // the result is null.
    for (int _argIndex = 1; _argIndex <= 2; _argIndex++) {
      if (id == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, id);
      }
    }
    __db.assertNotSuspendingTransaction();
    // There is no LIMIT or ORDER BY: if one row matches by id and another by path, the row read is
    // whichever SQLite returns first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfArtist = CursorUtil.getColumnIndexOrThrow(_cursor, "artist");
      final int _cursorIndexOfChannelName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfChannelId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelId");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final SongData _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpDuration;
        _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        final String _tmpChannelName;
        _tmpChannelName = _cursor.getString(_cursorIndexOfChannelName);
        final String _tmpChannelId;
        _tmpChannelId = _cursor.getString(_cursorIndexOfChannelId);
        final long _tmpViewCount;
        // viewCount is read back as a long, matching how it was bound.
        _tmpViewCount = _cursor.getLong(_cursorIndexOfViewCount);
        _result = new SongData(_tmpId,_tmpPath,_tmpTitle,_tmpDuration,_tmpArtist,_tmpChannelName,_tmpChannelId,_tmpViewCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertData(final SongData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSongData.insert(data);
      // This runs only if the insert returned; otherwise endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
