/*
 * Builds Room's open helper for one table, music_effect_record. On first open it creates the table
 * and writes the identity row. On each open it checks the stored columns against the expected
 * layout and gives the database to the invalidation tracker before user callbacks run.
 * clearAllTables and recordDao work through that same helper, and the tracker reports writes to
 * the one table to its observers.
 */
package com.kwai.mv.lanvaro.db;

import app.music.effect.db.dao.LanvaRoRecordDao;
import app.music.effect.db.dao.LanvaRoRecordDao2;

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
 * Room database implementation holding the music_effect_record table (one row per downloaded beat
 * effect), the columns LanvaRoRecordDao2 reads and writes.
 */
public final class LanvaRoRecordDatabase_Impl extends LanvaRoRecordDatabase {
    /**
     * Must match the columns onValidateSchema expects; changing one without the other makes every
     * open fail validation.
     */
    private static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `music_effect_record` (`id` INTEGER NOT NULL, `name` TEXT, `cover_url` TEXT, `resource_url` TEXT, `resource_md5` TEXT, `last_use_timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))";
    /**
     * Written into room_master_table when the table is created and passed to RoomOpenHelper, which
     * compares it with the stored row on each open.
     */
    private static final String IDENTITY_HASH = "5f0d1c3be2a94e7a8c6b2d41e9a7c3f0";

    /**
     * Volatile so that the unlocked read in recordDao sees a DAO fully built by another thread.
     */
    public volatile LanvaRoRecordDao recordDaoInstance;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate version 1 is the schema version the file is created at or migrated to.
        SupportSQLiteOpenHelper.Callback openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL(CREATE_TABLE);
                // Row id 42 holds the identity hash Room checks later; INSERT OR REPLACE keeps it
                // a single row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs on destructive migration; only the data table is dropped, and callbacks are
                // told afterwards.
                _db.execSQL("DROP TABLE IF EXISTS `music_effect_record`");
                List<RoomDatabase.Callback> callbacks = LanvaRoRecordDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                List<RoomDatabase.Callback> callbacks = LanvaRoRecordDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    for (int i = 0; i < callbacks.size(); i++) {
                        callbacks.get(i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase and the invalidation tracker are set before user onOpen callbacks, so
                // a callback that queries or observes already sees a ready database.
                LanvaRoRecordDatabase_Impl.this.mDatabase = _db;
                LanvaRoRecordDatabase_Impl.this.internalInitInvalidationTracker(_db);
                List<RoomDatabase.Callback> callbacks = LanvaRoRecordDatabase_Impl.this.mCallbacks;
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
                // Drops Room's FTS sync triggers before migrating; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // The stored table must have the columns of CREATE_TABLE.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(6);
                // Arguments are name, type, not-null, primary-key position (1 for id, 0 for the
                // rest), default value and origin flag; e.g. last_use_timestamp is INTEGER NOT
                // NULL but not part of the key.
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                columns.put("cover_url", new TableInfo.Column("cover_url", "TEXT", false, 0, null, 1));
                columns.put("resource_url", new TableInfo.Column("resource_url", "TEXT", false, 0, null, 1));
                columns.put("resource_md5", new TableInfo.Column("resource_md5", "TEXT", false, 0, null, 1));
                columns.put("last_use_timestamp", new TableInfo.Column("last_use_timestamp", "INTEGER", true, 0, null, 1));
                TableInfo expected = new TableInfo("music_effect_record", columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(_db, "music_effect_record");
                // Any difference in columns, foreign keys or indices returns false with both
                // layouts in the message, and RoomOpenHelper then throws instead of opening.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "music_effect_record(app.music.effect.db.entity.LanvaRoRecord).\n"
                            + " Expected:\n" + expected + "\n"
                            + " Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, "b8e4a1d07c2f4e5f9a3d6c1b0e8f7a92");
        Context context = configuration.context;
        // The SQLite helper cannot be built without a context, so this fails at once with a clear
        // message.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The factory from the database builder picks the SQLite implementation; a null name would
        // give an in-memory database.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // No shadow or view tables map onto this table, so only writes to music_effect_record
        // notify observers.
        return new InvalidationTracker(this, shadowTables, viewTables, "music_effect_record");
    }

    /** Empties the record table in one transaction, then reclaims the space. */
    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The DELETE runs inside Room's transaction, so it commits at once and observers are
            // refreshed when the transaction ends.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `music_effect_record`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, even if the DELETE throws; the checkpoint moves WAL pages into the
            // main file before VACUUM shrinks it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite rejects VACUUM inside a transaction, so it is skipped while a caller's outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /** One DAO per database instance, made on first use. */
    @Override
    public LanvaRoRecordDao recordDao() {
        // Fast path without a lock once the DAO exists; the check is repeated under the lock so
        // two first callers build only one DAO.
        if (this.recordDaoInstance != null) {
            return this.recordDaoInstance;
        }
        synchronized (this) {
            if (this.recordDaoInstance == null) {
                this.recordDaoInstance = new LanvaRoRecordDao2(this);
            }
            return this.recordDaoInstance;
        }
    }
}
