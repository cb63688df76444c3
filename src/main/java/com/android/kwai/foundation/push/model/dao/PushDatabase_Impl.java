/*
 * Implements the database. It builds the open helper that creates, migrates, validates and opens
 * the push_message table at schema version 2. It sets up change tracking for that table and lazily
 * creates a single DAO. Room calls createOpenHelper and createInvalidationTracker while the
 * database is built, and callers then use getDao.
 */
package com.android.kwai.foundation.push.model.dao;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class PushDatabase_Impl extends PushDatabase {
  /**
   * Cached DAO; volatile so the unlocked read in getDao sees a fully built instance.
   */
  public volatile PushMessageDao dao;
  
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 2 here must equal the end version of the registered migrations. RoomOpenHelper runs
    // MIGRATION_1_2 when the file on disk is at version 1, and it calls createAllTables for a new
    // file.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns mirror PushMessage fields, with id as TEXT NOT NULL primary key, so no two rows
        // can share an id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_message` (`id` TEXT NOT NULL, `title` TEXT, `body` TEXT, `uri` TEXT, `offline_expire_millis` INTEGER, `create_time` INTEGER, `image` TEXT, `style` INTEGER, `server_key` TEXT, `small_picture` TEXT, `badge` INTEGER, `heads_up` INTEGER, `priority` INTEGER, `skip_frequency_control` INTEGER, `message_type` INTEGER, `channel` TEXT, `has_shown` INTEGER, `push_type` INTEGER, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The string stored here must match the first string passed to the RoomOpenHelper
        // constructor below; the two are compared on open, so they have to change together.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '675a3e3f166efbf964a9901893711eaf')");
      }
      
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only push_message; Room uses this when it recreates the schema instead of
        // migrating.
        _db.execSQL("DROP TABLE IF EXISTS `push_message`");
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
        // The database is stored before the invalidation tracker is initialised and before
        // callbacks run, so both can use it.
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
        // Clears FTS sync triggers before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }
      
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Runs after migrations. It builds the expected schema (each Column takes name, type,
        // not-null, primary-key position), reads the actual table and throws on any difference.
        // For example, a migration that failed to add push_type would leave the table one column
        // short and trigger the exception.
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(18);
        _columnsPushMessage.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsPushMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsPushMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0));
        _columnsPushMessage.put("uri", new TableInfo.Column("uri", "TEXT", false, 0));
        _columnsPushMessage.put("offline_expire_millis", new TableInfo.Column("offline_expire_millis", "INTEGER", false, 0));
        _columnsPushMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
        _columnsPushMessage.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsPushMessage.put("style", new TableInfo.Column("style", "INTEGER", false, 0));
        _columnsPushMessage.put("server_key", new TableInfo.Column("server_key", "TEXT", false, 0));
        _columnsPushMessage.put("small_picture", new TableInfo.Column("small_picture", "TEXT", false, 0));
        _columnsPushMessage.put("badge", new TableInfo.Column("badge", "INTEGER", false, 0));
        _columnsPushMessage.put("heads_up", new TableInfo.Column("heads_up", "INTEGER", false, 0));
        _columnsPushMessage.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0));
        _columnsPushMessage.put("skip_frequency_control", new TableInfo.Column("skip_frequency_control", "INTEGER", false, 0));
        _columnsPushMessage.put("message_type", new TableInfo.Column("message_type", "INTEGER", false, 0));
        _columnsPushMessage.put("channel", new TableInfo.Column("channel", "TEXT", false, 0));
        _columnsPushMessage.put("has_shown", new TableInfo.Column("has_shown", "INTEGER", false, 0));
        _columnsPushMessage.put("push_type", new TableInfo.Column("push_type", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("push_message", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final TableInfo _existingPushMessage = TableInfo.read(_db, "push_message");
        if (!_infoPushMessage.equals(_existingPushMessage)) {
          throw new IllegalStateException("Migration didn't properly handle push_message(com.android.kwai.foundation.push.model.bean.PushMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
      }
    }, "675a3e3f166efbf964a9901893711eaf", "65c0cd5030ea662d6ab8d791d7cf2be0");
    // The helper opens the file under the configured name and routes create, upgrade and open
    // events to _openHelper, and from there to the delegate above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openHelper)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
  
  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks changes to push_message only, with no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "push_message");
  }
  
  @Override
  public PushMessageDao getDao() {
    // Fast path without locking. The synchronized block rechecks dao so that concurrent first
    // callers share a single PushMessageDaoImpl.
    if (dao != null) {
      return dao;
    } else {
      synchronized (this) {
        if (dao == null) {
          dao = new PushMessageDaoImpl(this);
        }
        return dao;
      }
    }
  }
}
