/*
 * Implements HistoryDao on history_data_table, whose rows hold a tubeId and a time, both as text.
 * insert writes an entry through INSERT OR REPLACE, and getAllHistory reads every row in rowid
 * order into a list. removeHistoryDataById and deleteAll run reusable DELETE statements. Each
 * write runs in its own transaction that commits only if the statement does not throw, and each
 * statement is handed back in a finally block.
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

import app.data.model.HistoryEntry;

import java.util.ArrayList;
import java.util.List;

public final class HistoryDaoImpl implements HistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<HistoryEntry> __insertionAdapterOfHistoryEntry;

  /**
   * acquire and release share one compiled statement between calls to removeHistoryDataById;
   * deleteAll has its own shared statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveHistoryDataById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public HistoryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfHistoryEntry = new EntityInsertionAdapter<HistoryEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `history_data_table` (`tubeId`,`time`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, HistoryEntry value) {
        if (value.getTubeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTubeId());
        }
        // The time is stored as text. Ordering comes from rowid, not from this value.
        if (value.getTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTime());
        }
      }
    };
    this.__preparedStmtOfRemoveHistoryDataById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history_data_table WHERE tubeId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM history_data_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final HistoryEntry data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfHistoryEntry.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<HistoryEntry> getAllHistory() {
    final String _sql = "SELECT * FROM history_data_table ORDER BY rowid";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // An empty table gives an empty list.
      final List<HistoryEntry> _result = new ArrayList<HistoryEntry>(_cursor.getCount());
      // Row order follows rowid, and a replace deletes the old row before inserting a new one. For
      // example, with entries a, b, c, inserting a again leaves the list reading b, c, a.
      while(_cursor.moveToNext()) {
        final HistoryEntry _item;
        final String _tmpTubeId;
        _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
        final String _tmpTime;
        _tmpTime = _cursor.getString(_cursorIndexOfTime);
        _item = new HistoryEntry(_tmpTubeId,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void removeHistoryDataById(final String tubeId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released after endTransaction
    // in the finally block, so it goes back even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveHistoryDataById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so nothing is deleted.
    if (tubeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tubeId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveHistoryDataById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There are no arguments to bind; a single statement removes every row.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
