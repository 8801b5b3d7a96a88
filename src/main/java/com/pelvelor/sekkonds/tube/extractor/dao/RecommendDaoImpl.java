/*
 * Caches and reads recommendation records in recommend_data_table through one RoomDatabase. insert
 * writes through a reusable INSERT OR REPLACE adapter inside its own transaction. getByVideoId
 * binds the id into a pooled query and maps the first row to a RecommendRecord, then closes the
 * cursor and releases the query in finally.
 */
package com.pelvelor.sekkonds.tube.extractor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.data.model.RecommendRecord;

public final class RecommendDaoImpl implements RecommendDao {
  private final RoomDatabase __db;

  /**
   * Compiled once per DAO; each insert call binds one record's three fields into it.
   */
  private final EntityInsertionAdapter<RecommendRecord> __insertionAdapterOfRecommendRecord;

  public RecommendDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRecommendRecord = new EntityInsertionAdapter<RecommendRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes the row that conflicts on a key before writing the new one, so saving
        // the same song again overwrites its ids and savedTime.
        return "INSERT OR REPLACE INTO `recommend_data_table` (`tubeId`,`recommendIds`,`savedTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RecommendRecord value) {
        if (value.getTubeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTubeId());
        }
        if (value.getRecommendIds() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getRecommendIds());
        }
        // savedTime is stored as text exactly as the record holds it; nothing here parses or
        // checks it.
        if (value.getSavedTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSavedTime());
        }
      }
    };
  }

  @Override
  public RecommendRecord getByVideoId(final String tubeId) {
    // There is no LIMIT here: if several rows matched, only the first one the cursor returns is
    // read.
    final String _sql = "SELECT * FROM recommend_data_table WHERE tubeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which tubeId = NULL never matches, so the method then returns null.
    if (tubeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tubeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
      final int _cursorIndexOfRecommendIds = CursorUtil.getColumnIndexOrThrow(_cursor, "recommendIds");
      final int _cursorIndexOfSavedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "savedTime");
      final RecommendRecord _result;
      if(_cursor.moveToFirst()) {
        final String _tmpTubeId;
        _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
        final String _tmpRecommendIds;
        _tmpRecommendIds = _cursor.getString(_cursorIndexOfRecommendIds);
        final String _tmpSavedTime;
        _tmpSavedTime = _cursor.getString(_cursorIndexOfSavedTime);
        _result = new RecommendRecord(_tmpTubeId,_tmpRecommendIds,_tmpSavedTime);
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
  public void insert(final RecommendRecord data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfRecommendRecord.insert(data);
      // If the insert throws, this line is skipped and endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
