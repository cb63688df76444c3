/*
 * Backs the ads database with a single adShowCount table keyed by ad unit id. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates, drops, validates and opens that table, and the
 * resulting helper is built through the configured SQLite open-helper factory. onOpen stores the
 * live database and starts invalidation tracking before builder callbacks run.
 * createInvalidationTracker registers the same table, so observers of it hear of writes. getDao
 * lazily hands out one shared DAO, and clearAllTables wipes the rows off the main thread.
 */
package xyz.fenverio.ad.internal.room;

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

import app.ad.showcount.AdShowCountDao;
import app.ad.showcount.AdShowCountDao_Impl;

/**
 * Room database implementation holding the adShowCount table (one row per ad unit: today's show
 * count and the day it counts), the columns AdShowCountDao_Impl reads and writes.
 */
public final class AdsDatabase_Impl extends AdsDatabase {
    /**
     * Schema for version 1: adUnitId is the primary key, so there is one row per ad unit; count
     * falls back to 0 when an insert omits it; date is required. onValidateSchema must describe
     * exactly these columns, or opening an existing file fails validation.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `adShowCount` (`adUnitId` TEXT NOT NULL, `count` INTEGER NOT NULL DEFAULT 0, `date` INTEGER NOT NULL, PRIMARY KEY(`adUnitId`))";
    /**
     * Written into room_master_table when the file is created, and passed to RoomOpenHelper as
     * both the identity and the legacy hash; on open the stored hash is compared with it and a
     * mismatch is rejected, so it must change together with CREATE_TABLE.
     */
    private static final String IDENTITY_HASH = "a2d7365d005bf60a54e7c850f15d5159";

    /**
     * volatile so the unlocked fast path in getDao sees an instance fully published by another
     * thread.
     */
    private volatile AdShowCountDao daoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version RoomOpenHelper checks the file against;
        // createAllTables runs for a new file, and dropAllTables runs before it when a version
        // change falls back to recreating the schema.
        SupportSQLiteOpenHelper.Callback openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(CREATE_TABLE);
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the hash in the fixed row RoomOpenHelper reads it back from; INSERT OR
                // REPLACE keeps that table to a single row if creation runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `adShowCount`");
                // Callbacks added on the builder are told of the destructive drop; mCallbacks is
                // null when none were added, hence the check.
                List<RoomDatabase.Callback> callbacks = AdsDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables, so builder callbacks see the adShowCount table
                // already in place.
                List<RoomDatabase.Callback> callbacks = AdsDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set first so queries and callbacks go through this open connection,
                // and the tracker is set up on it before any callback can write.
                AdsDatabase_Impl.this.mDatabase = _db;
                AdsDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> callbacks = AdsDatabase_Impl.this.mCallbacks;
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
                // Clears Room's FTS content-sync triggers so a migration starts without them.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // The stored table must have the columns of CREATE_TABLE.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column gives name, type, not-null, primary-key position (1 for adUnitId, 0
                // for the others), default value and origin; count's default "0" mirrors DEFAULT 0
                // in CREATE_TABLE.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(3);
                columns.put("adUnitId", new TableInfo.Column("adUnitId", "TEXT", true, 1, null, 1));
                columns.put("count", new TableInfo.Column("count", "INTEGER", true, 0, "0", 1));
                columns.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, 1));
                TableInfo expected = new TableInfo("adShowCount", columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // Reads the columns, foreign keys and indices actually in the file; equality
                // requires the file to have no foreign keys and no indices as well.
                TableInfo existing = TableInfo.read(_db, "adShowCount");
                // On mismatch the result carries both descriptions, so the failure shows the
                // expected and found schemas side by side.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "adShowCount(app.ad.showcount.AdShowCount).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // The helper factory needs a context; without one the database cannot be opened at all, so
        // this fails at once.
        Context context = configuration.context;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The configured factory picks the SQLite implementation; the callback built above is what
        // runs creation, migration and validation inside it.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Only adShowCount is observed; no shadow or view tables map onto it, so both maps stay
        // empty.
        return new InvalidationTracker(this, shadowTables, viewTables, "adShowCount");
    }

    /** Empties the show counts in one transaction, then reclaims the space. */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, since a full delete followed by VACUUM can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `adShowCount`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs even if the delete throws, committing only when
            // setTransactionSuccessful was reached; the FULL checkpoint then writes WAL pages back
            // into the main file.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction
            // on this connection is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /** One DAO per database instance, made on first use. */
    @Override
    public AdShowCountDao getDao() {
        if (this.daoInstance != null) {
            return this.daoInstance;
        }
        // The second null check under the lock stops two racing first callers from each building
        // their own DAO.
        synchronized (this) {
            if (this.daoInstance == null) {
                this.daoInstance = new AdShowCountDao_Impl(this);
            }
            return this.daoInstance;
        }
    }
}
