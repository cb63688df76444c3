/*
 * Room data access for the image_info table: reads face images newest first or all images of one
 * album into ImageInfo objects, inserts or replaces a batch, and deletes a batch by id. The
 * constructor builds reusable insert and delete statement adapters, and each write method runs its
 * adapter inside one transaction. Both read methods map every cursor row through the same six
 * columns, found by name.
 */
package app.core.main.album.face.scan.db.image;

import a.a.a.face.scan.db.image.ImageDao;

import android.database.Cursor;

import com.kwai.mv.album.media.face.db.image.ImageInfo;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ImageInfoDaoImpl implements ImageDao {
  /**
   * Shared by every method; each write begins and ends its own transaction on it.
   */
  public final RoomDatabase database;
  public final EntityInsertionAdapter<ImageInfo> insertionAdapter;
  public final EntityDeletionOrUpdateAdapter<ImageInfo> deletionAdapter;

  public ImageInfoDaoImpl(RoomDatabase database) {
    this.database = database;
    // Insert or replace, binding the columns in table order
    insertionAdapter = new EntityInsertionAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        ImageInfo info = (ImageInfo) entity;
        // id is a primitive long and bound directly; string columns bind NULL when null, and
        // positions 1 to 6 follow the column list in createQuery.
        statement.bindLong(1, info.getId());
        if (info.getAlbumId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, info.getAlbumId());
        }
        if (info.getName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, info.getName());
        }
        if (info.getPath() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, info.getPath());
        }
        statement.bindLong(5, info.getModifiedDate());
        // The boolean is stored as 1 or 0, the form getFaceImages filters on with isFace = 1.
        statement.bindLong(6, (long) (info.isFace() ? 1 : 0));
      }

      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `image_info` (`id`,`albumId`,`name`,`path`,`modifiedDate`,`isFace`) VALUES (?,?,?,?,?,?)";
      }
    };
    // Delete by primary key
    deletionAdapter = new EntityDeletionOrUpdateAdapter(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Object entity) {
        // Only the id is bound, matching the single placeholder in the WHERE clause.
        statement.bindLong(1, ((ImageInfo) entity).getId());
      }

      @Override
      public String createQuery() {
        return "DELETE FROM `image_info` WHERE `id` = ?";
      }
    };
  }

  public List<ImageInfo> getFaceImages() {
    // Only rows flagged as faces, newest modifiedDate first; no arguments, so 0 bind slots.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from image_info where isFace = 1 order by modifiedDate DESC", 0);
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<ImageInfo> list;
    try {
      // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException before any row
      // is read.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
      int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
      int isFaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFace");
      // Presized to the row count; no matching rows gives an empty list.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        long id = cursor.getLong(idIndex);
        String albumId = cursor.getString(albumIdIndex);
        String name = cursor.getString(nameIndex);
        String path = cursor.getString(pathIndex);
        long modifiedDate = cursor.getLong(modifiedDateIndex);
        // Any nonzero stored value reads back as true.
        boolean isFace = cursor.getInt(isFaceIndex) != 0;
        list.add(new ImageInfo(id, albumId, name, path, modifiedDate, isFace));
      }
    } finally {
      // Closing in finally frees the cursor and returns the query to Room's pool even if mapping a
      // row throws.
      cursor.close();
      query.release();
    }
    return list;
  }

  public List<ImageInfo> getImagesByAlbum(String albumId) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from image_info where albumId = ?", 1);
    // A null albumId is bound as NULL; since albumId = NULL never holds in SQL, this returns an
    // empty list, not the images without an album.
    if (albumId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, albumId);
    }
    database.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(database, query, false, null);
    List<ImageInfo> list;
    try {
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int albumIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "albumId");
      int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "path");
      int modifiedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "modifiedDate");
      int isFaceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isFace");
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        long id = cursor.getLong(idIndex);
        // Read back from the row, so it always equals the non-null albumId argument.
        String imageAlbumId = cursor.getString(albumIdIndex);
        String name = cursor.getString(nameIndex);
        String path = cursor.getString(pathIndex);
        long modifiedDate = cursor.getLong(modifiedDateIndex);
        boolean isFace = cursor.getInt(isFaceIndex) != 0;
        list.add(new ImageInfo(id, imageAlbumId, name, path, modifiedDate, isFace));
      }
    } finally {
      cursor.close();
      query.release();
    }
    return list;
  }

  /** Adds the images, replacing rows with the same key, in one transaction. */
  public void insertImages(List<ImageInfo> imageInfo) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each image is bound in list order; a later row with the same id replaces the earlier one.
      insertionAdapter.insert(imageInfo);
      // Commit happens only if every image inserted; an exception skips this line and
      // endTransaction rolls back the whole batch.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /** Deletes the rows of these images, in one transaction. */
  public void delete(List<ImageInfo> images) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each image is deleted by its id within the same transaction, so the batch is removed as a
      // whole or not at all; an empty list deletes nothing.
      deletionAdapter.handleMultiple(images);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }
}
