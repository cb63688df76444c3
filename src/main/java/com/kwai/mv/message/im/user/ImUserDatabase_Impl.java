/*
 * Room database implementation for one table, im_users. createOpenHelper wraps a version-1
 * delegate in a RoomOpenHelper. The delegate creates the schema, checks an existing schema against
 * the expected columns, and passes create, open and destructive-migration events to the registered
 * callbacks. clearAllTables empties the table, and the invalidation tracker watches only im_users.
 * getImUserDao lazily builds a single ImUserDao2 shared by all callers.
 */
package com.kwai.mv.message.im.user;

import android.content.Context;

import app.im.dao.ImUserDao;
import app.im.dao.ImUserDao2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class ImUserDatabase_Impl extends ImUserDatabase {
  /**
   * volatile is what makes the unlocked read in getImUserDao see a fully built DAO from another
   * thread.
   */
  public volatile ImUserDao userDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash is the schema identity, the same value written into room_master_table below.
    // RoomOpenHelper compares it with the stored value to detect schema changes. The second is the
    // legacy hash Room also accepts.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the non-null text primary key; name and avatarUrl may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `im_users` (`id` TEXT NOT NULL, `name` TEXT, `avatarUrl` TEXT, PRIMARY KEY(`id`))");
        SupportSQLiteDatabase database = _db;
        database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row, keyed 42, holding the current identity hash.
        database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09980ab18ede9a80fbf7c7aa14dd37d2')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration: the table is dropped first, then each callback gets
        // onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `im_users`");
        if (ImUserDatabase_Impl.this.mCallbacks != null) {
          int _size = ImUserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ImUserDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (ImUserDatabase_Impl.this.mCallbacks != null) {
          int _size = ImUserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ImUserDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference and the invalidation tracker are set up before user callbacks
        // run, so those callbacks can already query through Room.
        ImUserDatabase_Impl.this.mDatabase = _db;
        ImUserDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ImUserDatabase_Impl.this.mCallbacks != null) {
          int _size = ImUserDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ImUserDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // TableInfo.Column arguments are name, type, notNull, primary-key position, default value
        // and created-from. Only id is NOT NULL and is primary-key column 1. For example, if an
        // existing im_users lacked avatarUrl, equals would fail and the result would carry the
        // expected and found tables.
        final HashMap<String, TableInfo.Column> _columnsImUser = new HashMap<String, TableInfo.Column>(3);
        _columnsImUser.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsImUser.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsImUser.put("avatarUrl", new TableInfo.Column("avatarUrl", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysImUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesImUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoImUser = new TableInfo("im_users", _columnsImUser, _foreignKeysImUser, _indicesImUser);
        final TableInfo _existingImUser = TableInfo.read(_db, "im_users");
        if (!_infoImUser.equals(_existingImUser)) {
          return new RoomOpenHelper.ValidationResult(false, "im_users(com.kwai.mv.message.im.user.ImUser).\n"
                  + " Expected:\n" + _infoImUser + "\n"
                  + " Found:\n" + _existingImUser);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "09980ab18ede9a80fbf7c7aa14dd37d2", "fcce6bb53a9d313356ebb48be17b2b15");
    final Context _context = configuration.context;
    final String _name = configuration.name;
    // Only the context is required; a null name is passed through to the builder unchanged.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `im_users`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The FULL checkpoint moves write-ahead-log pages back into the database file. VACUUM then
      // runs only when no outer transaction is still open, because SQLite rejects VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables and no views, so only writes to im_users invalidate observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "im_users");
  }

  @Override
  public ImUserDao getImUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      // Double-checked locking: the second null test inside the lock stops two threads from each
      // building a DAO.
      synchronized(this) {
        if(userDao == null) {
          userDao = new ImUserDao2(this);
        }
        return userDao;
      }
    }
  }
}
