/*
 * Room database implementation over two tables, album_info and image_info, and the DAOs that read
 * them. createOpenHelper builds a RoomOpenHelper whose delegate creates the tables at version 1,
 * drops them on destructive migration, and checks the on-disk schema column by column. The
 * delegate also forwards create, open and destructive events to the registered callbacks, and is
 * then handed to the configured SQLite helper factory. The invalidation tracker watches both
 * tables. Each DAO is created lazily, once per database, under a lock, and clearAllTables empties
 * both tables off the main thread.
 */
package com.kwai.mv.album.media.face.db;

import a.a.a.face.scan.db.album.AlbumDao;
import a.a.a.face.scan.db.image.ImageDao;

import app.core.main.album.face.scan.db.album.AlbumInfoDaoImpl;
import app.core.main.album.face.scan.db.image.ImageInfoDaoImpl;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class FaceImageDatabase_Impl
        extends FaceImageDatabase {
    /**
     * Written once under the lock in albumDao; volatile so the unlocked fast-path read sees a
     * fully constructed instance.
     */
    public volatile AlbumDao albumDaoImpl;
    public volatile ImageDao imageDaoImpl;

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback
                = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `album_info` (`id` TEXT NOT NULL, `name` TEXT, `path` TEXT, `modifiedDate` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `image_info` (`id` INTEGER NOT NULL, `albumId` TEXT NOT NULL, `name` TEXT, `path` TEXT, `modifiedDate` INTEGER NOT NULL, `isFace` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Room's master table keeps the schema identity hash in the single row with id 42,
                // to be compared with the hash passed to the open helper on later opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \'695113783901fdd866656ff4dcd91f25\')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `album_info`");
                _db.execSQL("DROP TABLE IF EXISTS `image_info`");
                // Each registered callback is told of the destructive migration only after both
                // tables are gone.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is assigned before the invalidation tracker is initialised and
                // callbacks run, so both see the open database.
                mDatabase = _db;
                FaceImageDatabase_Impl.this.internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected album_info columns, each giving name, SQL type, not-null flag and
                // primary-key position (1 for id, 0 for the rest).
                final HashMap<String, TableInfo.Column> _columnsAlbumInfo = new HashMap<String, TableInfo.Column>(4);
                _columnsAlbumInfo.put("id", new TableInfo.Column("id", "TEXT",  true,  1,  null,  1));
                _columnsAlbumInfo.put("name", new TableInfo.Column("name", "TEXT",  false,  0,  null,  1));
                _columnsAlbumInfo.put("path", new TableInfo.Column("path", "TEXT",  false,  0,  null,  1));
                _columnsAlbumInfo.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER",  true,  0,  null,  1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAlbumInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAlbumInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoAlbumInfo
                        = new TableInfo("album_info", _columnsAlbumInfo,  _foreignKeysAlbumInfo,  _indicesAlbumInfo);
                final TableInfo _existingAlbumInfo
                        = TableInfo.read(_db, "album_info");
                // Any difference in columns, foreign keys or indices fails validation, with the
                // expected and found layouts in the message; image_info is not checked once
                // album_info fails.
                if (! _infoAlbumInfo.equals(_existingAlbumInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "album_info(com.kwai.mv.album.media.face.db.album.AlbumInfo).\n"
                            + " Expected:\n" + _infoAlbumInfo
                            + "\n"
                            + " Found:\n" + _existingAlbumInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsImageInfo = new HashMap<String, TableInfo.Column>(6);
                _columnsImageInfo.put("id", new TableInfo.Column("id", "INTEGER",  true,  1,  null,  1));
                _columnsImageInfo.put("albumId", new TableInfo.Column("albumId", "TEXT",  true,  0,  null,  1));
                _columnsImageInfo.put("name", new TableInfo.Column("name", "TEXT",  false,  0,  null,  1));
                _columnsImageInfo.put("path", new TableInfo.Column("path", "TEXT",  false,  0,  null,  1));
                _columnsImageInfo.put("modifiedDate", new TableInfo.Column("modifiedDate", "INTEGER",  true,  0,  null,  1));
                _columnsImageInfo.put("isFace", new TableInfo.Column("isFace", "INTEGER",  true,  0,  null,  1));
                final HashSet<TableInfo.ForeignKey> _foreignKeysImageInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesImageInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoImageInfo
                        = new TableInfo("image_info", _columnsImageInfo,  _foreignKeysImageInfo,  _indicesImageInfo);
                final TableInfo _existingImageInfo
                        = TableInfo.read(_db, "image_info");
                if (! _infoImageInfo.equals(_existingImageInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "image_info(com.kwai.mv.album.media.face.db.image.ImageInfo).\n"
                            + " Expected:\n" + _infoImageInfo
                            + "\n"
                            + " Found:\n" + _existingImageInfo);
                }
                // Both tables match their expected layout, so the open proceeds.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }
                ,  "695113783901fdd866656ff4dcd91f25",  "1b2c30618796e8c6558ef07c8adc21e5");
        final Context _context = configuration.context;
        final String _name = configuration.name;
        if (_context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig
                = SupportSQLiteOpenHelper.Configuration.builder(_context).name(_name).callback(_openCallback).build();
        // The factory from the configuration builds the actual helper, with the delegate above as
        // its open callback.
        final SupportSQLiteOpenHelper _helper
                = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are declared, so both maps are empty and only the two named
        // tables are tracked.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap,
                _viewTables,  "album_info",  "image_info");
    }

    /** Empties both tables in one transaction, then checkpoints and compacts the file. */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, because the deletes and VACUUM below block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `album_info`");
            _db.execSQL("DELETE FROM `image_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, after the transaction ends even when a DELETE fails, to fold the
            // write-ahead log into the main file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public AlbumDao albumDao() {
        // Double-checked locking: the fast path reads without the lock, and the second null check
        // under the lock keeps two threads from each creating a DAO.
        if (albumDaoImpl != null) {
            return albumDaoImpl;
        } else {
            synchronized(this) {
                if(albumDaoImpl == null) {
                    albumDaoImpl = new AlbumInfoDaoImpl(this);
                }
                return albumDaoImpl;
            }
        }
    }

    @Override
    public ImageDao imageDao() {
        // Same lazy, locked creation as albumDao, for the image DAO.
        if (imageDaoImpl != null) {
            return imageDaoImpl;
        } else {
            synchronized(this) {
                if(imageDaoImpl == null) {
                    imageDaoImpl = new ImageInfoDaoImpl(this);
                }
                return imageDaoImpl;
            }
        }
    }
}
