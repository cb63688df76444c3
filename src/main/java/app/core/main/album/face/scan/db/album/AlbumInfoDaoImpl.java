package app.core.main.album.face.scan.db.album;

import android.database.Cursor;

import com.kwai.mv.album.media.face.db.album.AlbumInfo;

import java.util.ArrayList;
import java.util.List;

import app.room.c;
import app.room.d;
import app.room.i;
import app.room.k;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AlbumInfoDaoImpl implements AlbumInfoDao {
  public final i database;
  public final d<AlbumInfo> insertionAdapter;
  public final c<AlbumInfo> deletionAdapter;

  public AlbumInfoDaoImpl(i database) {
    this.database = database;
    // Insert or replace, binding the columns in table order
    insertionAdapter = new d(database) {
      @Override
      public void a(SupportSQLiteStatement statement, Object entity) {
        AlbumInfo info = (AlbumInfo) entity;
        // Nullable text columns bind SQL NULL instead of a string; modifiedDate is a primitive and
        // is always bound.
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
        statement.bindLong(4, info.getModifiedDate());
      }

      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `album_info` (`id`,`name`,`path`,`modifiedDate`) VALUES (?,?,?,?)";
      }
    };
    // Delete by primary key
    deletionAdapter = new c(database) {
      @Override
      public void a(SupportSQLiteStatement statement, Object entity) {
        AlbumInfo info = (AlbumInfo) entity;
        // A null id binds NULL, and `id` = NULL is never true in SQL, so nothing is deleted.
        if (info.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, info.getId());
        }
      }

      @Override
      public String c() {
        return "DELETE FROM `album_info` WHERE `id` = ?";
      }
    };
  }

  public List<AlbumInfo> getAll() {
    k query = k.a("select * from album_info", 0);
    database.b();
    Cursor cursor = y.w.r.b.a(database, query, false, null);
    List<AlbumInfo> list;
    try {
      // Indices are resolved by column name once, before the loop, so the column order of select *
      // does not matter.
      int idIndex = x.a.a.a.a_2.a(cursor, "id");
      int nameIndex = x.a.a.a.a_2.a(cursor, "name");
      int pathIndex = x.a.a.a.a_2.a(cursor, "path");
      int modifiedDateIndex = x.a.a.a.a_2.a(cursor, "modifiedDate");
      // An empty table gives an empty list, never null.
      list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext()) {
        String id = cursor.getString(idIndex);
        String name = cursor.getString(nameIndex);
        String path = cursor.getString(pathIndex);
        long modifiedDate = cursor.getLong(modifiedDateIndex);
        list.add(new AlbumInfo(id, name, path, modifiedDate));
      }
    } finally {
      // Runs even if reading a row throws, so the cursor is always closed.
      cursor.close();
      query.b();
    }
    return list;
  }
}
