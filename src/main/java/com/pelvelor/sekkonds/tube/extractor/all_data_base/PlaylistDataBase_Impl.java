/*
 * A Room database with two tables, playlists and playlist items, opened through the
 * SupportSQLiteOpenHelper that createOpenHelper builds. The RoomOpenHelper delegate creates the
 * tables on first use and drops them for a destructive migration. Each time the file opens, the
 * delegate checks that both tables still have the expected columns. createInvalidationTracker
 * names the same two tables, so observers of either are told about writes. The two DAOs are
 * created lazily, at most once per database object, and both run through this object.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvelor.sekkonds.tube.extractor.dao.PlaylistDao;
import com.pelvelor.sekkonds.tube.extractor.dao.PlaylistDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.dao.PlaylistItemDao;
import com.pelvelor.sekkonds.tube.extractor.dao.PlaylistItemDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements the abstract DAO methods of PlaylistDataBase.
 */
public final class PlaylistDataBase_Impl extends PlaylistDataBase {

  /**
   * volatile so that a thread reading without the lock sees a DAO that was fully built under it.
   */
  private volatile PlaylistDao playlistDaoImpl;

  private volatile PlaylistItemDao playlistItemDaoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. Opening a file with another version makes Room run a
    // migration, or, where a destructive migration is allowed, dropAllTables and then
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Items refer to their playlist only through the text column playlistId. No foreign key
        // ties the two tables, so the database neither checks that link nor removes items when a
        // playlist is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playlist_item_data_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `playlistId` TEXT NOT NULL, `title` TEXT NOT NULL, `path` TEXT NOT NULL)");
        // room_master_table keeps the schema hash that RoomOpenHelper compares each time the file
        // is opened.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must stay identical to the first hash passed after the callback below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bb4aa21b2cd552da4593cb27dad01d6f')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `playlist_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `playlist_item_data_table`");
        // These are the callbacks added on the database builder; each one hears of the destructive
        // migration after both tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored before the invalidation tracker is set up and the callbacks
        // run, so both can use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before a migration; createAllTables makes no
        // such table here.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected columns: id is primary key position 1 and the others are 0, every column is
        // NOT NULL (true), and none has a default.
        final HashMap<String, TableInfo.Column> _columnsPlaylistDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsPlaylistDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistDataTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistDataTable = new TableInfo("playlist_data_table", _columnsPlaylistDataTable, _foreignKeysPlaylistDataTable, _indicesPlaylistDataTable);
        // TableInfo.read reads the table's real layout from the open file; any difference in
        // columns, foreign keys or indices fails the check.
        final TableInfo _existingPlaylistDataTable = TableInfo.read(_db, "playlist_data_table");
        if (! _infoPlaylistDataTable.equals(_existingPlaylistDataTable)) {
          // A false result makes RoomOpenHelper throw instead of opening the file, with this
          // expected-versus-found text in the message.
          return new RoomOpenHelper.ValidationResult(false, "playlist_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistData).\n"
                  + " Expected:\n" + _infoPlaylistDataTable + "\n"
                  + " Found:\n" + _existingPlaylistDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPlaylistItemDataTable = new HashMap<String, TableInfo.Column>(4);
        _columnsPlaylistItemDataTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistItemDataTable.put("playlistId", new TableInfo.Column("playlistId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistItemDataTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlaylistItemDataTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlaylistItemDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlaylistItemDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlaylistItemDataTable = new TableInfo("playlist_item_data_table", _columnsPlaylistItemDataTable, _foreignKeysPlaylistItemDataTable, _indicesPlaylistItemDataTable);
        final TableInfo _existingPlaylistItemDataTable = TableInfo.read(_db, "playlist_item_data_table");
        if (! _infoPlaylistItemDataTable.equals(_existingPlaylistItemDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "playlist_item_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.PlaylistItemData).\n"
                  + " Expected:\n" + _infoPlaylistItemDataTable + "\n"
                  + " Found:\n" + _existingPlaylistItemDataTable);
        }
        // Both tables match, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bb4aa21b2cd552da4593cb27dad01d6f", "7e0e2f7d6a01e8deaa6c1eb3c388c80a");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The configured factory builds the real helper; the file itself is opened later, on first
    // access to the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty and only the two
    // named tables are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "playlist_data_table","playlist_item_data_table");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the work below blocks on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction();
      // DELETE keeps the tables, and with AUTOINCREMENT new ids go on counting from the highest id
      // used before.
      _db.execSQL("DELETE FROM `playlist_data_table`");
      _db.execSQL("DELETE FROM `playlist_item_data_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletes into the main file,
      // and VACUUM then shrinks it. VACUUM cannot run inside a transaction, which is why
      // inTransaction is checked first.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PlaylistDao playlistDao() {
    // The fast path reads the volatile field without the lock. The second check inside the lock
    // stops two threads from each building a DAO.
    if (playlistDaoImpl != null) {
      return playlistDaoImpl;
    } else {
      synchronized(this) {
        if(playlistDaoImpl == null) {
          playlistDaoImpl = new PlaylistDaoImpl(this);
        }
        return playlistDaoImpl;
      }
    }
  }

  @Override
  public PlaylistItemDao playlistItemDao() {
    // Same scheme as playlistDao, locking on the same object.
    if (playlistItemDaoImpl != null) {
      return playlistItemDaoImpl;
    } else {
      synchronized(this) {
        if(playlistItemDaoImpl == null) {
          playlistItemDaoImpl = new PlaylistItemDaoImpl(this);
        }
        return playlistItemDaoImpl;
      }
    }
  }
}
