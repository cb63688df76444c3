/*
 * Room-backed data access for the download_record table, whose rows hold a url and a filePath.
 * insertOrReplace and deleteRecord run their SQL inside a begin/setTransactionSuccessful/end
 * transaction, so a failure rolls the change back. findByUrl and findAll acquire a pooled query,
 * map cursor rows to DownloadRecord by column index, and close the cursor and release the query in
 * finally. Every method calls assertNotSuspendingTransaction before it touches the database.
 */
package app.download.database.dao;

import android.database.Cursor;

import app.download.database.dao.DownloadRecordDao;
import app.download.database.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class DownloadRecordDao2 implements DownloadRecordDao {

  public final RoomDatabase db;

  public final EntityInsertionAdapter<DownloadRecord> insertionAdapter;

  public DownloadRecordDao2(RoomDatabase __db) {
    this.db = __db;
    // The adapter is built once and reused for every insert: createQuery supplies the SQL and bind
    // fills its two placeholders for each record.
    this.insertionAdapter = new EntityInsertionAdapter<DownloadRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts on a unique or primary key is deleted and the new
        // one inserted, so saving the same key again overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `download_record` (`url`,`filePath`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadRecord value) {
        // Parameter indexes are 1-based and follow the column list (1 is url, 2 is filePath); a
        // null field is bound as SQL NULL.
        if (value.url == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.url);
        }
        if (value.filePath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filePath);
        }
      }
    };
  }

  @Override
  public void insertOrReplace(DownloadRecord record) {
    db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful was reached, so an exception from
    // insert leaves the table unchanged.
    db.beginTransaction();
    try {
      insertionAdapter.insert(record);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public void deleteRecord(String... urls) {
    db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("delete from download_record where url in (");
    // One placeholder is written per argument, so three urls give "in (?,?,?)", bound in order to
    // indexes 1, 2 and 3.
    StringUtil.appendPlaceholders(_stringBuilder, urls.length);
    _stringBuilder.append(")");
    // The statement is compiled and bound before the transaction opens; only its execution is
    // wrapped.
    final SupportSQLiteStatement _stmt = db.compileStatement(_stringBuilder.toString());
    int _argIndex = 1;
    for (String _item : urls) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  @Override
  public DownloadRecord findByUrl(String url) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from download_record where url = ?", 1);
    // A null url is bound as NULL, and since "url = NULL" is never true in SQL, the method then
    // returns null.
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _result = DBUtil.query(db, _statement, false, null);
    try {
      final int _urlIndex = CursorUtil.getColumnIndexOrThrow(_result, "url");
      final int _fileIndex = CursorUtil.getColumnIndexOrThrow(_result, "filePath");
      DownloadRecord _result_ = null;
      // Only the first matching row is read; if there is none, null is returned.
      if(_result.moveToFirst()) {
        final String _tmp_url = _result.getString(_urlIndex);
        final String _tmp_file = _result.getString(_fileIndex);
        _result_ = new DownloadRecord(_tmp_url,_tmp_file);
      }
      return _result_;
    } finally {
      _result.close();
      // The query goes back to Room's pool here, after the cursor is closed, so it must not be
      // used afterwards.
      _statement.release();
    }
  }

  @Override
  public List<DownloadRecord> findAll() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from download_record", 0);
    db.assertNotSuspendingTransaction();
    final Cursor _result = DBUtil.query(db, _statement, false, null);
    try {
      final int _urlIndex = CursorUtil.getColumnIndexOrThrow(_result, "url");
      final int _fileIndex = CursorUtil.getColumnIndexOrThrow(_result, "filePath");
      // The list is presized to the cursor's row count; an empty table yields an empty list, never
      // null.
      final List<DownloadRecord> _result_ = new ArrayList<DownloadRecord>(_result.getCount());
      while(_result.moveToNext()) {
        final DownloadRecord _item;
        final String _tmp_url = _result.getString(_urlIndex);
        final String _tmp_file = _result.getString(_fileIndex);
        _item = new DownloadRecord(_tmp_url,_tmp_file);
        _result_.add(_item);
      }
      return _result_;
    } finally {
      _result.close();
      _statement.release();
    }
  }
}
