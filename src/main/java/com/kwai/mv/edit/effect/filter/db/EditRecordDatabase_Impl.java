/*
 * Room database implementation holding a single table, filter_record, at schema version 1.
 * createOpenHelper passes a RoomOpenHelper delegate that creates, drops and checks that table and
 * forwards create, open and destructive-migration events to the registered callbacks. The
 * invalidation tracker watches only filter_record. clearAllTables deletes every row inside a
 * transaction, then checkpoints the WAL and vacuums. filterDao hands out one lazily built DAO per
 * database object.
 */
package com.kwai.mv.edit.effect.filter.db;

import a.a.a.b.a1.filterdb.dao.FilterRecordDao;
import a.a.a.b.a1.filterdb.dao.FilterRecordDaoImpl;

import android.content.Context;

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

public final class EditRecordDatabase_Impl extends EditRecordDatabase {

  /**
   * Volatile so that the unlocked first read in filterDao sees a fully constructed DAO published
   * by another thread.
   */
  public volatile FilterRecordDao filterRecordDaoInstance;

  /**
   * Builds the open helper from config and throws IllegalArgumentException when config.context is null.
   * That check runs only after the callback object is built.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper openHelper
        = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // id is the primary key; id and last_use_timestamp are NOT NULL, and the other five
        // columns accept null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `filter_record` (`id` INTEGER NOT NULL, `name` TEXT, `sequence` INTEGER, `cover_url` TEXT, `resource_url` TEXT, `resource_md5` TEXT, `last_use_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash; it equals the first hash passed to RoomOpenHelper
        // below, which Room compares on open to detect a schema mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb0bd70b2bf5ae126890cc0146e5b522')");
      }

      // Drops filter_record, losing every row, then calls onDestructiveMigration on each callback. A null mCallbacks skips
      // the loop.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `filter_record`");
        if (EditRecordDatabase_Impl.this.mCallbacks != null) {
          int _size = EditRecordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            EditRecordDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards first-time creation to each registered callback in list order; a null list
        // skips them.
        if (EditRecordDatabase_Impl.this.mCallbacks != null) {
          int _size = EditRecordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            EditRecordDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker init and the callbacks run, so they see the stored handle.
        EditRecordDatabase_Impl.this.mDatabase = _db;
        // Readies change tracking on this connection before callbacks run, so queries they issue
        // are already observed.
        EditRecordDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (EditRecordDatabase_Impl.this.mCallbacks != null) {
          int _size = EditRecordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            EditRecordDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing runs after migrations for this schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any Room FTS sync triggers before a migration touches the tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Column arguments: name, type, notNull, primary-key position, default, source. For
        // example, id is ("INTEGER", notNull true, position 1), so it is the first and only key
        // column, while name is nullable with position 0, meaning not part of the key.
        final HashMap<String, TableInfo.Column> _columnsFilterRecord = new HashMap<String, TableInfo.Column>(7);
        _columnsFilterRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsFilterRecord.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFilterRecord.put("sequence", new TableInfo.Column("sequence", "INTEGER", false, 0, null, 1));
        _columnsFilterRecord.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, 1));
        _columnsFilterRecord.put("resource_url", new TableInfo.Column("resource_url", "TEXT", false, 0, null, 1));
        _columnsFilterRecord.put("resource_md5", new TableInfo.Column("resource_md5", "TEXT", false, 0, null, 1));
        _columnsFilterRecord.put("last_use_timestamp", new TableInfo.Column("last_use_timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFilterRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFilterRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFilterRecord = new TableInfo("filter_record", _columnsFilterRecord, _foreignKeysFilterRecord, _indicesFilterRecord);
        // Reads the live table's schema; a missing table yields a TableInfo that fails the
        // equality check.
        final TableInfo _existingFilterRecord = TableInfo.read(_db, "filter_record");
        if (! _infoFilterRecord.equals(_existingFilterRecord)) {
          // The message carries both expected and found descriptions, so a failure shows which
          // column differs.
          return new RoomOpenHelper.ValidationResult(false, "filter_record(com.kwai.mv.edit.effect.filter.db.bean.FilterRecord).\n"
                  + " Expected:\n" + _infoFilterRecord + "\n"
                  + " Found:\n" + _existingFilterRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "eb0bd70b2bf5ae126890cc0146e5b522", "e66127d6d64124ca7176d74c7c364a45");
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null name is passed through unchanged; for SupportSQLiteOpenHelper that means an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(openHelper).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the configuration allows main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // The DELETE runs inside Room's transaction, so it either removes all rows or, on failure,
      // none.
      _db.execSQL("DELETE FROM `filter_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after the transaction ends so the full checkpoint folds the deletions into the main
      // database file; the cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this is skipped when an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Empty maps because there are no FTS shadow tables or views; only filter_record changes are
    // reported.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "filter_record");
  }

  @Override
  public FilterRecordDao filterDao() {
    // Double-checked locking: the fast path avoids the lock once set, and the recheck inside the
    // lock keeps concurrent first callers from building two DAOs.
    if (filterRecordDaoInstance != null) {
      return filterRecordDaoInstance;
    } else {
      synchronized(this) {
        if(filterRecordDaoInstance == null) {
          filterRecordDaoInstance = new FilterRecordDaoImpl(this);
        }
        return filterRecordDaoInstance;
      }
    }
  }
}
