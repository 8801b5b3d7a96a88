/*
 * Implements FirstChannelItemDao on first_channel_item_data_table, mapping a FirstChannelItem's
 * channelUrl and id fields to the channelUrl and firstId columns. insert writes one row through
 * INSERT OR REPLACE inside its own transaction. getFirstChannelItem binds the URL, builds an
 * object from the first matching row, or returns null when none matches.
 */
package com.pelvelor.sekkonds.tube.extractor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pelvelor.sekkonds.tube.extractor.data_obj.FirstChannelItem;

public final class FirstChannelItemDaoImpl implements FirstChannelItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<FirstChannelItem> __insertionAdapterOfFirstChannelItem;

  public FirstChannelItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // The entity's id field is stored in the firstId column. This binding and the column name read
    // in getFirstChannelItem must change together.
    this.__insertionAdapterOfFirstChannelItem = new EntityInsertionAdapter<FirstChannelItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `first_channel_item_data_table` (`channelUrl`,`firstId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FirstChannelItem value) {
        // Parameter 1 is the channel URL and 2 is the id. A null field is bound as SQL NULL.
        if (value.getChannelUrl() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getChannelUrl());
        }
        if (value.getId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getId());
        }
      }
    };
  }

  @Override
  public void insert(final FirstChannelItem data) {
    __db.assertNotSuspendingTransaction();
    // The transaction commits only if the insert returns normally. If it throws, endTransaction
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFirstChannelItem.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public FirstChannelItem getFirstChannelItem(final String channelUrl) {
    final String _sql = "SELECT * FROM first_channel_item_data_table WHERE channelUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null URL never equals any stored value in SQL, so getFirstChannelItem(null) returns null.
    if (channelUrl == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, channelUrl);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfChannelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "channelUrl");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "firstId");
      final FirstChannelItem _result;
      // Only the first row is read; an empty result gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpChannelUrl;
        _tmpChannelUrl = _cursor.getString(_cursorIndexOfChannelUrl);
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        _result = new FirstChannelItem(_tmpChannelUrl,_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // This runs on both success and exception, closing the cursor and returning the pooled
      // query.
      _cursor.close();
      _statement.release();
    }
  }
}
