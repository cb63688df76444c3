package com.kwai.mv.edit.effect.filter.db;

import a.a.a.b.a1.filterdb.dao.FilterRecordDao;
import a.a.a.b.a1.filterdb.dao.FilterRecordDaoImpl;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.room.g;
import app.room.j;

/**
 * Opens the filter_record database and hands out one FilterRecordDaoImpl per instance.
 */
public final class EditRecordDatabase_Impl extends EditRecordDatabase {

  public volatile FilterRecordDao filterRecordDaoInstance;

  /**
   * Builds the open helper from config and throws IllegalArgumentException when config.b is null.
   * That check runs only after the callback object is built.
   */
  @Override
  public y.x.a.c a(y.w.b config) {
    final j openHelper
        = new j(config, new j.a_2(1) {
      // IF NOT EXISTS and INSERT OR REPLACE let this rerun and still leave one master row with id
      // 42. The hash literal must stay equal to the first string passed to j below.
      @Override
      public void a(y.x.a.b _db) {
        ((y.x.a.g.a_2) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `filter_record` (`id` INTEGER NOT NULL, `name` TEXT, `sequence` INTEGER, `cover_url` TEXT, `resource_url` TEXT, `resource_md5` TEXT, `last_use_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        ((y.x.a.g.a_2) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((y.x.a.g.a_2) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'eb0bd70b2bf5ae126890cc0146e5b522')");
      }

      // Drops filter_record, losing every row, then calls b() on each h_3 entry. A null h_3 skips
      // the loop.
      @Override
      public void b(y.x.a.b _db) {
        ((y.x.a.g.a_2) _db).a.execSQL("DROP TABLE IF EXISTS `filter_record`");
        if (EditRecordDatabase_Impl.this.h_3 != null) {
          int _size = EditRecordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            EditRecordDatabase_Impl.this.h_3.get(_i).b();
          }
        }
      }

      @Override
      public void c(y.x.a.b _db) {
        if (EditRecordDatabase_Impl.this.h_3 != null) {
          int _size = EditRecordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            EditRecordDatabase_Impl.this.h_3.get(_i).a();
          }
        }
      }

      @Override
      public void d(y.x.a.b _db) {
        // a_5 is set before a(_db) and the h_3 callbacks run, so they see the stored handle.
        EditRecordDatabase_Impl.this.a_5 = _db;
        EditRecordDatabase_Impl.this.a(_db);
        if (EditRecordDatabase_Impl.this.h_3 != null) {
          int _size = EditRecordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            EditRecordDatabase_Impl.this.h_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void e(y.x.a.b _db) {
      }

      @Override
      public void f(y.x.a.b _db) {
        y.w.r.b.a(_db);
      }

      @Override
      public j.b g(y.x.a.b _db) {
        // The true flags match the NOT NULL columns in the CREATE TABLE above, and the 1 marks id,
        // the primary key. Change the table and this map together. Capacity 7 is the column count.
        final HashMap<String, y.w.r.d.a_2> _columnsFilterRecord = new HashMap<String, y.w.r.d.a_2>(7);
        _columnsFilterRecord.put("id", new y.w.r.d.a_2("id", "INTEGER", true, 1, null, 1));
        _columnsFilterRecord.put("name", new y.w.r.d.a_2("name", "TEXT", false, 0, null, 1));
        _columnsFilterRecord.put("sequence", new y.w.r.d.a_2("sequence", "INTEGER", false, 0, null, 1));
        _columnsFilterRecord.put("cover_url", new y.w.r.d.a_2("cover_url", "TEXT", false, 0, null, 1));
        _columnsFilterRecord.put("resource_url", new y.w.r.d.a_2("resource_url", "TEXT", false, 0, null, 1));
        _columnsFilterRecord.put("resource_md5", new y.w.r.d.a_2("resource_md5", "TEXT", false, 0, null, 1));
        _columnsFilterRecord.put("last_use_timestamp", new y.w.r.d.a_2("last_use_timestamp", "INTEGER", true, 0, null, 1));
        final HashSet<y.w.r.d.b> _foreignKeysFilterRecord = new HashSet<y.w.r.d.b>(0);
        final HashSet<y.w.r.d.d_2> _indicesFilterRecord = new HashSet<y.w.r.d.d_2>(0);
        final y.w.r.d _infoFilterRecord = new y.w.r.d("filter_record", _columnsFilterRecord, _foreignKeysFilterRecord, _indicesFilterRecord);
        final y.w.r.d _existingFilterRecord = y.w.r.d.a(_db, "filter_record");
        // A mismatch returns false with both descriptions instead of throwing.
        if (! _infoFilterRecord.equals(_existingFilterRecord)) {
          return new j.b(false, "filter_record(com.kwai.mv.edit.effect.filter.db.bean.FilterRecord).\n"
                  + " Expected:\n" + _infoFilterRecord + "\n"
                  + " Found:\n" + _existingFilterRecord);
        }
        return new j.b(true, null);
      }
    }, "eb0bd70b2bf5ae126890cc0146e5b522", "e66127d6d64124ca7176d74c7c364a45");
    final Context _context = config.b;
    final String _name = config.c;
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final y.x.a.c.b _sqliteConfig = new y.x.a.c.b(_context, _name, openHelper, false);
    final y.x.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g d() {
    // Has no shadow tables or views; only filter_record is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, _shadowTablesMap, _viewTables, "filter_record");
  }

  /**
   * Double-checked locking on the volatile field. The fast path skips the lock, and the second
   * null check under it stops two threads from creating separate DAOs.
   */
  @Override
  public FilterRecordDao filterDao() {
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
