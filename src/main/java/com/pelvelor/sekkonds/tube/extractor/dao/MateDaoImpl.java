/*
 * Implements MateDao on mate_download_url_table, whose rows pair a tubeId and a tag with a url.
 * insert writes one row through INSERT OR REPLACE in a transaction. getByTubeIdAndTag needs both
 * the id and the tag to match, and returns the first such row or null. deleteByTubeId removes the
 * rows of an id whatever their tag, using a shared statement that is acquired before its
 * transaction and released after it.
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

import app.tube.extractor.cache.db.entity.MateDownloadUrl;

public final class MateDaoImpl implements MateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MateDownloadUrl> __insertionAdapterOfMateDownloadUrl;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTubeId;

  public MateDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMateDownloadUrl = new EntityInsertionAdapter<MateDownloadUrl>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `mate_download_url_table` (`tubeId`,`tag`,`url`) VALUES (?,?,?)";
      }

      // Parameters follow the column list: 1 is tubeId, 2 is tag and 3 is url. Any null field is
      // bound as SQL NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, MateDownloadUrl value) {
        if (value.getTubeId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTubeId());
        }
        if (value.getTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTag());
        }
        if (value.getUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteByTubeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM mate_download_url_table WHERE tubeId = ?";
        return _query;
      }
    };
  }

  @Override
  public MateDownloadUrl getByTubeIdAndTag(final String tubeId, final String tag) {
    final String _sql = "SELECT * FROM mate_download_url_table WHERE tubeId = ? AND tag = ?";
    // The query takes two arguments, and _argIndex moves from 1 to 2 between them.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // If either argument is null, its equality test never holds. For example, tubeId "x" with a
    // null tag returns null even when a row has tubeId "x" and a NULL tag.
    if (tubeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tubeId);
    }
    _argIndex = 2;
    if (tag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tag);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTubeId = CursorUtil.getColumnIndexOrThrow(_cursor, "tubeId");
      final int _cursorIndexOfTag = CursorUtil.getColumnIndexOrThrow(_cursor, "tag");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final MateDownloadUrl _result;
      // Only the first row that matches both values is read.
      if(_cursor.moveToFirst()) {
        final String _tmpTubeId;
        _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        _result = new MateDownloadUrl(_tmpTubeId,_tmpTag,_tmpUrl);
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
  public void insert(final MateDownloadUrl data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMateDownloadUrl.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTubeId(final String tubeId) {
    __db.assertNotSuspendingTransaction();
    // This shared statement is released in the finally block after endTransaction, so the next
    // call can reuse it even after a failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTubeId.acquire();
    int _argIndex = 1;
    // A null tubeId matches no row, so nothing is removed.
    if (tubeId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, tubeId);
    }
    __db.beginTransaction();
    try {
      // The count of deleted rows returned here is not used. Zero matches is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTubeId.release(_stmt);
    }
  }
}
