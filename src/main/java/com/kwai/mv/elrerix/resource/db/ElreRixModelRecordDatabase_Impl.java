package com.kwai.mv.elrerix.resource.db;

import app.magic.model.dao.ElreRixModelDaoImpl;
import app.magic.model.dao.ModelRecordDao;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.room.g;
import app.room.j;

/**
 * Opens the face_magic_model_record database and hands out one ElreRixModelDaoImpl per instance.
 */
public final class ElreRixModelRecordDatabase_Impl extends ElreRixModelRecordDatabase {

  public volatile ModelRecordDao elreRixModelRecordDaoInstance;

  /**
   * Builds the open helper from config and throws IllegalArgumentException when config.b is null,
   * checked after the callback object exists.
   */
  @Override
  public y.x.a.c a(y.w.b config) {
    final j openHelper
        = new j(config, new j.a_2(1) {
      // Reruns are harmless: IF NOT EXISTS skips an existing table and INSERT OR REPLACE keeps a
      // single master row with id 42. The hash literal must equal the first string passed to j
      // below.
      @Override
      public void a(y.x.a.b _db) {
        ((y.x.a.g.a_2) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `face_magic_model_record` (`model_key` TEXT NOT NULL, `model_url` TEXT NOT NULL, `model_md5` TEXT NOT NULL, `check_json` TEXT, PRIMARY KEY(`model_key`))");
        ((y.x.a.g.a_2) _db).a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        ((y.x.a.g.a_2) _db).a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ce1a4d5eadc94f4db360569794a2ce74')");
      }

      // Drops face_magic_model_record, losing every model record, then calls b() on each h_3
      // entry. A null h_3 skips the loop.
      @Override
      public void b(y.x.a.b _db) {
        ((y.x.a.g.a_2) _db).a.execSQL("DROP TABLE IF EXISTS `face_magic_model_record`");
        if (ElreRixModelRecordDatabase_Impl.this.h_3 != null) {
          int _size = ElreRixModelRecordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ElreRixModelRecordDatabase_Impl.this.h_3.get(_i).b();
          }
        }
      }

      @Override
      public void c(y.x.a.b _db) {
        if (ElreRixModelRecordDatabase_Impl.this.h_3 != null) {
          int _size = ElreRixModelRecordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ElreRixModelRecordDatabase_Impl.this.h_3.get(_i).a();
          }
        }
      }

      @Override
      public void d(y.x.a.b _db) {
        // a_5 is stored before a(_db) and the h_3 callbacks run, so they observe it.
        ElreRixModelRecordDatabase_Impl.this.a_5 = _db;
        ElreRixModelRecordDatabase_Impl.this.a(_db);
        if (ElreRixModelRecordDatabase_Impl.this.h_3 != null) {
          int _size = ElreRixModelRecordDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ElreRixModelRecordDatabase_Impl.this.h_3.get(_i).a(_db);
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
        // The true flags match model_key, model_url and model_md5, the NOT NULL columns;
        // check_json alone may be null. The 1 marks model_key, the text primary key. Capacity 4 is
        // the column count.
        final HashMap<String, y.w.r.d.a_2> _columnsElreRixModelRecord = new HashMap<String, y.w.r.d.a_2>(4);
        _columnsElreRixModelRecord.put("model_key", new y.w.r.d.a_2("model_key", "TEXT", true, 1, null, 1));
        _columnsElreRixModelRecord.put("model_url", new y.w.r.d.a_2("model_url", "TEXT", true, 0, null, 1));
        _columnsElreRixModelRecord.put("model_md5", new y.w.r.d.a_2("model_md5", "TEXT", true, 0, null, 1));
        _columnsElreRixModelRecord.put("check_json", new y.w.r.d.a_2("check_json", "TEXT", false, 0, null, 1));
        final HashSet<y.w.r.d.b> _foreignKeysElreRixModelRecord = new HashSet<y.w.r.d.b>(0);
        final HashSet<y.w.r.d.d_2> _indicesElreRixModelRecord = new HashSet<y.w.r.d.d_2>(0);
        final y.w.r.d _infoElreRixModelRecord = new y.w.r.d("face_magic_model_record", _columnsElreRixModelRecord, _foreignKeysElreRixModelRecord, _indicesElreRixModelRecord);
        final y.w.r.d _existingElreRixModelRecord = y.w.r.d.a(_db, "face_magic_model_record");
        // A mismatch returns false with both descriptions instead of throwing.
        if (! _infoElreRixModelRecord.equals(_existingElreRixModelRecord)) {
          return new j.b(false, "face_magic_model_record(com.kwai.mv.elrerix.resource.db.bean.ElreRixModelRecord).\n"
                  + " Expected:\n" + _infoElreRixModelRecord + "\n"
                  + " Found:\n" + _existingElreRixModelRecord);
        }
        return new j.b(true, null);
      }
    }, "ce1a4d5eadc94f4db360569794a2ce74", "b6be1721c5d82d5eb7eb54b88804b165");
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
    // Has no shadow tables or views; only face_magic_model_record is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, _shadowTablesMap, _viewTables, "face_magic_model_record");
  }

  /**
   * The volatile field plus the second null check under the lock make sure concurrent callers all
   * get the same DAO.
   */
  @Override
  public ModelRecordDao getModelDao() {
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
