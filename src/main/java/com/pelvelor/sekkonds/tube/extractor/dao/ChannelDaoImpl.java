/*
 * Implements ChannelDao over channel_data_table, whose rows hold a channel's URL, its name and an
 * integer follow state. The entity's id field is written to the channelUrl column and read back
 * from it, so the URL serves as the channel's id. insert writes one row through INSERT OR REPLACE
 * in a transaction. getAllFollowingChannel lists the rows whose followingState is 1.
 * getChannelDataByUrl returns the first row with a given URL, or null. Each read closes its cursor
 * and releases its pooled query in a finally block.
 */
package com.pelvelor.sekkonds.tube.extractor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData;

import java.util.ArrayList;
import java.util.List;

public final class ChannelDaoImpl implements ChannelDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ChannelData> __insertionAdapterOfChannelData;

  public ChannelDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Bindings follow the SQL column order: id goes to channelUrl, name to channelName, and
    // followState to followingState.
    this.__insertionAdapterOfChannelData = new EntityInsertionAdapter<ChannelData>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `channel_data_table` (`channelUrl`,`channelName`,`followingState`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChannelData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        // The follow state is bound as a number with no null case. getAllFollowingChannel later
        // selects only rows where this value is exactly 1.
        stmt.bindLong(3, value.getFollowState());
      }
    };
  }

  @Override
  public void insert(final ChannelData data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfChannelData.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ChannelData> getAllFollowingChannel() {
    final String _sql = "SELECT * FROM channel_data_table WHERE followingState = 1 ORDER BY rowid";
    // The query takes zero arguments because the value 1 is written directly into the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // result has no column of that name.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfFollowState = CursorUtil.getColumnIndexOrThrow(_cursor, "followingState");
      // The list is sized from the row count. A table with no followed channels gives an empty
      // list, not null.
      final List<ChannelData> _result = new ArrayList<ChannelData>(_cursor.getCount());
      // A write that replaces a row on a key conflict deletes the old row and inserts a new one.
      // The rowid order therefore follows each channel's latest write, not the time it was first
      // followed.
      while(_cursor.moveToNext()) {
        final ChannelData _item;
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpFollowState;
        _tmpFollowState = _cursor.getInt(_cursorIndexOfFollowState);
        _item = new ChannelData(_tmpId,_tmpName,_tmpFollowState);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChannelData getChannelDataByUrl(final String channelUrl) {
    final String _sql = "SELECT * FROM channel_data_table WHERE channelUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null URL binds NULL, which matches no row, so the result is null.
    if (channelUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUrl");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "channelName");
      final int _cursorIndexOfFollowState = CursorUtil.getColumnIndexOrThrow(_cursor, "followingState");
      final ChannelData _result;
      // Only the first matching row becomes a ChannelData.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final int _tmpFollowState;
        _tmpFollowState = _cursor.getInt(_cursorIndexOfFollowState);
        _result = new ChannelData(_tmpId,_tmpName,_tmpFollowState);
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
