/*
 * Implements the download database: version 1 of the schema, with a single download_record table
 * keyed by url that stores a filePath. createOpenHelper builds an open helper whose delegate
 * creates, drops, validates and opens the schema and forwards each event to the registered
 * callbacks. The invalidation tracker watches download_record. clearAllTables empties it off the
 * main thread. The DAO is created lazily once and then shared.
 */
package com.kwai.mv.download.model.database;

import app.download.database.dao.DownloadRecordDao;
import app.download.database.dao.DownloadRecordDao2;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class KDownloadDatabase_Impl extends KDownloadDatabase {
    /**
     * The field is volatile so the double-checked creation in downloadDao publishes a fully built
     * DAO to other threads.
     */
    public volatile DownloadRecordDao downloadRecordDaoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 passed to the delegate is the schema version. The first hash string passed to
        // RoomOpenHelper must equal the identity hash written into room_master_table, or opening
        // an existing database fails the identity check.
        SupportSQLiteOpenHelper.Callback openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Creates the download table and Room's identity table.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // url is the only primary key column, so each URL maps to at most one file path.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `download_record` (`url` TEXT NOT NULL, `filePath` TEXT NOT NULL, PRIMARY KEY(`url`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even when
                // this runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '379d8f9045aad89e319b4b06c9bc64f1')");
            }

            // Drops the download table and notifies the registered callbacks.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `download_record`");
                List<RoomDatabase.Callback> callbacks = KDownloadDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    // The size is read once before the loop, so the loop assumes the callback list
                    // does not change while it notifies.
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.mCallbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            // Notifies the registered callbacks that the database was created.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> callbacks = KDownloadDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.mCallbacks.get(i).onCreate(_db);
                    }
                }
            }

            // Stores the opened database and notifies the registered callbacks.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker is initialised before the
                // callbacks run, so a callback that queries sees a ready database.
                KDownloadDatabase_Impl.this.mDatabase = _db;
                KDownloadDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> callbacks = KDownloadDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        KDownloadDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Checks that the stored download_record table matches the expected schema.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> _columnsDownloadRecord = new HashMap<>(2);
                // Column arguments are name, type, not-null, primary-key position, default value
                // and origin. Position 1 marks url as the key, and 0 means filePath is not part of
                // it.
                _columnsDownloadRecord.put("url", new TableInfo.Column("url", "TEXT", true, 1,
                        null, 1));
                _columnsDownloadRecord.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0,
                        null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> indices = new HashSet<>(0);
                TableInfo expectedTable = new TableInfo("download_record", _columnsDownloadRecord, foreignKeys, indices);
                TableInfo _existingDownloadRecord = TableInfo.read(_db, "download_record");
                // Any difference in columns, keys or indices produces a failed result whose
                // message shows both the expected and the found table.
                if (!expectedTable.equals(_existingDownloadRecord)) {
                    return new RoomOpenHelper.ValidationResult(false, "download_record(com.kwai.mv.download.model.database.bean.DownloadRecord).\n"
                            + " Expected:\n" + expectedTable + "\n"
                            + " Found:\n" + _existingDownloadRecord);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "379d8f9045aad89e319b4b06c9bc64f1", "96f7d72a0ad7dd49b48d7be128a6b4fa");
        Context context = configuration.context;
        String name = configuration.name;
        // Without a context the helper cannot be built, so this fails fast with a clear message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Empty shadow and view maps mean only direct changes to download_record invalidate
        // observers.
        return new InvalidationTracker(this, shadowTables, viewTables, "download_record");
    }

    /** Empties the download table in one transaction, then reclaims the space. */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the delete and VACUUM can block for a
        // long time.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `download_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // This runs in finally, after the transaction has ended, so it happens even if the
            // delete fails. A full WAL checkpoint writes pending changes back to the main file.
            // VACUUM runs only outside a transaction, because SQLite rejects it inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DownloadRecordDao downloadDao() {
        DownloadRecordDao downloadRecordDao;
        // Fast path without locking. The second null check inside the synchronized block stops two
        // threads from each creating a DAO.
        if (this.downloadRecordDaoInstance != null) {
            return this.downloadRecordDaoInstance;
        }
        synchronized (this) {
            if (this.downloadRecordDaoInstance == null) {
                this.downloadRecordDaoInstance = new DownloadRecordDao2(this);
            }
            downloadRecordDao = this.downloadRecordDaoInstance;
        }
        return downloadRecordDao;
    }
}
