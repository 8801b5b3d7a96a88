package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvelor.sekkonds.tube.extractor.dao.ChannelDao;
import com.pelvelor.sekkonds.tube.extractor.dao.ChannelDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.dao.FirstChannelItemDao;
import com.pelvelor.sekkonds.tube.extractor.dao.FirstChannelItemDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ChannelDataBase_Impl extends ChannelDataBase {

  private volatile ChannelDao channelDaoImpl;

  private volatile FirstChannelItemDao firstChannelItemDaoImpl;

  /**
   * All of these accessors return the same list j, so create, open and drop callbacks are read
   * from one shared list.
   */
  public static List getDropCallbacks(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getDropCallbackList(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getOpenCallbackElements(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getDropCallbackElements(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbacks(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbackList(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getCreateCallbackElements(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static SupportSQLiteDatabase setDatabase(ChannelDataBase_Impl impl, SupportSQLiteDatabase database) {
    impl.mDatabase = database;
    return database;
  }

  public static void internalInit(ChannelDataBase_Impl impl, SupportSQLiteDatabase database) {
    impl.internalInitInvalidationTracker(database);
  }

  public static List getOpenCallbacks(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  public static List getOpenCallbackList(ChannelDataBase_Impl impl) {
    return impl.mCallbacks;
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Both tables key on channelUrl, so each URL holds at most one row per table. IF NOT
        // EXISTS makes a rerun on an existing file harmless.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_data_table` (`channelUrl` TEXT NOT NULL, `channelName` TEXT NOT NULL, `followingState` INTEGER NOT NULL, PRIMARY KEY(`channelUrl`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `first_channel_item_data_table` (`channelUrl` TEXT NOT NULL, `firstId` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must stay identical to the first hash passed after the callback below;
        // change one without the other and the stored identity no longer matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e5a98dd1554664515f3a016fba74b52')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `channel_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `first_channel_item_data_table`");
        if (ChannelDataBase_Impl.getDropCallbacks(ChannelDataBase_Impl.this) != null) {
          // The null check covers an unset list. The size is read once before the loop.
          for (int _i = 0, _size = ChannelDataBase_Impl.getDropCallbackList(ChannelDataBase_Impl.this).size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) ChannelDataBase_Impl.getDropCallbackElements(ChannelDataBase_Impl.this).get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (ChannelDataBase_Impl.getCreateCallbacks(ChannelDataBase_Impl.this) != null) {
          for (int _i = 0, _size = ChannelDataBase_Impl.getCreateCallbackList(ChannelDataBase_Impl.this).size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) ChannelDataBase_Impl.getCreateCallbackElements(ChannelDataBase_Impl.this).get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keep this order: the database is stored on the instance before init and the open
        // callbacks run.
        ChannelDataBase_Impl.setDatabase(ChannelDataBase_Impl.this, _db);
        ChannelDataBase_Impl.internalInit(ChannelDataBase_Impl.this, _db);
        if (ChannelDataBase_Impl.getOpenCallbacks(ChannelDataBase_Impl.this) != null) {
          for (int _i = 0, _size = ChannelDataBase_Impl.getOpenCallbackList(ChannelDataBase_Impl.this).size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) ChannelDataBase_Impl.getOpenCallbackElements(ChannelDataBase_Impl.this).get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity of 3 matches the three columns declared for this table.
        final HashMap<String, TableInfo.Column> _columnsChannelDataTable = new HashMap<String, TableInfo.Column>(3);
        _columnsChannelDataTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
        _columnsChannelDataTable.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, 1));
        _columnsChannelDataTable.put("followingState", new TableInfo.Column("followingState", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelDataTable = new TableInfo("channel_data_table", _columnsChannelDataTable, _foreignKeysChannelDataTable, _indicesChannelDataTable);
        final TableInfo _existingChannelDataTable = TableInfo.read(_db, "channel_data_table");
        // Tables are checked in order, and the first mismatch returns at once with both the
        // expected and found schemas. Later tables are then not checked.
        if (! _infoChannelDataTable.equals(_existingChannelDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData).\n"
                  + " Expected:\n" + _infoChannelDataTable + "\n"
                  + " Found:\n" + _existingChannelDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsFirstChannelItemDataTable = new HashMap<String, TableInfo.Column>(2);
        _columnsFirstChannelItemDataTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, 1));
        _columnsFirstChannelItemDataTable.put("firstId", new TableInfo.Column("firstId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFirstChannelItemDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFirstChannelItemDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFirstChannelItemDataTable = new TableInfo("first_channel_item_data_table", _columnsFirstChannelItemDataTable, _foreignKeysFirstChannelItemDataTable, _indicesFirstChannelItemDataTable);
        final TableInfo _existingFirstChannelItemDataTable = TableInfo.read(_db, "first_channel_item_data_table");
        if (! _infoFirstChannelItemDataTable.equals(_existingFirstChannelItemDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "first_channel_item_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.FirstChannelItem).\n"
                  + " Expected:\n" + _infoFirstChannelItemDataTable + "\n"
                  + " Found:\n" + _existingFirstChannelItemDataTable);
        }
        // The result is true only if both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1e5a98dd1554664515f3a016fba74b52", "3ade29d22c8f7dd7cb685e616c4351fc");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above. The shadow-table and view maps stay empty
    // because neither exists here.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "channel_data_table","first_channel_item_data_table");
  }

  @Override
  public void clearAllTables() {
    // Both DELETEs run between the calls before and after them, and finally always closes that
    // span, even when a DELETE throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `channel_data_table`");
      _db.execSQL("DELETE FROM `first_channel_item_data_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // A FULL checkpoint writes the WAL contents back into the main file. The cursor is closed at
      // once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ChannelDao channelDao() {
    // Lazy creation with a volatile field and a second null check inside the lock: concurrent
    // callers get one shared DAO instance, and the lock is taken only on first use.
    if (channelDaoImpl != null) {
      return channelDaoImpl;
    } else {
      synchronized(this) {
        if(channelDaoImpl == null) {
          channelDaoImpl = new ChannelDaoImpl(this);
        }
        return channelDaoImpl;
      }
    }
  }

  @Override
  public FirstChannelItemDao firstChannelItemDao() {
    if (firstChannelItemDaoImpl != null) {
      return firstChannelItemDaoImpl;
    } else {
      synchronized(this) {
        if(firstChannelItemDaoImpl == null) {
          firstChannelItemDaoImpl = new FirstChannelItemDaoImpl(this);
        }
        return firstChannelItemDaoImpl;
      }
    }
  }
}
