package com.kwai.mv.message.im.user;

import android.content.Context;

import app.im.dao.ImUserDao;
import app.im.dao.ImUserDao2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.room.b;
import app.room.g;
import app.room.j;

/**
 * Database holding the im_users table. It creates, checks and drops that table through the open
 * callback below.
 */
public final class ImUserDatabase_Impl extends ImUserDatabase {
  public volatile ImUserDao userDao;

  @Override
  public y.x.a.c a(b configuration) {
    // The schema version is 1. The first hash passed with this callback is the same literal
    // written to room_master_table, so a schema change must update both together.
    final j _openCallback = new j(configuration, new j.a_2(1) {
      @Override
      public void a(y.x.a.b _db) {
        ((y.x.a.g.a_2) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `im_users` (`id` TEXT NOT NULL, `name` TEXT, `avatarUrl` TEXT, PRIMARY KEY(`id`))");
        y.x.a.g.a_2 database = (y.x.a.g.a_2) _db;
        database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 is fixed, and INSERT OR REPLACE keeps a single row for the hash.
        database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '09980ab18ede9a80fbf7c7aa14dd37d2')");
      }

      @Override
      public void b(y.x.a.b _db) {
        ((y.x.a.g.a_2) _db).a.execSQL("DROP TABLE IF EXISTS `im_users`");
        if (ImUserDatabase_Impl.this.h_3 != null) {
          int _size = ImUserDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ImUserDatabase_Impl.this.h_3.get(_i).b();
          }
        }
      }

      @Override
      public void c(y.x.a.b _db) {
        if (ImUserDatabase_Impl.this.h_3 != null) {
          int _size = ImUserDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ImUserDatabase_Impl.this.h_3.get(_i).a();
          }
        }
      }

      @Override
      public void d(y.x.a.b _db) {
        // Stores the handle before a(_db) and before the callbacks, so both see it already set.
        ImUserDatabase_Impl.this.a_5 = _db;
        ImUserDatabase_Impl.this.a(_db);
        if (ImUserDatabase_Impl.this.h_3 != null) {
          int _size = ImUserDatabase_Impl.this.h_3.size();
          for (int _i = 0; _i < _size; _i++) {
            ImUserDatabase_Impl.this.h_3.get(_i).a(_db);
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
        // Expected schema: id is non-null TEXT with primary key position 1, and name and avatarUrl
        // are nullable TEXT. Any change here must match the CREATE statement above.
        final HashMap<String, y.w.r.d.a_2> _columnsImUser = new HashMap<String, y.w.r.d.a_2>(3);
        _columnsImUser.put("id", new y.w.r.d.a_2("id", "TEXT", true, 1, null, 1));
        _columnsImUser.put("name", new y.w.r.d.a_2("name", "TEXT", false, 0, null, 1));
        _columnsImUser.put("avatarUrl", new y.w.r.d.a_2("avatarUrl", "TEXT", false, 0, null, 1));
        final HashSet<y.w.r.d.b> _foreignKeysImUser = new HashSet<y.w.r.d.b>(0);
        final HashSet<y.w.r.d.d_2> _indicesImUser = new HashSet<y.w.r.d.d_2>(0);
        final y.w.r.d _infoImUser = new y.w.r.d("im_users", _columnsImUser, _foreignKeysImUser, _indicesImUser);
        final y.w.r.d _existingImUser = y.w.r.d.a(_db, "im_users");
        // Any difference fails validation, and the message shows both the expected and the found
        // layout.
        if (!_infoImUser.equals(_existingImUser)) {
          return new j.b(false, "im_users(com.kwai.mv.message.im.user.ImUser).\n"
                  + " Expected:\n" + _infoImUser + "\n"
                  + " Found:\n" + _existingImUser);
        }
        return new j.b(true, null);
      }
    }, "09980ab18ede9a80fbf7c7aa14dd37d2", "fcce6bb53a9d313356ebb48be17b2b15");
    final Context _context = configuration.b;
    final String _name = configuration.c;
    // Only the context is checked. A missing one fails before the helper is built.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    final y.x.a.c.b _sqliteConfig = new y.x.a.c.b(_context, _name, _openCallback, false);
    final y.x.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public g d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new g(this, _shadowTablesMap, _viewTables, "im_users");
  }

  @Override
  public ImUserDao getImUserDao() {
    // Double-checked locking on the volatile field gives one ImUserDao2 per database instance.
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new ImUserDao2(this);
        }
        return userDao;
      }
    }
  }
}
