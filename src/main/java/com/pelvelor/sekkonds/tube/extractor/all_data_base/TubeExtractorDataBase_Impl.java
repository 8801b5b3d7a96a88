/*
 * Implements TubeExtractorDataBase on Room's open-helper machinery. The delegate creates three
 * cache tables and Room's bookkeeping table in a new file, drops them on a destructive migration,
 * and when asked checks that each table still has the expected columns and keys. The invalidation
 * tracker watches the same three tables, and clearAllTables empties them in one transaction. Each
 * DAO accessor builds its DAO once against this database and keeps it in a volatile field under a
 * lock on this object.
 */
package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pelvelor.sekkonds.tube.extractor.dao.MateIdDao;
import com.pelvelor.sekkonds.tube.extractor.dao.MateIdDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.dao.MateDao;
import com.pelvelor.sekkonds.tube.extractor.dao.MateDaoImpl;
import com.pelvelor.sekkonds.tube.extractor.dao.TubeDao;
import com.pelvelor.sekkonds.tube.extractor.dao.TubeDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room instantiates this class for TubeExtractorDataBase, and its table names must agree across
 * its SQL, validation, tracker and clearAllTables.
 */
public final class TubeExtractorDataBase_Impl extends TubeExtractorDataBase {

  /**
   * Null until mateIdDao() first runs. It is volatile so an unlocked read sees a fully built DAO,
   * and the two fields below follow the same rule.
   */
  private volatile MateIdDao mateIdDaoImpl;

  private volatile MateDao mateDaoImpl;

  private volatile TubeDao tubeDaoImpl;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 here matches version = 1 on TubeExtractorDataBase.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // One mateId per tubeId, since tubeId alone is the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mate_id_table` (`tubeId` TEXT NOT NULL, `mateId` TEXT NOT NULL, PRIMARY KEY(`tubeId`))");
        // The key is the pair (tubeId, tag). Stream a with tags x and y gives two rows, while a
        // second write for (a, x) meets the same key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `mate_download_url_table` (`tubeId` TEXT NOT NULL, `tag` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`tubeId`, `tag`))");
        // Same pair key as the table above, plus expireTime, which is stored as TEXT rather than
        // as a number.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `tube_download_url_table` (`tubeId` TEXT NOT NULL, `tag` TEXT NOT NULL, `url` TEXT NOT NULL, `expireTime` TEXT NOT NULL, PRIMARY KEY(`tubeId`, `tag`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must stay identical to the first hash passed after the callback below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1770525232f1ae5f1b21e77cce36249d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on a destructive migration, before Room recreates the tables. There are no foreign
        // keys, so the order of the drops is free.
        _db.execSQL("DROP TABLE IF EXISTS `mate_id_table`");
        _db.execSQL("DROP TABLE IF EXISTS `mate_download_url_table`");
        _db.execSQL("DROP TABLE IF EXISTS `tube_download_url_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is first created, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker setup and the callbacks so that both work
        // through it.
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
        // Removes full-text sync triggers before migrations; none of these tables is full-text.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares each expected table with TableInfo.read from the file and returns a failure
      // naming the entity at the first difference.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsMateIdTable = new HashMap<String, TableInfo.Column>(2);
        _columnsMateIdTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMateIdTable.put("mateId", new TableInfo.Column("mateId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMateIdTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMateIdTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMateIdTable = new TableInfo("mate_id_table", _columnsMateIdTable, _foreignKeysMateIdTable, _indicesMateIdTable);
        final TableInfo _existingMateIdTable = TableInfo.read(_db, "mate_id_table");
        if (! _infoMateIdTable.equals(_existingMateIdTable)) {
          return new RoomOpenHelper.ValidationResult(false, "mate_id_table(app.tube.extractor.cache.db.entity.MateId).\n"
                  + " Expected:\n" + _infoMateIdTable + "\n"
                  + " Found:\n" + _existingMateIdTable);
        }
        final HashMap<String, TableInfo.Column> _columnsMateDownloadUrlTable = new HashMap<String, TableInfo.Column>(3);
        _columnsMateDownloadUrlTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Key positions 1 and 2 make tubeId then tag the primary key in that order, and url has 0,
        // so it is outside the key. A file whose key columns were swapped would fail this check.
        _columnsMateDownloadUrlTable.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMateDownloadUrlTable.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMateDownloadUrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMateDownloadUrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMateDownloadUrlTable = new TableInfo("mate_download_url_table", _columnsMateDownloadUrlTable, _foreignKeysMateDownloadUrlTable, _indicesMateDownloadUrlTable);
        final TableInfo _existingMateDownloadUrlTable = TableInfo.read(_db, "mate_download_url_table");
        if (! _infoMateDownloadUrlTable.equals(_existingMateDownloadUrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "mate_download_url_table(app.tube.extractor.cache.db.entity.MateDownloadUrl).\n"
                  + " Expected:\n" + _infoMateDownloadUrlTable + "\n"
                  + " Found:\n" + _existingMateDownloadUrlTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTubeDownloadUrlTable = new HashMap<String, TableInfo.Column>(4);
        _columnsTubeDownloadUrlTable.put("tubeId", new TableInfo.Column("tubeId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTubeDownloadUrlTable.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTubeDownloadUrlTable.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // expireTime is expected as NOT NULL TEXT, like every other column here.
        _columnsTubeDownloadUrlTable.put("expireTime", new TableInfo.Column("expireTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTubeDownloadUrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTubeDownloadUrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTubeDownloadUrlTable = new TableInfo("tube_download_url_table", _columnsTubeDownloadUrlTable, _foreignKeysTubeDownloadUrlTable, _indicesTubeDownloadUrlTable);
        final TableInfo _existingTubeDownloadUrlTable = TableInfo.read(_db, "tube_download_url_table");
        if (! _infoTubeDownloadUrlTable.equals(_existingTubeDownloadUrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "tube_download_url_table(app.tube.extractor.cache.db.entity.TubeDownloadUrl).\n"
                  + " Expected:\n" + _infoTubeDownloadUrlTable + "\n"
                  + " Found:\n" + _existingTubeDownloadUrlTable);
        }
        // Reached only when all three tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1770525232f1ae5f1b21e77cce36249d", "fa71d3939029b9d5bcd2b2679e99e17b");
    // Uses the file name from the builder, tube_extractor_database.db when built through
    // getInstance.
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
    // No shadow tables or views exist. Listing all three tables lets observers of any of them hear
    // about changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "mate_id_table","mate_download_url_table","tube_download_url_table");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the builder in getInstance does not permit main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes commit together or, after a failure, roll back together.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `mate_id_table`");
      _db.execSQL("DELETE FROM `mate_download_url_table`");
      _db.execSQL("DELETE FROM `tube_download_url_table`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint moves write-ahead-log pages into the main file before VACUUM. VACUUM is
      // skipped while a caller's outer transaction is still open, because SQLite refuses it inside
      // one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MateIdDao mateIdDao() {
    // The unlocked read is the fast path, and the second check under the lock keeps racing threads
    // from creating two DAOs.
    if (mateIdDaoImpl != null) {
      return mateIdDaoImpl;
    } else {
      synchronized(this) {
        if(mateIdDaoImpl == null) {
          mateIdDaoImpl = new MateIdDaoImpl(this);
        }
        return mateIdDaoImpl;
      }
    }
  }

  @Override
  public MateDao mateDao() {
    // Same lazy pattern, binding a MateDaoImpl to this database.
    if (mateDaoImpl != null) {
      return mateDaoImpl;
    } else {
      synchronized(this) {
        if(mateDaoImpl == null) {
          mateDaoImpl = new MateDaoImpl(this);
        }
        return mateDaoImpl;
      }
    }
  }

  @Override
  public TubeDao tubeDao() {
    // Same lazy pattern, sharing the one lock on this database with the other accessors.
    if (tubeDaoImpl != null) {
      return tubeDaoImpl;
    } else {
      synchronized(this) {
        if(tubeDaoImpl == null) {
          tubeDaoImpl = new TubeDaoImpl(this);
        }
        return tubeDaoImpl;
      }
    }
  }
}
