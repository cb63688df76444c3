/*
 * Room database implementation with a single push_message table at schema version 4.
 * createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and validates that table
 * and passes lifecycle events to registered callbacks, then hands it to the configured SQLite open
 * helper factory. clearAllTables empties the table, createInvalidationTracker watches it for
 * changes, and messageDao lazily creates one shared DAO.
 */
package com.kwai.xyz.push.core.model.dao;

import app.push.db.MessageDao;
import app.push.db.PushMessageDao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GalroRenDatabase_Impl extends GalroRenDatabase {
  /**
   * Volatile so the unlocked first read in messageDao sees an instance fully built by another
   * thread.
   */
  public volatile MessageDao pushMessageDao;

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper checks the hash stored in room_master_table against the two hash strings
    // passed after this delegate.
    final RoomOpenHelper _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Columns and nullability must match onValidateSchema exactly, or the next open fails
      // validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `push_message` (`id` INTEGER NOT NULL, `title` TEXT, `body` TEXT, `button_content` TEXT, `image` TEXT, `small_image` TEXT, `uri` TEXT, `style_type` INTEGER NOT NULL, `skip_frequency_control` INTEGER NOT NULL, `passive` INTEGER NOT NULL, `expire_time` INTEGER, `create_time` INTEGER, `message_type` INTEGER NOT NULL, `business_id` INTEGER NOT NULL, `extra` TEXT, `user_id` INTEGER NOT NULL, `server_key` TEXT, `push_version` INTEGER NOT NULL, `channel` INTEGER NOT NULL, `has_shown` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The master table holds a single row with a fixed id; INSERT OR REPLACE overwrites that
        // row rather than adding one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5ebe938ec0f8b899411cab29962c4e5')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only push_message is dropped; callbacks then learn of the destructive migration.
        _db.execSQL("DROP TABLE IF EXISTS `push_message`");
        // The callback list is null when none were registered, hence the check.
        List<RoomDatabase.Callback> _callbacks = GalroRenDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            GalroRenDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        List<RoomDatabase.Callback> _callbacks = GalroRenDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            GalroRenDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and the invalidation tracker started before user callbacks
        // run, so callbacks can already work through this instance.
        GalroRenDatabase_Impl.this.mDatabase = _db;
        GalroRenDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (GalroRenDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = GalroRenDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            GalroRenDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes triggers Room adds for FTS tables before a migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments are name, type, not-null flag, primary key position, default value and
        // created-from; only id has a key position, 1.
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(20);
        _columnsPushMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPushMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("button_content", new TableInfo.Column("button_content", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("small_image", new TableInfo.Column("small_image", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("uri", new TableInfo.Column("uri", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("style_type", new TableInfo.Column("style_type", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("skip_frequency_control", new TableInfo.Column("skip_frequency_control", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("passive", new TableInfo.Column("passive", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("expire_time", new TableInfo.Column("expire_time", "INTEGER", false, 0, null, 1));
        _columnsPushMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, 1));
        _columnsPushMessage.put("message_type", new TableInfo.Column("message_type", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("business_id", new TableInfo.Column("business_id", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("server_key", new TableInfo.Column("server_key", "TEXT", false, 0, null, 1));
        _columnsPushMessage.put("push_version", new TableInfo.Column("push_version", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("channel", new TableInfo.Column("channel", "INTEGER", true, 0, null, 1));
        _columnsPushMessage.put("has_shown", new TableInfo.Column("has_shown", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("push_message", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        // Reads the table as it exists on disk; any difference in columns, foreign keys or indices
        // fails validation.
        final TableInfo _existingPushMessage = TableInfo.read(_db, "push_message");
        if (! _infoPushMessage.equals(_existingPushMessage)) {
          // The failure message carries both the expected and the found table description for
          // diagnosis.
          return new RoomOpenHelper.ValidationResult(false, "push_message(com.kwai.xyz.push.core.model.bean.GalroRenMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f5ebe938ec0f8b899411cab29962c4e5", "d7d5b88c0ca34668e48798c673939c8b");
    Context _context = configuration.context;
    String _name = configuration.name;
    // The name may be null, which the SupportSQLite helper treats as an in-memory database, but a
    // context is required.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openHelper).build();
    // The factory in the configuration decides which SQLite implementation backs the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /** Deletes every push_message row in one transaction, then compacts the file. */
  @Override
  public void clearAllTables() {
    // Refused on the main thread, as the delete and VACUUM block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `push_message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Inside finally, so the checkpoint runs even if the delete threw; a FULL checkpoint moves
      // the write-ahead log into the main file, and the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open after endTransaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables or views are mapped, so push_message is the only table tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "push_message");
  }

  @Override
  public MessageDao messageDao() {
    // Double-checked locking: the fast path skips the lock, and the second check stops two threads
    // from each creating a DAO.
    if (pushMessageDao != null) {
      return pushMessageDao;
    } else {
      synchronized(this) {
        if(pushMessageDao == null) {
          pushMessageDao = new PushMessageDao(this);
        }
        return pushMessageDao;
      }
    }
  }
}
