/*
 * Implements PlaylistDao on playlist_data_table, whose rows hold an integer id and a name. insert
 * writes one row and returns its row id. delete removes the playlist with a given id through a
 * shared statement. getAllPlaylists reads every row, ordered by id, into a list. Each write runs
 * in its own transaction, and each statement or cursor is freed in a finally block.
 */
package com.pelvelor.sekkonds.tube.extractor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistDaoImpl implements PlaylistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlaylistData> __insertionAdapterOfPlaylistData;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public PlaylistDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistData = new EntityInsertionAdapter<PlaylistData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL instead of 0, so a playlist built with id 0 is
        // not stored under the literal id 0. Any other id, such as 5, is written as given and
        // replaces a row that conflicts with it.
        return "INSERT OR REPLACE INTO `playlist_data_table` (`id`,`name`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistData value) {
        // The id is bound as a number with no null case.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist_data_table WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final PlaylistData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insertAndReturnId yields the rowid of the written row. The value is returned after the
      // success mark is set, and endTransaction still runs in the finally block before the caller
      // receives it.
      long _result = __insertionAdapterOfPlaylistData.insertAndReturnId(data);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String playlistId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // The id arrives as a String. A null value binds NULL, which matches no row, so nothing is
    // deleted.
    if (playlistId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playlistId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<PlaylistData> getAllPlaylists() {
    final String _sql = "SELECT * FROM playlist_data_table ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // An empty table gives an empty list.
      final List<PlaylistData> _result = new ArrayList<PlaylistData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistData _item;
        final int _tmpId;
        // The id is read back with getInt into the int field of PlaylistData.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item = new PlaylistData(_tmpId,_tmpName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
