/*
 * Supplies a Room database over two tables, album_info and image_info, and gives out the two DAOs
 * that read and write them. Room calls createOpenHelper with a configuration. The delegate inside
 * it creates the tables on a fresh file, checks that an existing file's columns match the expected
 * ones, and on each open stores the database handle and starts change tracking.
 * createInvalidationTracker lists the same two tables, so writes made through the DAOs can notify
 * observers of those tables. Each DAO is built lazily, at most once per database instance, and
 * then shared by all callers.
 */
package com.kwai.photoselector.faceimage.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.core.photoselector.faceimage.db.face.FaceDao;
import app.core.selector.face.db.facedao.FaceDaoImpl;
import app.core.photoselector.faceimage.db.image.FaceImageDao;
import app.core.selector.face.db.imagedao.FaceImageDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class FaceImageDatabase_Impl extends FaceImageDatabase {
    /**
     * Cached DAO instances are volatile so that a thread that reads them without taking the lock
     * still sees an instance another thread has fully built.
     */
    public volatile FaceImageDao faceImageDaoInstance;
    public volatile FaceDao faceDaoInstance;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because the schema has no shadow tables and no views; the two names
        // that follow are the only tables whose changes can be observed.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTables, viewTables, "album_info", "image_info");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets schema version 1; the two hash strings passed after the delegate are
        // what Room checks against room_master_table to decide whether the file's schema is the
        // expected one.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `album_info` (`id` TEXT NOT NULL, `name` TEXT, `path` TEXT, `modifiedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // image_info keys rows by an integer id and requires albumId, but no foreign key
                // or index ties albumId to album_info.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `image_info` (`id` INTEGER NOT NULL, `albumId` TEXT NOT NULL, `name` TEXT, `path` TEXT, `modifiedDate` INTEGER NOT NULL, `isFace` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row with id 42 stores the same string passed as the first hash below;
                // REPLACE keeps exactly one such row even if this runs again.
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '695113783901fdd866656ff4dcd91f25')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `album_info`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `image_info`");
                // Registered callbacks run after both tables are dropped, in list order, each
                // through its b() method.
                List<RoomDatabase.Callback> callbacks = FaceImageDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        FaceImageDatabase_Impl.this.mCallbacks.get(i).b();
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // This runs only when the file was just created, after createAllTables; each
                // registered callback is called through a() in list order.
                List<RoomDatabase.Callback> callbacks = FaceImageDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        FaceImageDatabase_Impl.this.mCallbacks.get(i).a();
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                // The handle is stored and the tracker initialised before any callback runs, so a
                // callback that queries or observes finds the database ready.
                FaceImageDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                FaceImageDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<RoomDatabase.Callback> callbacks = FaceImageDatabase_Impl.this.mCallbacks;
                if (callbacks != null) {
                    int size = callbacks.size();
                    for (int i = 0; i < size; i++) {
                        FaceImageDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Clears FTS sync triggers before migrations run; the schema defines no FTS
                // tables.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                HashMap<String, TableInfo.Column> _columnsAlbumInfo = new HashMap<>(4);
                // Column arguments are name, SQL type, not-null flag and primary-key position (1
                // for the key column, 0 for the rest), then a default value of null and a final
                // marker.
                _columnsAlbumInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsAlbumInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsAlbumInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                _columnsAlbumInfo.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
                TableInfo _infoAlbumInfo = new TableInfo("album_info", _columnsAlbumInfo,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingAlbumInfo = TableInfo.read(supportSQLiteDatabase, "album_info");
                // Any difference in column set, type, nullability or key position fails here, and
                // the message lists expected against found so the mismatch can be seen.
                if (!_infoAlbumInfo.equals(_existingAlbumInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "album_info(com.kwai.photoselector.faceimage.db.album.AlbumInfo).\n Expected:\n" + _infoAlbumInfo + "\n Found:\n" + _existingAlbumInfo);
                }
                HashMap<String, TableInfo.Column> _columnsImageInfo = new HashMap<>(6);
                _columnsImageInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsImageInfo.put("albumId", new TableInfo.Column("albumId", "TEXT", true, 0, null, 1));
                _columnsImageInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
                _columnsImageInfo.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, 1));
                _columnsImageInfo.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER", true, 0, null, 1));
                _columnsImageInfo.put("isFace", new TableInfo.Column("isFace", "INTEGER", true, 0, null, 1));
                TableInfo _infoImageInfo = new TableInfo("image_info", _columnsImageInfo,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo _existingImageInfo = TableInfo.read(supportSQLiteDatabase, "image_info");
                // image_info is checked only after album_info passes, so at most one table's
                // mismatch is reported per validation.
                if (!_infoImageInfo.equals(_existingImageInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "image_info(com.kwai.photoselector.faceimage.db.image.ImageInfo).\n Expected:\n" + _infoImageInfo + "\n Found:\n" + _existingImageInfo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "695113783901fdd866656ff4dcd91f25", "1b2c30618796e8c6558ef07c8adc21e5");
        Context context = configuration.context;
        String name = configuration.name;
        // The name may be null, which SupportSQLiteOpenHelper treats as an in-memory database, but
        // a missing context stops creation here.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        SupportSQLiteOpenHelper.Configuration helperConfiguration = SupportSQLiteOpenHelper.Configuration
                .builder(context).name(name).callback(openHelper).build();
        // The factory set in the configuration builds the real helper, and openHelper receives its
        // create, open and migrate callbacks.
        return configuration.sqliteOpenHelperFactory.create(helperConfiguration);
    }


    @Override
    public FaceImageDao faceImageDao() {
        // A non-null value returns without locking; only the first calls race into the
        // synchronized block, where the second check stops a second instance from being built.
        if (this.faceImageDaoInstance != null) {
            return this.faceImageDaoInstance;
        }
        synchronized (this) {
            if (this.faceImageDaoInstance == null) {
                this.faceImageDaoInstance = new FaceImageDaoImpl(this);
            }
            return this.faceImageDaoInstance;
        }
    }


    @Override
    public FaceDao faceDao() {
        // Same lazy, double-checked pattern as faceImageDao; both getters lock on this, so
        // building one DAO briefly blocks a first call for the other.
        if (this.faceDaoInstance != null) {
            return this.faceDaoInstance;
        }
        synchronized (this) {
            if (this.faceDaoInstance == null) {
                this.faceDaoInstance = new FaceDaoImpl(this);
            }
            return this.faceDaoInstance;
        }
    }
}
