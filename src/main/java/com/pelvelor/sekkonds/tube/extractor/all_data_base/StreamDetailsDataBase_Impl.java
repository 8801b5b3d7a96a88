/*
 * Implements StreamDetailsDataBase on Room's open-helper machinery. createOpenHelper wraps a
 * delegate that creates the five tables and Room's bookkeeping table in a new file and drops them
 * on a destructive migration. When asked, the delegate also compares each table's actual shape
 * with the expected one and fails at the first mismatch. createInvalidationTracker names the same
 * five tables so Room can report changes to them, and clearAllTables empties them together. Each
 * DAO accessor builds its DAO once, passing this database, and keeps it in a volatile field
 * guarded by a lock on this object.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvelor.sekkonds.tube.extractor.dao.HistoryDao;
import com.pelvelor.sekkonds.tube.extractor.dao.HistoryDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.dao.SearchQueryDao;
import com.pelvelor.sekkonds.tube.extractor.dao.SearchQueryDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.dao.StreamDataDao;
import com.pelvelor.sekkonds.tube.extractor.dao.StreamDataDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.dao.RecommendDao;
import com.pelvelor.sekkonds.tube.extractor.dao.RecommendDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.dao.ChannelAvatarDao;
import com.pelvelor.sekkonds.tube.extractor.dao.ChannelAvatarDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room instantiates this class for StreamDetailsDataBase. The table names in its SQL, its
 * validation, its tracker and clearAllTables must all agree.
 */
public final class StreamDetailsDataBase_Impl extends StreamDetailsDataBase {

  /**
   * Null until historyDao() first runs. It is volatile so a thread reading it without the lock
   * sees the finished DAO another thread stored, and the four fields below follow the same rule.
   */
  private volatile HistoryDao historyDaoImpl;

  private volatile SearchQueryDao searchQueryDaoImpl;

  private volatile StreamDataDao streamDataDaoImpl;

  private volatile RecommendDao recommendDaoImpl;

  private volatile ChannelAvatarDao channelAvatarDaoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 passed to the delegate is the schema version and matches version = 1 on
    // StreamDetailsDataBase. RoomOpenHelper calls createAllTables and onCreate for a new file and
    // drives the other callbacks on upgrade and open.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // tubeId is the whole primary key, so the history keeps at most one row per stream id, and
        // time is stored as TEXT, not as a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `history_data_table` (`tubeId` TEXT NOT NULL, `time` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // The query text itself is the key, so the same query is stored at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_query_table` (`query` TEXT NOT NULL, PRIMARY KEY(`query`))");
        // One row per song id. Every column is NOT NULL, so each mapped SongData field needs a
        // value; viewCount is the only numeric column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `stream_data_table` (`id` TEXT NOT NULL, `path` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` TEXT NOT NULL, `artist` TEXT NOT NULL, `channelName` TEXT NOT NULL, `channelId` TEXT NOT NULL, `viewCount` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // One row per tubeId, with recommendIds and savedTime both stored as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recommend_data_table` (`tubeId` TEXT NOT NULL, `recommendIds` TEXT NOT NULL, `savedTime` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // Keyed by channelUrl, so each channel maps to a single avatarUrl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `channel_avatar_table` (`channelUrl` TEXT NOT NULL, `avatarUrl` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
        // room_master_table is Room's own table, and its row 42 holds the identity hash that is
        // checked when the file is opened again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must stay identical to the first hash passed after the callback below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'bbc1704ae0d414259ac2b96a8c61a892')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to a destructive migration, after which it calls
        // createAllTables again. No table has foreign keys, so the drop order does not matter.
        _db.execSQL("DROP TABLE IF EXISTS `history_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `search_query_table`");
        _db.execSQL("DROP TABLE IF EXISTS `stream_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `recommend_data_table`");
        _db.execSQL("DROP TABLE IF EXISTS `channel_avatar_table`");
        // mCallbacks holds the callbacks added on the builder and is null when none were added;
        // each callback is told its data was wiped.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the database file is first created, after createAllTables, so registered
        // callbacks already see the new tables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored first so that the invalidation tracker and the callbacks after
        // it work through this connection.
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
        // Removes Room's full-text sync triggers before migrations run; none of the five tables is
        // a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected shape of each table, reads the real shape with TableInfo.read, and at
      // the first difference returns a failed result naming the entity and both shapes.
      // RoomOpenHelper then aborts the open with an error.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsHistoryDataTable = new HashMap<String, TableInfo.Column>(2);
        // The TableInfo.Column arguments are name, SQL type, NOT NULL, position in the primary key
        // and default value. Here tubeId has position 1, the first key column, and time has 0, so
        // it is not part of the key.
        _columnsHistoryDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsHistoryDataTable.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys or indices, so any index or foreign key found in
        // the file makes the two shapes unequal.
        final HashSet<TableInfo.ForeignKey> _foreignKeysHistoryDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesHistoryDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoHistoryDataTable = new TableInfo("history_data_table", _columnsHistoryDataTable, _foreignKeysHistoryDataTable, _indicesHistoryDataTable);
        final TableInfo _existingHistoryDataTable = TableInfo.read(_db, "history_data_table");
        // equals compares table name, columns, foreign keys and indices, so an added, missing or
        // retyped column fails validation.
        if (! _infoHistoryDataTable.equals(_existingHistoryDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "history_data_table(app.data.model.HistoryEntry).\n"
                  + " Expected:\n" + _infoHistoryDataTable + "\n"
                  + " Found:\n" + _existingHistoryDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchQueryTable = new HashMap<String, TableInfo.Column>(1);
        _columnsSearchQueryTable.put("query", new TableInfo.Column("query", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchQueryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchQueryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchQueryTable = new TableInfo("search_query_table", _columnsSearchQueryTable, _foreignKeysSearchQueryTable, _indicesSearchQueryTable);
        final TableInfo _existingSearchQueryTable = TableInfo.read(_db, "search_query_table");
        if (! _infoSearchQueryTable.equals(_existingSearchQueryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "search_query_table(app.data.model.SearchQueryRecord).\n"
                  + " Expected:\n" + _infoSearchQueryTable + "\n"
                  + " Found:\n" + _existingSearchQueryTable);
        }
        final HashMap<String, TableInfo.Column> _columnsStreamDataTable = new HashMap<String, TableInfo.Column>(8);
        _columnsStreamDataTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamDataTable.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamDataTable.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamDataTable.put("duration", new TableInfo.Column("duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamDataTable.put("artist", new TableInfo.Column("artist", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamDataTable.put("channelName", new TableInfo.Column("channelName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamDataTable.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStreamDataTable.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreamDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreamDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreamDataTable = new TableInfo("stream_data_table", _columnsStreamDataTable, _foreignKeysStreamDataTable, _indicesStreamDataTable);
        final TableInfo _existingStreamDataTable = TableInfo.read(_db, "stream_data_table");
        if (! _infoStreamDataTable.equals(_existingStreamDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "stream_data_table(app.tube.model.SongData).\n"
                  + " Expected:\n" + _infoStreamDataTable + "\n"
                  + " Found:\n" + _existingStreamDataTable);
        }
        final HashMap<String, TableInfo.Column> _columnsRecommendDataTable = new HashMap<String, TableInfo.Column>(3);
        _columnsRecommendDataTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendDataTable.put("recommendIds", new TableInfo.Column("recommendIds", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRecommendDataTable.put("savedTime", new TableInfo.Column("savedTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecommendDataTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecommendDataTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecommendDataTable = new TableInfo("recommend_data_table", _columnsRecommendDataTable, _foreignKeysRecommendDataTable, _indicesRecommendDataTable);
        final TableInfo _existingRecommendDataTable = TableInfo.read(_db, "recommend_data_table");
        if (! _infoRecommendDataTable.equals(_existingRecommendDataTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recommend_data_table(app.data.model.RecommendRecord).\n"
                  + " Expected:\n" + _infoRecommendDataTable + "\n"
                  + " Found:\n" + _existingRecommendDataTable);
        }
        // Checks run table by table, so their order only decides which mismatch is reported first.
        final HashMap<String, TableInfo.Column> _columnsChannelAvatarTable = new HashMap<String, TableInfo.Column>(2);
        _columnsChannelAvatarTable.put("channelUrl", new TableInfo.Column("channelUrl", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelAvatarTable.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelAvatarTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelAvatarTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelAvatarTable = new TableInfo("channel_avatar_table", _columnsChannelAvatarTable, _foreignKeysChannelAvatarTable, _indicesChannelAvatarTable);
        final TableInfo _existingChannelAvatarTable = TableInfo.read(_db, "channel_avatar_table");
        if (! _infoChannelAvatarTable.equals(_existingChannelAvatarTable)) {
          return new RoomOpenHelper.ValidationResult(false, "channel_avatar_table(app.data.model.ChannelAvatar).\n"
                  + " Expected:\n" + _infoChannelAvatarTable + "\n"
                  + " Found:\n" + _existingChannelAvatarTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "bbc1704ae0d414259ac2b96a8c61a892", "741f3f7274ec10700ecf244e8b2f608c");
    // Uses the file name from the builder, stream_details_database.db when built through
    // getInstance, and routes create, upgrade and open events to _openCallback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables and no views, so both maps are empty. The listed names
    // must match the created tables, because changes to an unlisted table never reach observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history_data_table","search_query_table","stream_data_table","recommend_data_table","channel_avatar_table");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread; the builder in getInstance does not permit main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction, so a failure partway rolls back and leaves every
      // table as it was.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `history_data_table`");
      _db.execSQL("DELETE FROM `search_query_table`");
      _db.execSQL("DELETE FROM `stream_data_table`");
      _db.execSQL("DELETE FROM `recommend_data_table`");
      _db.execSQL("DELETE FROM `channel_avatar_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran, and the cleanup below runs
      // even after a failed delete.
      super.endTransaction();
      // A full checkpoint moves write-ahead-log pages into the main file, and VACUUM then shrinks
      // it. SQLite rejects VACUUM inside a transaction, so it is skipped while an outer caller
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public HistoryDao historyDao() {
    // Double-checked lazy creation: the unlocked read is the fast path, and the second check under
    // the lock stops two racing threads from building two DAOs.
    if (historyDaoImpl != null) {
      return historyDaoImpl;
    } else {
      synchronized(this) {
        if(historyDaoImpl == null) {
          historyDaoImpl = new HistoryDaoImpl(this);
        }
        return historyDaoImpl;
      }
    }
  }

  @Override
  public SearchQueryDao searchQueryDao() {
    if (searchQueryDaoImpl != null) {
      return searchQueryDaoImpl;
    } else {
      synchronized(this) {
        if(searchQueryDaoImpl == null) {
          searchQueryDaoImpl = new SearchQueryDaoImpl(this);
        }
        return searchQueryDaoImpl;
      }
    }
  }

  /**
   * Same lazy pattern as historyDao(), here binding a StreamDataDaoImpl to this database.
   */
  @Override
  public StreamDataDao streamDataDao() {
    if (streamDataDaoImpl != null) {
      return streamDataDaoImpl;
    } else {
      synchronized(this) {
        if(streamDataDaoImpl == null) {
          streamDataDaoImpl = new StreamDataDaoImpl(this);
        }
        return streamDataDaoImpl;
      }
    }
  }

  @Override
  public RecommendDao recommendDao() {
    if (recommendDaoImpl != null) {
      return recommendDaoImpl;
    } else {
      synchronized(this) {
        if(recommendDaoImpl == null) {
          recommendDaoImpl = new RecommendDaoImpl(this);
        }
        return recommendDaoImpl;
      }
    }
  }

  /**
   * Same lazy pattern again; the lock is this database object, shared by all five accessors.
   */
  @Override
  public ChannelAvatarDao channelAvatarDao() {
    if (channelAvatarDaoImpl != null) {
      return channelAvatarDaoImpl;
    } else {
      synchronized(this) {
        if(channelAvatarDaoImpl == null) {
          channelAvatarDaoImpl = new ChannelAvatarDaoImpl(this);
        }
        return channelAvatarDaoImpl;
      }
    }
  }
}
