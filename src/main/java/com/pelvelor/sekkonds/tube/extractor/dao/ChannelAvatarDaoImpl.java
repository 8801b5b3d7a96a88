/*
 * Implements ChannelAvatarDao on a Room database, mapping a ChannelAvatar's two fields to the
 * channelUrl and avatarUrl columns of channel_avatar_table. insert writes one row through a
 * prepared INSERT OR REPLACE inside its own transaction. getByUrl binds the URL into a pooled
 * query and builds an object from the first matching row, or returns null when no row matches.
 * Both methods first assert they are not running inside a suspending transaction.
 */
package com.pelvelor.sekkonds.tube.extractor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.ChannelAvatar;

public final class ChannelAvatarDaoImpl implements ChannelAvatarDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelAvatar> __insertionAdapterOfChannelAvatar;

  public ChannelAvatarDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs the SQL with the field binding. Because of OR REPLACE, a write that hits a
    // key conflict overwrites the stored row instead of failing.
    this.__insertionAdapterOfChannelAvatar = new EntityInsertionAdapter<ChannelAvatar>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `channel_avatar_table` (`channelUrl`,`avatarUrl`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelAvatar value) {
        // Parameters follow the column list of the SQL: 1 is channelUrl and 2 is avatarUrl. A null
        // field is bound as SQL NULL instead of being passed to bindString.
        if (value.getChannelUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelUrl());
        }
        if (value.getAvatarUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAvatarUrl());
        }
      }
    };
  }

  @Override
  public ChannelAvatar getByUrl(final String channelUrl) {
    final String _sql = "SELECT * FROM channel_avatar_table WHERE channelUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null URL binds NULL, and "channelUrl = NULL" is never true in SQL, so getByUrl(null)
    // always returns null.
    if (channelUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUrl");
      final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
      final ChannelAvatar _result;
      // Only the first row is read; any further matching rows are ignored.
      if(_cursor.moveToFirst()) {
        final String _tmpChannelUrl;
        _tmpChannelUrl = _cursor.getString(_cursorIndexOfChannelUrl);
        final String _tmpAvatarUrl;
        _tmpAvatarUrl = _cursor.getString(_cursorIndexOfAvatarUrl);
        _result = new ChannelAvatar(_tmpChannelUrl,_tmpAvatarUrl);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on both a return and an exception, so the cursor is closed and the pooled query
      // is handed back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(final ChannelAvatar data) {
    // setTransactionSuccessful is reached only if the insert did not throw, so endTransaction
    // commits a good write and rolls back a failed one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelAvatar.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
