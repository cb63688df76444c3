/*
 * Builds Room's open helper for the template database and supplies its DAO and invalidation
 * tracker. RoomOpenHelper drives the delegate. On a new file, createAllTables makes
 * template_record and stores the identity hash. On open, the stored hash is checked and
 * onValidateSchema compares the stored schema. On a destructive migration, dropAllTables removes
 * the table. Each lifecycle step is passed on to any registered RoomDatabase callbacks. onOpen
 * keeps the database and starts invalidation tracking, which watches only template_record.
 */
package com.kwai.mv.template.database;

import app.template.callback.TemplateMarker;
import app.template.callback.TemplateRecordDaoImpl;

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

/**
 * Room database implementation holding the template_record table (one row per downloaded
 * template), the columns TemplateRecordDaoImpl reads and writes.
 */
public final class KTemplateDatabase_Impl extends KTemplateDatabase {
    /**
     * id is the primary key and, with last_use_timestamp, one of the two NOT NULL columns.
     * onValidateSchema must list the same columns with the same types and nullability, or
     * validation reports a mismatch.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `template_record` (`id` INTEGER NOT NULL, `zip_md5` TEXT, `cover_path` TEXT, `template_json` TEXT, `last_use_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))";
    /**
     * Written into room_master_table on create and handed to RoomOpenHelper, which compares it
     * with the stored value when the file opens.
     */
    private static final String IDENTITY_HASH = "31bc74f3ceb67acaf87bfa24b81379c2";

    /**
     * volatile, so the unlocked read in getTemplateDao sees a fully published DAO.
     */
    public volatile TemplateMarker templateDaoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version that RoomOpenHelper compares with the file's
        // version to decide whether to migrate.
        SupportSQLiteOpenHelper.Callback openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(CREATE_TABLE);
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed row id overwrites that one row instead of adding
                // a second one.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `template_record`");
                // Callbacks are notified only when the list exists; onCreate and onOpen use the
                // same guard.
                List<RoomDatabase.Callback> callbacks = KTemplateDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> callbacks = KTemplateDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database and its invalidation tracker are set up before any callback sees
                // onOpen.
                KTemplateDatabase_Impl.this.mDatabase = _db;
                KTemplateDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> callbacks = KTemplateDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before migrating; this schema defines no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // The stored table must have the columns of CREATE_TABLE.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(5);
                // The Column arguments are the name, the type, NOT NULL, the position in the
                // primary key (1 for id, 0 for the others), no default value, and the origin of
                // the definition.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("zip_md5", new TableInfo.Column("zip_md5", "TEXT", false, 0, null, 1));
                columns.put("cover_path", new TableInfo.Column("cover_path", "TEXT", false, 0, null, 1));
                columns.put("template_json", new TableInfo.Column("template_json", "TEXT", false, 0, null, 1));
                columns.put("last_use_timestamp", new TableInfo.Column("last_use_timestamp", "INTEGER", true, 0, null, 1));
                TableInfo expected = new TableInfo("template_record", columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(_db, "template_record");
                // Any difference in columns, foreign keys or indices fails validation, and the
                // message shows both the expected and the found table.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "template_record(app.template.resource.TemplateResource).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, "86c174dd6e80c2a35382ba22fda5d325");
        Context context = configuration.context;
        // Checked before building, so a missing context fails here with a clear message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only template_record is tracked, with no shadow tables or views to map.
        return new InvalidationTracker(this, shadowTables, viewTables, "template_record");
    }

    /** Empties the template table in one transaction, then reclaims the space. */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `template_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Once the transaction has ended, a full WAL checkpoint moves the deletes into the
            // main file. VACUUM then shrinks the file, but only when no transaction is open,
            // because SQLite refuses VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /** One DAO per database instance, made on first use. */
    @Override
    public TemplateMarker getTemplateDao() {
        // Double-checked locking: once the DAO exists, the fast path skips the lock, and the
        // second check inside the lock stops two threads from each creating a DAO.
        if (this.templateDaoInstance != null) {
            return this.templateDaoInstance;
        }
        synchronized (this) {
            if (this.templateDaoInstance == null) {
                this.templateDaoInstance = new TemplateRecordDaoImpl(this);
            }
            return this.templateDaoInstance;
        }
    }
}
