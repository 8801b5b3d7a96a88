/*
 * Reads and writes playlist items in playlist_item_data_table through one RoomDatabase. Writes go
 * through either a reusable insertion adapter or one of two shared delete statements. Each write
 * runs in its own transaction, which commits only when the statement finishes without throwing.
 * Reads bind their arguments into a pooled query and map each cursor row to a PlaylistItemData by
 * column name. They close the cursor and release the query in finally, and each method first
 * checks that it is not running inside a suspending transaction.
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

import com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistItemDaoImpl implements PlaylistItemDao {
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE and fills it from one PlaylistItemData on each insert
   * call.
   */
  private final EntityInsertionAdapter<PlaylistItemData> __insertionAdapterOfPlaylistItemData;

  /**
   * One compiled delete shared across calls: acquire hands it out and release must give it back,
   * which deleteByPlaylistId does in finally.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByPlaylistId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItem;

  public PlaylistItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylistItemData = new EntityInsertionAdapter<PlaylistItemData>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next row id. Any other id
        // targets that row, and OR REPLACE overwrites it. Example: id 0 adds a new row, while id 7
        // replaces row 7 if it exists.
        return "INSERT OR REPLACE INTO `playlist_item_data_table` (`id`,`playlistId`,`title`,`path`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaylistItemData value) {
        // The id is a primitive int, so it is bound directly with no null branch; the three
        // strings below bind NULL when absent.
        stmt.bindLong(1, value.getId());
        if (value.getPlaylistId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPlaylistId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getPath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPath());
        }
      }
    };
    this.__preparedStmtOfDeleteByPlaylistId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist_item_data_table WHERE playlistId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM playlist_item_data_table WHERE playlistId = ? AND path = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PlaylistItemData data) {
    // Rejects the call when it is made inside a suspending transaction, before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlaylistItemData.insert(data);
      // Marks the transaction for commit; if insert throws, this is skipped and endTransaction
      // rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByPlaylistId(final String playlistId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding; it is returned in finally even when the delete throws, so the next
    // call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByPlaylistId.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL, and since playlistId = NULL is never true in SQL, the delete
    // then removes nothing.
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
      __preparedStmtOfDeleteByPlaylistId.release(_stmt);
    }
  }

  @Override
  public void deleteItem(final String playlistId, final String path) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItem.acquire();
    int _argIndex = 1;
    if (playlistId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, playlistId);
    }
    // The second placeholder is the path, and both must match, so only rows of this playlist with
    // this exact path are removed.
    _argIndex = 2;
    if (path == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, path);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItem.release(_stmt);
    }
  }

  @Override
  public List<PlaylistItemData> getAllItemInPlaylist(final String playlistId) {
    // Rows come back sorted by ascending id, for example ids 3, 5, 9, whatever order SQLite stored
    // them in.
    final String _sql = "SELECT * FROM playlist_item_data_table WHERE playlistId = ? ORDER BY id";
    // The pooled query is sized for one argument to match the single placeholder; release in
    // finally returns it to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the bound query on __db; the cursor is owned here and closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, and a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      // Presized to the row count, so an empty result, including the one for a null playlistId,
      // gives an empty list and never null.
      final List<PlaylistItemData> _result = new ArrayList<PlaylistItemData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaylistItemData _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _item = new PlaylistItemData(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlaylistItemData getItem(final String playlistId, final String path) {
    // LIMIT 1 keeps only the first match when one playlist holds the same path more than once.
    final String _sql = "SELECT * FROM playlist_item_data_table WHERE playlistId = ? AND path = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    _argIndex = 2;
    if (path == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, path);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlaylistId = CursorUtil.getColumnIndexOrThrow(_cursor, "playlistId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
      final PlaylistItemData _result;
      // When no row matches, the method returns null instead of an object.
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPlaylistId;
        _tmpPlaylistId = _cursor.getString(_cursorIndexOfPlaylistId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpPath;
        _tmpPath = _cursor.getString(_cursorIndexOfPath);
        _result = new PlaylistItemData(_tmpId,_tmpPlaylistId,_tmpTitle,_tmpPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
