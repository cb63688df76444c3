/*
 * Room implementation of a single-table database, face_magic_model_record, keyed by the text
 * column model_key at schema version 1. The open helper's delegate builds, drops and validates
 * that table and relays lifecycle events to registered callbacks, in list order. clearAllTables
 * empties the table in a transaction, then checkpoints and vacuums. The invalidation tracker
 * reports changes to this one table. modelDao creates its DAO lazily under a lock.
 */
package com.kwai.mv.elrerix.resource.db;

import app.magic.model.dao.ElreRixModelDaoImpl;
import app.magic.model.dao.ModelRecordDao;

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

/**
 * Opens the face_magic_model_record database and hands out one ElreRixModelDaoImpl per instance.
 */
public final class ElreRixModelRecordDatabase_Impl extends ElreRixModelRecordDatabase {

  /**
   * Volatile so the lock-free check in modelDao reads a completely initialized DAO written by
   * another thread.
   */
  public volatile ModelRecordDao elreRixModelRecordDaoInstance;

  /**
   * Builds the open helper from config and throws IllegalArgumentException when config.context is null,
   * checked after the callback object exists.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper openHelper
        = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // model_key, model_url and model_md5 are NOT NULL; only check_json may hold null.
        // model_key alone is the primary key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `face_magic_model_record` (`model_key` TEXT NOT NULL, `model_url` TEXT NOT NULL, `model_md5` TEXT NOT NULL, `check_json` TEXT, PRIMARY KEY(`model_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash matches the first hash handed to RoomOpenHelper; a different
        // stored value signals a schema mismatch on open.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce1a4d5eadc94f4db360569794a2ce74')");
      }

      // Drops face_magic_model_record, losing every model record, then calls onDestructiveMigration on
      // each callback. A null mCallbacks skips the loop.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `face_magic_model_record`");
        if (ElreRixModelRecordDatabase_Impl.this.mCallbacks != null) {
          int _size = ElreRixModelRecordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ElreRixModelRecordDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Relays first-time creation to each registered callback in order; a null list skips the
        // relay.
        if (ElreRixModelRecordDatabase_Impl.this.mCallbacks != null) {
          int _size = ElreRixModelRecordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ElreRixModelRecordDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is stored before the tracker init and the callbacks run, so they observe it.
        ElreRixModelRecordDatabase_Impl.this.mDatabase = _db;
        // Change tracking is readied before callbacks, so any queries they make are already
        // tracked.
        ElreRixModelRecordDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (ElreRixModelRecordDatabase_Impl.this.mCallbacks != null) {
          int _size = ElreRixModelRecordDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            ElreRixModelRecordDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Left empty: nothing follows a migration here.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops Room FTS sync triggers ahead of any migration step.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsElreRixModelRecord = new HashMap<String, TableInfo.Column>(4);
        // For example, ("TEXT", notNull true, position 1) makes model_key the sole key column.
        // check_json, with notNull false, position 0, is nullable and not part of the key.
        _columnsElreRixModelRecord.put("model_key", new TableInfo.Column("model_key", "TEXT", true, 1, null, 1));
        _columnsElreRixModelRecord.put("model_url", new TableInfo.Column("model_url", "TEXT", true, 0, null, 1));
        _columnsElreRixModelRecord.put("model_md5", new TableInfo.Column("model_md5", "TEXT", true, 0, null, 1));
        _columnsElreRixModelRecord.put("check_json", new TableInfo.Column("check_json", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysElreRixModelRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesElreRixModelRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoElreRixModelRecord = new TableInfo("face_magic_model_record", _columnsElreRixModelRecord, _foreignKeysElreRixModelRecord, _indicesElreRixModelRecord);
        // Reads the live schema; a missing or altered table fails the equality check.
        final TableInfo _existingElreRixModelRecord = TableInfo.read(_db, "face_magic_model_record");
        if (! _infoElreRixModelRecord.equals(_existingElreRixModelRecord)) {
          // The message lists the expected and found schemas side by side, so the mismatched
          // column is visible.
          return new RoomOpenHelper.ValidationResult(false, "face_magic_model_record(com.kwai.mv.elrerix.resource.db.bean.ElreRixModelRecord).\n"
                  + " Expected:\n" + _infoElreRixModelRecord + "\n"
                  + " Found:\n" + _existingElreRixModelRecord);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ce1a4d5eadc94f4db360569794a2ce74", "b6be1721c5d82d5eb7eb54b88804b165");
    final Context _context = config.context;
    final String _name = config.name;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // A null name is passed through unchanged, which SupportSQLiteOpenHelper treats as an
    // in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(openHelper).build();
    // The factory from the configuration builds the concrete helper that Room then opens through.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Rejects calls from the main thread unless the configuration permits main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Because the DELETE sits inside Room's transaction, either every record goes or none does.
      _db.execSQL("DELETE FROM `face_magic_model_record`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpointing after the transaction ends folds the deletions into the main file; the
      // cursor is closed immediately.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so it is skipped while a caller's outer
      // transaction remains open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No FTS shadow tables or views exist, so both maps are empty and only face_magic_model_record
    // is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "face_magic_model_record");
  }

  @Override
  public ModelRecordDao modelDao() {
    // Fast path with no lock once the DAO exists; the second check under the lock keeps racing
    // first calls from creating two.
    if (elreRixModelRecordDaoInstance != null) {
      return elreRixModelRecordDaoInstance;
    } else {
      synchronized(this) {
        if(elreRixModelRecordDaoInstance == null) {
          elreRixModelRecordDaoInstance = new ElreRixModelDaoImpl(this);
        }
        return elreRixModelRecordDaoInstance;
      }
    }
  }
}
