/*
 * Caches resolved stream URLs in tube_download_url_table, one row per stream id and format tag.
 * insert writes through an INSERT OR REPLACE adapter, and getByTubeIdAndTag needs both keys to
 * find a row. deleteByTubeId drops every tag of a stream through a shared statement. Each write
 * runs in its own transaction that commits only if the statement completes, and reads close their
 * cursor and release their pooled query in finally.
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

import app.tube.extractor.cache.db.entity.TubeDownloadUrl;

public final class TubeDaoImpl implements TubeDao {
  private final RoomDatabase __db;

  /**
   * Compiled once; each insert binds tubeId, tag, url and expireTime in that order.
   */
  private final EntityInsertionAdapter<TubeDownloadUrl> __insertionAdapterOfTubeDownloadUrl;

  /**
   * Shared delete, handed out by acquire and returned by release in the finally of deleteByTubeId.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTubeId;

  public TubeDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTubeDownloadUrl = new EntityInsertionAdapter<TubeDownloadUrl>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE overwrites an existing row on a key conflict, so storing a fresh URL for the
        // same stream and tag replaces the old URL and its expireTime.
        return "INSERT OR REPLACE INTO `tube_download_url_table` (`tubeId`,`tag`,`url`,`expireTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TubeDownloadUrl value) {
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
        // expireTime is kept as text; this DAO stores and returns it but never compares it against
        // anything.
        if (value.getExpireTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExpireTime());
        }
      }
    };
    this.__preparedStmtOfDeleteByTubeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tube_download_url_table WHERE tubeId = ?";
        return _query;
      }
    };
  }

  @Override
  public TubeDownloadUrl getByTubeIdAndTag(final String tubeId, final String tag) {
    final String _sql = "SELECT * FROM tube_download_url_table WHERE tubeId = ? AND tag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (tubeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tubeId);
    }
    // Both placeholders must match, so a URL cached for one tag is not returned when another tag
    // is asked for.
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
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
      final TubeDownloadUrl _result;
      // Returns null when no row matches, which includes the case where either argument is null.
      if(_cursor.moveToFirst()) {
        final String _tmpTubeId;
        _tmpTubeId = _cursor.getString(_cursorIndexOfTubeId);
        final String _tmpTag;
        _tmpTag = _cursor.getString(_cursorIndexOfTag);
        final String _tmpUrl;
        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
        final String _tmpExpireTime;
        _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
        _result = new TubeDownloadUrl(_tmpTubeId,_tmpTag,_tmpUrl,_tmpExpireTime);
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
  public void insert(final TubeDownloadUrl data) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTubeDownloadUrl.insert(data);
      // Reached only if the insert returned; otherwise endTransaction rolls it back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByTubeId(final String tubeId) {
    __db.assertNotSuspendingTransaction();
    // Acquired before binding and released in finally, even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTubeId.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and tubeId = NULL matches no row, so nothing is removed.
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
      __preparedStmtOfDeleteByTubeId.release(_stmt);
    }
  }
}
