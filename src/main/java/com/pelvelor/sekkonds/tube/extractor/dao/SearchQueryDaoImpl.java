/*
 * Stores past search queries in search_query_table. insert writes through an INSERT OR REPLACE
 * adapter, and getAllQueries reads the queries back oldest first. Two shared delete statements
 * remove either one query or all of them. Each write runs in its own transaction that commits only
 * if the statement completes, and each shared statement is released in finally so later calls can
 * reuse it.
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

import app.data.model.SearchQueryRecord;

import java.util.ArrayList;
import java.util.List;

public final class SearchQueryDaoImpl implements SearchQueryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SearchQueryRecord> __insertionAdapterOfSearchQueryRecord;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchHistory;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchQueryDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchQueryRecord = new EntityInsertionAdapter<SearchQueryRecord>(__db) {
      @Override
      public String createQuery() {
        // When the same text is saved again, OR REPLACE deletes the old row and inserts a new one
        // with a new rowid, which moves it to the end of getAllQueries. Example: with rows a(1)
        // and b(2), saving a again leaves b(2) then a(3).
        return "INSERT OR REPLACE INTO `search_query_table` (`query`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchQueryRecord value) {
        if (value.getQuery() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuery());
        }
      }
    };
    this.__preparedStmtOfDeleteSearchHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_query_table WHERE `query` = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_query_table";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SearchQueryRecord data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchQueryRecord.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchQueryRecord> getAllQueries() {
    // rowid follows write order, so the oldest query comes first and the most recently saved comes
    // last.
    final String _sql = "SELECT * FROM search_query_table ORDER BY rowid";
    // Zero arguments: the query has no placeholders, so nothing is bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
      // Presized to the row count; an empty table gives an empty list.
      final List<SearchQueryRecord> _result = new ArrayList<SearchQueryRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchQueryRecord _item;
        final String _tmpQuery;
        _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
        _item = new SearchQueryRecord(_tmpQuery);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteSearchHistory(final String query) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchHistory.acquire();
    int _argIndex = 1;
    // A null query binds NULL and deletes nothing, since `query` = NULL is never true.
    if (query == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, query);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned even when the delete throws, so the next call can acquire it again.
      __preparedStmtOfDeleteSearchHistory.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // There is no argument to bind; the same compiled statement clears the whole table on each
    // call.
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
