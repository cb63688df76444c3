package com.kwai.mv.download.model.database;

import app.download.database.dao.DownloadRecordDao;
import app.download.database.dao.DownloadRecordDaoImpl;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.room.g;
import app.room.i;
import app.room.j;

/**
 * Room database implementation holding the single download_record table.
 */
public final class KDownloadDatabase_Impl extends KDownloadDatabase {
    public volatile DownloadRecordDao downloadRecordDaoInstance;

    @Override
    public y.x.a.c a(y.w.b configuration) {
        j openHelper = new j(configuration, new j.a_2(1) {
            // Creates the download table and Room's identity table.
            @Override
            public void a(y.x.a.b _db) {
                ((y.x.a.g.a_2) _db).a.execSQL("CREATE TABLE IF NOT EXISTS `download_record` (`url` TEXT NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`url`))");
                y.x.a.g.a_2 database = (y.x.a.g.a_2) _db;
                database.a.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This identity hash must equal the first hash passed after the callback below. A
                // schema change has to change both.
                database.a.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '379d8f9045aad89e319b4b06c9bc64f1')");
            }

            // Drops the download table and notifies the registered callbacks.
            @Override
            public void b(y.x.a.b _db) {
                ((y.x.a.g.a_2) _db).a.execSQL("DROP TABLE IF EXISTS `download_record`");
                List<i.b> callbacks = KDownloadDatabase_Impl.this.h_3;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.h_3.get(i).b();
                    }
                }
            }

            // Notifies the registered callbacks that the database was created.
            @Override
            public void c(y.x.a.b _db) {
                List<i.b> callbacks = KDownloadDatabase_Impl.this.h_3;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.h_3.get(i).a();
                    }
                }
            }

            // Stores the opened database and notifies the registered callbacks.
            @Override
            public void d(y.x.a.b _db) {
                i roomDatabase = KDownloadDatabase_Impl.this;
                roomDatabase.a_5 = _db;
                roomDatabase.a(_db);
                List<i.b> callbacks = KDownloadDatabase_Impl.this.h_3;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.h_3.get(i).a(_db);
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

            // Checks that the stored download_record table matches the expected schema.
            @Override
            public j.b g(y.x.a.b _db) {
                // These two entries must mirror the CREATE TABLE statement above. Any difference
                // between the expected and stored table makes the check fail and return both
                // descriptions.
                HashMap<String, y.w.r.d.a_2> _columnsDownloadRecord = new HashMap<>(2);
                _columnsDownloadRecord.put("url", new y.w.r.d.a_2("url", "TEXT", true, 1,
                        null, 1));
                _columnsDownloadRecord.put("filePath", new y.w.r.d.a_2("filePath", "TEXT", true, 0,
                        null, 1));
                HashSet<y.w.r.d.b> foreignKeys = new HashSet<>(0);
                HashSet<y.w.r.d.d_2> indices = new HashSet<>(0);
                y.w.r.d expectedTable = new y.w.r.d("download_record", _columnsDownloadRecord, foreignKeys, indices);
                y.w.r.d _existingDownloadRecord = y.w.r.d.a(_db, "download_record");
                if (!expectedTable.equals(_existingDownloadRecord)) {
                    return new j.b(false, "download_record(com.kwai.mv.download.model.database.bean.DownloadRecord).\n"
                            + " Expected:\n" + expectedTable + "\n"
                            + " Found:\n" + _existingDownloadRecord);
                }
                return new j.b(true, null);
            }
        }, "379d8f9045aad89e319b4b06c9bc64f1", "96f7d72a0ad7dd49b48d7be128a6b4fa");
        Context context = configuration.b;
        String name = configuration.c;
        // A null context is rejected before the open helper configuration is built.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        y.x.a.c.b helperConfiguration = new y.x.a.c.b(context, name, openHelper, false);
        return configuration.a.a(helperConfiguration);
    }

    @Override
    public g d() {
        // No shadow or view tables are registered, and download_record is the only table named.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new g(this, shadowTables, viewTables, "download_record");
    }

    /**
     * The DAO is created lazily, once per database instance, using double-checked locking. The
     * volatile field makes a fully built instance visible to other threads without taking the
     * lock.
     */
    @Override
    public DownloadRecordDao downloadDao() {
        DownloadRecordDao downloadRecordDao;
        if (this.downloadRecordDaoInstance != null) {
            return this.downloadRecordDaoInstance;
        }
        synchronized (this) {
            if (this.downloadRecordDaoInstance == null) {
                this.downloadRecordDaoInstance = new DownloadRecordDaoImpl(this);
            }
            downloadRecordDao = this.downloadRecordDaoInstance;
        }
        return downloadRecordDao;
    }
}
