package app.download.database.dao;

import android.database.Cursor;

import app.download.database.dao.DownloadRecordDao;
import app.download.database.entity.DownloadRecord;

import java.util.ArrayList;
import java.util.List;

import app.room.d;
import app.room.i;
import app.room.k;
import y.x.a.f;

public final class DownloadRecordDao2 implements DownloadRecordDao {

  public final i db;

  public final d<DownloadRecord> insertionAdapter;

  public DownloadRecordDao2(i __db) {
    this.db = __db;
    this.insertionAdapter = new d<DownloadRecord>(__db) {
      @Override
      public String c() {
        return "INSERT OR REPLACE INTO `download_record` (`url`,`filePath`) VALUES (?,?)";
      }

      @Override
      public void a(f stmt, DownloadRecord value) {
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
  public DownloadRecord findByUrl(String url) {
    final k _statement = k.a("select * from download_record where url = ?", 1);
    if (url == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, url);
    }
    db.b();
    final Cursor _result = y.w.r.b.a(db, _statement, false, null);
    try {
      final int _urlIndex = x.a.a.a.a_2.a(_result, "url");
      final int _fileIndex = x.a.a.a.a_2.a(_result, "filePath");
      DownloadRecord _result_ = null;
      if(_result.moveToFirst()) {
        final String _tmp_url = _result.getString(_urlIndex);
        final String _tmp_file = _result.getString(_fileIndex);
        _result_ = new DownloadRecord(_tmp_url,_tmp_file);
      }
      return _result_;
    } finally {
      _result.close();
      _statement.b();
    }
  }

  @Override
  public List<DownloadRecord> findAll() {
    final k _statement = k.a("select * from download_record", 0);
    db.b();
    final Cursor _result = y.w.r.b.a(db, _statement, false, null);
    try {
      final int _urlIndex = x.a.a.a.a_2.a(_result, "url");
      final int _fileIndex = x.a.a.a.a_2.a(_result, "filePath");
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
      _statement.b();
    }
  }
}
