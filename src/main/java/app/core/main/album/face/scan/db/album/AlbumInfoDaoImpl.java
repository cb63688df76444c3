/*
 * Room data access for the album_info table: reads every row into AlbumInfo objects, inserts or
 * replaces one album, and deletes albums by id. The constructor builds two reusable statement
 * adapters whose bind methods fill the placeholders of their SQL. insert and delete run those
 * adapters inside a transaction that commits only if no exception is thrown.
 */
package app.core.main.album.face.scan.db.album;

import a.a.a.face.scan.db.album.AlbumDao;

import android.database.Cursor;

import com.kwai.mv.album.media.face.db.album.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AlbumInfoDaoImpl implements AlbumDao {
  /**
   * Shared by every method; each write begins and ends its own transaction on it.
   */
  public final RoomDatabase database;
  public final EntityInsertionAdapter<AlbumInfo> insertionAdapter;
  public final EntityDeletionOrUpdateAdapter<AlbumInfo> deletionAdapter;

  public AlbumInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    // Insert or replace, binding the columns in table order
    insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        // Placeholders are 1-based and follow the column list in createQuery; null strings are
        // bound as SQL NULL instead of being passed to bindString.
        AlbumInfo info = (AlbumInfo) entity;
        if (info.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, info.getId());
        }
        if (info.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, info.getName());
        }
        if (info.getPath() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, info.getPath());
        }
        // modifiedDate is a primitive long, so it needs no null check.
        statement.bindLong(4, info.getModifiedDate());
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `album_info` (`id`,`name`,`path`,`modifiedDate`) VALUES (?,?,?,?)";
      }
    };
    // Delete by primary key
    deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        AlbumInfo info = (AlbumInfo) entity;
        // The id fills the single WHERE placeholder; a null id binds NULL, and since `id` = NULL
        // never matches in SQL, nothing is deleted.
        if (info.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, info.getId());
        }
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `album_info` WHERE `id` = ?";
      }
    };
  }

  public List<AlbumInfo> getAll() {
    // The query takes no arguments, so it needs 0 bind slots.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from album_info", 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<AlbumInfo> list;
    try {
      // Columns are found by name, so the order returned by select * doesn't matter; a missing
      // column throws IllegalArgumentException.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
      int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
      // Presized to the row count; an empty table gives an empty list.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String id = cursor.getString(idIndex);
        String name = cursor.getString(nameIndex);
        String path = cursor.getString(pathIndex);
        long modifiedDate = cursor.getLong(modifiedDateIndex);
        list.add(new AlbumInfo(id, name, path, modifiedDate));
      }
    } finally {
      // Runs even if reading a row throws, closing the cursor and returning the query to Room's
      // pool.
      cursor.close();
      query.release();
    }
    return list;
  }

  /** Adds the album, or replaces the row with the same id. */
  public void insert(AlbumInfo albumInfo) {
    database.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the insert returns normally; otherwise
    // endTransaction rolls the insert back.
    database.beginTransaction();
    try {
      insertionAdapter.insert(albumInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /** Deletes the rows with these albums' ids, in one transaction. */
  public void delete(List<AlbumInfo> albumInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each album is bound and deleted in turn; an empty list deletes nothing and commits an
      // empty transaction.
      deletionAdapter.handleMultiple(albumInfo);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
