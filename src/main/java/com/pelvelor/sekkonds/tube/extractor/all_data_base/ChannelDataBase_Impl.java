package com.pelvelor.sekkonds.tube.extractor.all_data_base;

import c.b0.a1.h_2;
import c.b0.f_2;
import c.b0.g0;
import c.b0.j0;
import c.b0.w;
import c.e0.a.c_2;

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
    return impl.j;
  }

  public static List getDropCallbackList(ChannelDataBase_Impl impl) {
    return impl.j;
  }

  public static List getOpenCallbackElements(ChannelDataBase_Impl impl) {
    return impl.j;
  }

  public static List getDropCallbackElements(ChannelDataBase_Impl impl) {
    return impl.j;
  }

  public static List getCreateCallbacks(ChannelDataBase_Impl impl) {
    return impl.j;
  }

  public static List getCreateCallbackList(ChannelDataBase_Impl impl) {
    return impl.j;
  }

  public static List getCreateCallbackElements(ChannelDataBase_Impl impl) {
    return impl.j;
  }

  public static c_2 setDatabase(ChannelDataBase_Impl impl, c_2 database) {
    impl.c_4 = database;
    return database;
  }

  public static void internalInit(ChannelDataBase_Impl impl, c_2 database) {
    impl.s(database);
  }

  public static List getOpenCallbacks(ChannelDataBase_Impl impl) {
    return impl.j;
  }

  public static List getOpenCallbackList(ChannelDataBase_Impl impl) {
    return impl.j;
  }

  @Override
  public c.e0.a.d_2 h(f_2 configuration) {
    final j0 _openCallback = new j0(configuration, new j0.a(1) {
      @Override
      public void a(c_2 _db) {
        // Both tables key on channelUrl, so each URL holds at most one row per table. IF NOT
        // EXISTS makes a rerun on an existing file harmless.
        _db.n2("CREATE TABLE IF NOT EXISTS `channel_data_table` (`channelUrl` TEXT NOT NULL, `channelName` TEXT NOT NULL, `followingState` INTEGER NOT NULL, PRIMARY KEY(`channelUrl`))");
        _db.n2("CREATE TABLE IF NOT EXISTS `first_channel_item_data_table` (`channelUrl` TEXT NOT NULL, `firstId` TEXT NOT NULL, PRIMARY KEY(`channelUrl`))");
        _db.n2("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash string must stay identical to the first hash passed after the callback below;
        // change one without the other and the stored identity no longer matches.
        _db.n2("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1e5a98dd1554664515f3a016fba74b52')");
      }

      @Override
      public void b(c_2 _db) {
        _db.n2("DROP TABLE IF EXISTS `channel_data_table`");
        _db.n2("DROP TABLE IF EXISTS `first_channel_item_data_table`");
        if (ChannelDataBase_Impl.getDropCallbacks(ChannelDataBase_Impl.this) != null) {
          // The null check covers an unset list. The size is read once before the loop.
          for (int _i = 0, _size = ChannelDataBase_Impl.getDropCallbackList(ChannelDataBase_Impl.this).size(); _i < _size; _i++) {
            ((g0.b_2) ChannelDataBase_Impl.getDropCallbackElements(ChannelDataBase_Impl.this).get(_i)).b(_db);
          }
        }
      }

      @Override
      public void c(c_2 _db) {
        if (ChannelDataBase_Impl.getCreateCallbacks(ChannelDataBase_Impl.this) != null) {
          for (int _i = 0, _size = ChannelDataBase_Impl.getCreateCallbackList(ChannelDataBase_Impl.this).size(); _i < _size; _i++) {
            ((g0.b_2) ChannelDataBase_Impl.getCreateCallbackElements(ChannelDataBase_Impl.this).get(_i)).a(_db);
          }
        }
      }

      @Override
      public void d(c_2 _db) {
        // Keep this order: the database is stored on the instance before init and the open
        // callbacks run.
        ChannelDataBase_Impl.setDatabase(ChannelDataBase_Impl.this, _db);
        ChannelDataBase_Impl.internalInit(ChannelDataBase_Impl.this, _db);
        if (ChannelDataBase_Impl.getOpenCallbacks(ChannelDataBase_Impl.this) != null) {
          for (int _i = 0, _size = ChannelDataBase_Impl.getOpenCallbackList(ChannelDataBase_Impl.this).size(); _i < _size; _i++) {
            ((g0.b_2) ChannelDataBase_Impl.getOpenCallbackElements(ChannelDataBase_Impl.this).get(_i)).c(_db);
          }
        }
      }

      @Override
      public void e(c_2 _db) {
      }

      @Override
      public void f(c_2 _db) {
        c.b0.a1.c_2.b(_db);
      }

      @Override
      public j0.b_2 g(c_2 _db) {
        // The capacity of 3 matches the three columns declared for this table.
        final HashMap<String, h_2.a> _columnsChannelDataTable = new HashMap<String, h_2.a>(3);
        _columnsChannelDataTable.put("channelUrl", new h_2.a("channelUrl", "TEXT", true, 1, null, 1));
        _columnsChannelDataTable.put("channelName", new h_2.a("channelName", "TEXT", true, 0, null, 1));
        _columnsChannelDataTable.put("followingState", new h_2.a("followingState", "INTEGER", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysChannelDataTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesChannelDataTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoChannelDataTable = new h_2("channel_data_table", _columnsChannelDataTable, _foreignKeysChannelDataTable, _indicesChannelDataTable);
        final h_2 _existingChannelDataTable = h_2.a(_db, "channel_data_table");
        // Tables are checked in order, and the first mismatch returns at once with both the
        // expected and found schemas. Later tables are then not checked.
        if (! _infoChannelDataTable.equals(_existingChannelDataTable)) {
          return new j0.b_2(false, "channel_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.ChannelData).\n"
                  + " Expected:\n" + _infoChannelDataTable + "\n"
                  + " Found:\n" + _existingChannelDataTable);
        }
        final HashMap<String, h_2.a> _columnsFirstChannelItemDataTable = new HashMap<String, h_2.a>(2);
        _columnsFirstChannelItemDataTable.put("channelUrl", new h_2.a("channelUrl", "TEXT", true, 1, null, 1));
        _columnsFirstChannelItemDataTable.put("firstId", new h_2.a("firstId", "TEXT", true, 0, null, 1));
        final HashSet<h_2.b_2> _foreignKeysFirstChannelItemDataTable = new HashSet<h_2.b_2>(0);
        final HashSet<h_2.d_2> _indicesFirstChannelItemDataTable = new HashSet<h_2.d_2>(0);
        final h_2 _infoFirstChannelItemDataTable = new h_2("first_channel_item_data_table", _columnsFirstChannelItemDataTable, _foreignKeysFirstChannelItemDataTable, _indicesFirstChannelItemDataTable);
        final h_2 _existingFirstChannelItemDataTable = h_2.a(_db, "first_channel_item_data_table");
        if (! _infoFirstChannelItemDataTable.equals(_existingFirstChannelItemDataTable)) {
          return new j0.b_2(false, "first_channel_item_data_table(com.pelvelor.sekkonds.tube.extractor.data_obj.FirstChannelItem).\n"
                  + " Expected:\n" + _infoFirstChannelItemDataTable + "\n"
                  + " Found:\n" + _existingFirstChannelItemDataTable);
        }
        // The result is true only if both tables match.
        return new j0.b_2(true, null);
      }
    }, "1e5a98dd1554664515f3a016fba74b52", "3ade29d22c8f7dd7cb685e616c4351fc");
    final c.e0.a.d_2.b_2 _sqliteConfig = c.e0.a.d_2.b_2.a(configuration.b)
        .c(configuration.c)
        .b(_openCallback)
        .a();
    final c.e0.a.d_2 _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public w g() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables created above. The shadow-table and view maps stay empty
    // because neither exists here.
    return new w(this, _shadowTablesMap, _viewTables, "channel_data_table","first_channel_item_data_table");
  }

  @Override
  public void d() {
    // Both DELETEs run between the calls before and after them, and finally always closes that
    // span, even when a DELETE throws.
    super.a();
    final c_2 _db = super.m().getWritableDatabase();
    try {
      super.c();
      _db.n2("DELETE FROM `channel_data_table`");
      _db.n2("DELETE FROM `first_channel_item_data_table`");
      super.A();
    } finally {
      super.i();
      // A FULL checkpoint writes the WAL contents back into the main file. The cursor is closed at
      // once because only the side effect is needed.
      _db.C2("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.M2()) {
        _db.n2("VACUUM");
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
