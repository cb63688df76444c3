/*
 * Converts between GalroRenMessage objects and rows of the push_message table on one RoomDatabase.
 * Writes use two entity adapters that bind the twenty fields by position, plus two reusable delete
 * statements that prune rows by expiry time or by count. Reads build their SQL on each call, bind
 * the arguments, and rebuild each row into a new message object. Each write runs in its own
 * transaction, and each read opens a cursor that it closes before returning. One
 * PushStatusConverter turns the channel into an int on the way in and back into a channel on the
 * way out, so both directions must agree.
 */
package app.push.db;

import android.database.Cursor;

import app.push.model.PushChannel;

import com.kwai.xyz.push.core.model.bean.GalroRenMessage;

import java.util.ArrayList;
import java.util.List;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Reads and writes GalroRenMessage rows in the push_message table. All 20 columns use one fixed
 * order, booleans are stored as 0 or 1, and the channel is stored as an int.
 */
public final class PushMessageDao implements MessageDao {
  /**
   * Every insert, update, delete and query in this class runs against this one database, and the
   * adapters and statements built in the constructor are tied to it as well.
   */
  private final RoomDatabase database;

  /**
   * One converter instance serves both directions: bind calls toValue when writing the channel
   * column, and each read calls fromValue. An int written by one must therefore come back as the
   * same channel through the other.
   */
  private final PushStatusConverter converter = new PushStatusConverter();

  /**
   * Inserts whole messages with a statement built from createQuery and reused across calls.
   */
  private final EntityInsertionAdapter<GalroRenMessage> insertionAdapter;

  /**
   * Rewrites a stored row in full, matching it by id.
   */
  private final EntityDeletionOrUpdateAdapter<GalroRenMessage> updateAdapter;

  /**
   * Reusable statement that removes rows by expiry. It must be acquired before binding and
   * released afterwards so that later calls can reuse it.
   */
  private final SharedSQLiteStatement deleteExpiredStatement;

  /**
   * Reusable statement that trims unshown rows down to a count, keeping the newest.
   */
  private final SharedSQLiteStatement deleteOverflowStatement;

  /**
   * Only builds the adapters and statements here; the SQL runs when the methods below are called.
   */
  public PushMessageDao(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<GalroRenMessage>(database) {
      @Override
      public String createQuery() {
        // INSERT OR IGNORE makes SQLite skip a row that would break a uniqueness or other
        // constraint on the table, leaving the stored row as it was and raising no error. The
        // twenty placeholders are filled by position in bind, so this column list and bind must
        // change together.
        return "INSERT OR IGNORE INTO `push_message` (`id`,`title`,`body`,`button_content`,`image`,`small_image`,`uri`,`style_type`,`skip_frequency_control`,`passive`,`expire_time`,`create_time`,`message_type`,`business_id`,`extra`,`user_id`,`server_key`,`push_version`,`channel`,`has_shown`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GalroRenMessage value) {
        // Positions follow the column list above, with 1 for id and 20 for has_shown. A shifted
        // number would put a value into the wrong column.
        statement.bindLong(1, value.getId());
        // Each nullable text field is written as SQL NULL when its getter returns null; the same
        // pattern repeats for columns 3 to 7, 15 and 17.
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        if (value.getBody() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBody());
        }
        if (value.getButtonContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getButtonContent());
        }
        if (value.getImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getImage());
        }
        if (value.getSmallImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSmallImage());
        }
        if (value.getUri() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUri());
        }
        statement.bindLong(8, value.getStyleType());
        final int _tmp;
        // Booleans are stored as 1 or 0, and the read methods turn any non-zero value back into
        // true.
        _tmp = value.getSkipFrequencyControl() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPassive() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        // Expire and create times are boxed Longs, so a missing time is stored as NULL rather than
        // 0. A NULL expire_time matches none of the comparisons in the queries below, so such a
        // row is never deleted as expired and never returned as active.
        if (value.getExpireTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getExpireTime());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getCreateTime());
        }
        statement.bindLong(13, value.getMessageType());
        statement.bindLong(14, value.getBusinessId());
        if (value.getExtra() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getExtra());
        }
        statement.bindLong(16, value.getUserId());
        if (value.getServerKey() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getServerKey());
        }
        statement.bindLong(18, value.getPushVersion());
        final int _tmp_2;
        // The channel is stored as whatever int the converter returns, and the read methods
        // reverse it with fromValue.
        _tmp_2 = converter.toValue(value.getChannel());
        statement.bindLong(19, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasShown() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<GalroRenMessage>(database) {
      @Override
      public String createQuery() {
        // With UPDATE OR REPLACE, if the new values would clash with a uniqueness constraint held
        // by a different row, SQLite deletes that other row and completes the update. Id is set to
        // the same id the WHERE clause matched, so the key itself stays unchanged.
        return "UPDATE OR REPLACE `push_message` SET `id` = ?,`title` = ?,`body` = ?,`button_content` = ?,`image` = ?,`small_image` = ?,`uri` = ?,`style_type` = ?,`skip_frequency_control` = ?,`passive` = ?,`expire_time` = ?,`create_time` = ?,`message_type` = ?,`business_id` = ?,`extra` = ?,`user_id` = ?,`server_key` = ?,`push_version` = ?,`channel` = ?,`has_shown` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, GalroRenMessage value) {
        // Positions 1 to 20 mirror the insert binding exactly, so both writes store each field the
        // same way.
        statement.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getTitle());
        }
        if (value.getBody() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getBody());
        }
        if (value.getButtonContent() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getButtonContent());
        }
        if (value.getImage() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getImage());
        }
        if (value.getSmallImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, value.getSmallImage());
        }
        if (value.getUri() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getUri());
        }
        statement.bindLong(8, value.getStyleType());
        final int _tmp;
        _tmp = value.getSkipFrequencyControl() ? 1 : 0;
        statement.bindLong(9, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getPassive() ? 1 : 0;
        statement.bindLong(10, _tmp_1);
        if (value.getExpireTime() == null) {
          statement.bindNull(11);
        } else {
          statement.bindLong(11, value.getExpireTime());
        }
        if (value.getCreateTime() == null) {
          statement.bindNull(12);
        } else {
          statement.bindLong(12, value.getCreateTime());
        }
        statement.bindLong(13, value.getMessageType());
        statement.bindLong(14, value.getBusinessId());
        if (value.getExtra() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, value.getExtra());
        }
        statement.bindLong(16, value.getUserId());
        if (value.getServerKey() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, value.getServerKey());
        }
        statement.bindLong(18, value.getPushVersion());
        final int _tmp_2;
        _tmp_2 = converter.toValue(value.getChannel());
        statement.bindLong(19, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getHasShown() ? 1 : 0;
        statement.bindLong(20, _tmp_3);
        // The 21st placeholder belongs to WHERE id = ? and gets the same id as position 1, so the
        // row is found by the message's own id.
        statement.bindLong(21, value.getId());
      }
    };
    this.deleteExpiredStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Expiry is inclusive: with an argument of 1000, rows with expire_time 999 or 1000 are
        // removed and 1001 is kept. Shown and unshown rows alike are removed.
        return "DELETE FROM push_message WHERE expire_time <= ?";
      }
    };
    this.deleteOverflowStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The subquery picks the ids of the limit newest unshown rows by create_time, and NOT IN
        // deletes every other unshown row. Shown rows are never touched by this statement.
        return "DELETE FROM push_message WHERE has_shown = 0 AND id NOT IN \n        ( SELECT id FROM push_message WHERE has_shown = 0 \n        ORDER BY create_time DESC LIMIT ? )";
      }
    };
  }

  @Override
  public void insertAll(final List<GalroRenMessage> list) {
    // All list items go in one transaction, so they commit together. If insert throws,
    // endTransaction runs without the success mark and rolls every row back. An empty list opens
    // and commits a transaction that changes nothing.
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      insertionAdapter.insert(list);
      // Must come after the work and before endTransaction; without it, the finally block rolls
      // everything back.
      database.setTransactionSuccessful();
      return;
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Rewrites the stored row with the message's id from every field of the message; a message whose
   * id isn't stored changes nothing.
   */
  @Override
  public void update(final GalroRenMessage message) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // handle returns the number of rows it changed, and this method drops that number.
      updateAdapter.handle(message);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Returns the number of rows removed, or 0 when none qualify. The argument is bound before the
   * transaction starts. The statement is released only after the transaction ends, inside finally,
   * so it is freed even when the delete throws.
   */
  @Override
  public int deleteExpired(final long expireTime) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteExpiredStatement.acquire();
    _stmt.bindLong(1, expireTime);
    database.beginTransaction();
    final SupportSQLiteStatement _frameworkStmt = _stmt;
    try {
      final int _result = _frameworkStmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // release the shared statement so it can be acquired again
      deleteExpiredStatement.release(_stmt);
    }
  }

  /**
   * Trims unshown messages to the newest limit by create_time and returns how many rows went. With
   * five unshown rows created at 1 through 5 and a limit of 2, the rows at 5 and 4 stay and three
   * are deleted. A limit of 0 deletes every unshown row. A negative limit means no bound in
   * SQLite, so nothing is deleted.
   */
  @Override
  public int deleteAllExceptLatest(final int limit) {
    database.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = deleteOverflowStatement.acquire();
    // SQLite sorts NULL create_time values last in descending order, so unshown rows without a
    // creation time are the first to fall outside the kept set.
    _stmt.bindLong(1, limit);
    database.beginTransaction();
    final SupportSQLiteStatement _frameworkStmt = _stmt;
    try {
      final int _result = _frameworkStmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      return _result;
    } finally {
      database.endTransaction();
      // release the shared statement so it can be acquired again
      deleteOverflowStatement.release(_stmt);
    }
  }

  /**
   * Lists unshown messages whose expire_time is at or before currentTime, the same inclusive
   * boundary that deleteExpired uses, though that delete also removes shown rows. No match gives
   * an empty list, never null.
   */
  @Override
  public List<GalroRenMessage> getExpiredMessages(final long currentTime) {
    final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND expire_time <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // at once if the result lacks any of the twenty columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
      final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
      final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
      final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
      // getCount only sizes the list; the rows are then read one by one with moveToNext.
      final List<GalroRenMessage> _result = new ArrayList<GalroRenMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GalroRenMessage _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        // getString yields null for a NULL text column, so an absent text comes back as null, just
        // as it was written.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpButtonContent;
        _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpSmallImage;
        _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final int _tmpStyleType;
        _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
        final boolean _tmpSkipFrequencyControl;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
        // Any non-zero value reads as true, matching the 1 that the writers store.
        _tmpSkipFrequencyControl = _tmp != 0;
        final boolean _tmpPassive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
        _tmpPassive = _tmp_1 != 0;
        final Long _tmpExpireTime;
        // isNull is checked first so that a missing time comes back as null rather than as a
        // number.
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        final int _tmpBusinessId;
        _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpServerKey;
        _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
        final int _tmpPushVersion;
        _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
        final PushChannel _tmpChannel;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
        // fromValue must map back the int that toValue produced when the row was written.
        _tmpChannel = converter.fromValue(_tmp_2);
        final boolean _tmpHasShown;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
        _tmpHasShown = _tmp_3 != 0;
        // The constructor takes the fields in the same order as the table columns.
        _item = new GalroRenMessage(_tmpId,_tmpTitle,_tmpBody,_tmpButtonContent,_tmpImage,_tmpSmallImage,_tmpUri,_tmpStyleType,_tmpSkipFrequencyControl,_tmpPassive,_tmpExpireTime,_tmpCreateTime,_tmpMessageType,_tmpBusinessId,_tmpExtra,_tmpUserId,_tmpServerKey,_tmpPushVersion,_tmpChannel,_tmpHasShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even if reading throws, and release
      // hands the query object back for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> getAllIds() {
    // Reads only column 0 of each row. No ORDER BY is given, so the list follows whatever order
    // SQLite returns.
    final String _sql = "SELECT id FROM push_message";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Long _item;
        // A NULL id is kept as a null entry rather than skipped, so the list size equals the row
        // count.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the newest unshown, non-passive message still valid at currentTime, or null when there
   * is none. The bound is strict: at time 100, of two rows expiring at 100 and 150, only the one
   * at 150 qualifies. This matches getExpiredMessages, which counts the row at 100 as expired.
   */
  @Override
  public GalroRenMessage getLatestActiveMessage(final long currentTime) {
    // LIMIT 1 after ORDER BY create_time DESC picks the newest row; the query does not fix which
    // row wins among equal create_time values.
    final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND passive = 0 \n            AND expire_time > ? \n            ORDER BY create_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, currentTime);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
      final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
      final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
      final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
      final GalroRenMessage _result;
      // moveToFirst is false on an empty result, and that is what makes the method return null.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpButtonContent;
        _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpSmallImage;
        _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final int _tmpStyleType;
        _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
        final boolean _tmpSkipFrequencyControl;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
        _tmpSkipFrequencyControl = _tmp != 0;
        final boolean _tmpPassive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
        _tmpPassive = _tmp_1 != 0;
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        final int _tmpBusinessId;
        _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpServerKey;
        _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
        final int _tmpPushVersion;
        _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
        final PushChannel _tmpChannel;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
        _tmpChannel = converter.fromValue(_tmp_2);
        final boolean _tmpHasShown;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
        _tmpHasShown = _tmp_3 != 0;
        _result = new GalroRenMessage(_tmpId,_tmpTitle,_tmpBody,_tmpButtonContent,_tmpImage,_tmpSmallImage,_tmpUri,_tmpStyleType,_tmpSkipFrequencyControl,_tmpPassive,_tmpExpireTime,_tmpCreateTime,_tmpMessageType,_tmpBusinessId,_tmpExtra,_tmpUserId,_tmpServerKey,_tmpPushVersion,_tmpChannel,_tmpHasShown);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Works like getLatestActiveMessage but narrowed to one business id. It does not filter on
   * passive, so it can return a passive message.
   */
  @Override
  public GalroRenMessage getLatestActiveByBusinessId(final int businessId, final long currentTime) {
    final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND business_id = ?\n            AND expire_time > ? \n            ORDER BY create_time DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments bind in placeholder order, with 1 for the business id and 2 for the time; swapping
    // them would compare the wrong columns.
    _statement.bindLong(_argIndex, businessId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, currentTime);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
      final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
      final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
      final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
      final GalroRenMessage _result;
      // Only the first row is read, and LIMIT 1 means there is at most one.
      if (_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpButtonContent;
        _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpSmallImage;
        _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final int _tmpStyleType;
        _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
        final boolean _tmpSkipFrequencyControl;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
        _tmpSkipFrequencyControl = _tmp != 0;
        final boolean _tmpPassive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
        _tmpPassive = _tmp_1 != 0;
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        final int _tmpBusinessId;
        _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpServerKey;
        _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
        final int _tmpPushVersion;
        _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
        final PushChannel _tmpChannel;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
        _tmpChannel = converter.fromValue(_tmp_2);
        final boolean _tmpHasShown;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
        _tmpHasShown = _tmp_3 != 0;
        _result = new GalroRenMessage(_tmpId,_tmpTitle,_tmpBody,_tmpButtonContent,_tmpImage,_tmpSmallImage,_tmpUri,_tmpStyleType,_tmpSkipFrequencyControl,_tmpPassive,_tmpExpireTime,_tmpCreateTime,_tmpMessageType,_tmpBusinessId,_tmpExtra,_tmpUserId,_tmpServerKey,_tmpPushVersion,_tmpChannel,_tmpHasShown);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the rows that deleteAllExceptLatest would remove for the same number: unshown messages
   * outside the keepLimit newest by create_time. Called with 2 over unshown rows created at 1 to
   * 5, it returns the rows created at 1, 2 and 3. If rows change between this read and the delete,
   * the two sets can differ.
   */
  @Override
  public List<GalroRenMessage> getOverflowMessages(final int keepLimit) {
    final String _sql = "SELECT * FROM push_message WHERE has_shown = 0 AND id NOT IN\n                ( SELECT id FROM push_message WHERE has_shown = 0 \n                ORDER BY create_time DESC LIMIT ? )";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, keepLimit);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfButtonContent = CursorUtil.getColumnIndexOrThrow(_cursor, "button_content");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSmallImage = CursorUtil.getColumnIndexOrThrow(_cursor, "small_image");
      final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
      final int _cursorIndexOfStyleType = CursorUtil.getColumnIndexOrThrow(_cursor, "style_type");
      final int _cursorIndexOfSkipFrequencyControl = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_frequency_control");
      final int _cursorIndexOfPassive = CursorUtil.getColumnIndexOrThrow(_cursor, "passive");
      final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expire_time");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfBusinessId = CursorUtil.getColumnIndexOrThrow(_cursor, "business_id");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfServerKey = CursorUtil.getColumnIndexOrThrow(_cursor, "server_key");
      final int _cursorIndexOfPushVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "push_version");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfHasShown = CursorUtil.getColumnIndexOrThrow(_cursor, "has_shown");
      // Holds one entry per overflow row, in an order that the query does not fix.
      final List<GalroRenMessage> _result = new ArrayList<GalroRenMessage>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final GalroRenMessage _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpBody;
        _tmpBody = _cursor.getString(_cursorIndexOfBody);
        final String _tmpButtonContent;
        _tmpButtonContent = _cursor.getString(_cursorIndexOfButtonContent);
        final String _tmpImage;
        _tmpImage = _cursor.getString(_cursorIndexOfImage);
        final String _tmpSmallImage;
        _tmpSmallImage = _cursor.getString(_cursorIndexOfSmallImage);
        final String _tmpUri;
        _tmpUri = _cursor.getString(_cursorIndexOfUri);
        final int _tmpStyleType;
        _tmpStyleType = _cursor.getInt(_cursorIndexOfStyleType);
        final boolean _tmpSkipFrequencyControl;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSkipFrequencyControl);
        _tmpSkipFrequencyControl = _tmp != 0;
        final boolean _tmpPassive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPassive);
        _tmpPassive = _tmp_1 != 0;
        final Long _tmpExpireTime;
        if (_cursor.isNull(_cursorIndexOfExpireTime)) {
          _tmpExpireTime = null;
        } else {
          _tmpExpireTime = _cursor.getLong(_cursorIndexOfExpireTime);
        }
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        final int _tmpMessageType;
        _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
        final int _tmpBusinessId;
        _tmpBusinessId = _cursor.getInt(_cursorIndexOfBusinessId);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final String _tmpServerKey;
        _tmpServerKey = _cursor.getString(_cursorIndexOfServerKey);
        final int _tmpPushVersion;
        _tmpPushVersion = _cursor.getInt(_cursorIndexOfPushVersion);
        final PushChannel _tmpChannel;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfChannel);
        _tmpChannel = converter.fromValue(_tmp_2);
        final boolean _tmpHasShown;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasShown);
        _tmpHasShown = _tmp_3 != 0;
        _item = new GalroRenMessage(_tmpId,_tmpTitle,_tmpBody,_tmpButtonContent,_tmpImage,_tmpSmallImage,_tmpUri,_tmpStyleType,_tmpSkipFrequencyControl,_tmpPassive,_tmpExpireTime,_tmpCreateTime,_tmpMessageType,_tmpBusinessId,_tmpExtra,_tmpUserId,_tmpServerKey,_tmpPushVersion,_tmpChannel,_tmpHasShown);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released inside finally like the other reads, so a failed read still frees the cursor and
      // the query.
      _cursor.close();
      _statement.release();
    }
  }
}
