/*
 * Implements MateIdDao on mate_id_table, mapping a MateId's tubeId and mateId fields to columns of
 * the same names. insert writes through INSERT OR REPLACE inside its own transaction. getByTubeId
 * builds an object from the first row with that tubeId, or returns null.
 */
package com.pelvelor.sekkonds.tube.extractor.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.tube.extractor.cache.db.entity.MateId;

public final class MateIdDaoImpl implements MateIdDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MateId> __insertionAdapterOfMateId;

  public MateIdDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Parameter 1 is tubeId and 2 is mateId. A null field is bound as SQL NULL, and a key conflict
    // replaces the stored row.
    this.__insertionAdapterOfMateId = new EntityInsertionAdapter<MateId>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `mate_id_table` (`tubeId`,`mateId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MateId value) {
        if (value.getTubeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTubeId());
        }
        if (value.getMateId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMateId());
        }
      }
    };
  }

  @Override
  public MateId getByTubeId(final String tubeId) {
    final String _sql = "SELECT * FROM mate_id_table WHERE tubeId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null tubeId binds NULL, which equals no stored value, so the lookup returns null.
    if (tubeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tubeId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
      final int _cursorIndexOfMateId = CursorUtil.getColumnIndexOrThrow(_cursor, "mateId");
      final MateId _result;
      // Only the first matching row is read; no match gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpTubeId;
        _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
        final String _tmpMateId;
        _tmpMateId = _cursor.getString(_cursorIndexOfMateId);
        _result = new MateId(_tmpTubeId,_tmpMateId);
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
  public void insert(final MateId data) {
    // The write commits only if the insert returns normally; an exception leaves endTransaction to
    // roll it back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMateId.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
