/*
 * Reads, rewrites and clears rows of the face_magic_model_record table through Room, mapping each
 * row to an ElreRixModelRecord of four nullable strings keyed by model_key. The constructor builds
 * the statement adapters once against the given database. Each query method acquires a
 * RoomSQLiteQuery per call, runs it through DBUtil and copies each cursor row into a record, then
 * closes the cursor and releases the query in finally. Writes run inside a transaction that is
 * marked successful only after the statement finishes, so an exception rolls them back.
 */
package app.magic.model.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.magic.model.db.entity.ElreRixModelRecord;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ElreRixModelDaoImpl implements ModelRecordDao {
    public final RoomDatabase db;

    /**
     * Writes a record with INSERT OR REPLACE and the four columns in declaration order; a row that
     * clashes on a unique or primary key column is deleted and replaced rather than causing an
     * error.
     */
    public final EntityInsertionAdapter<ElreRixModelRecord> insertionAdapter;

    /**
     * Shared parameterless statement that empties the table; deleteAll acquires it before each use
     * and releases it afterwards.
     */
    public final SharedSQLiteStatement deleteAllQuery;

    /** Rewrites a stored record, found by its model key. */
    public final EntityDeletionOrUpdateAdapter<ElreRixModelRecord> updateAdapter;

    public ElreRixModelDaoImpl(final RoomDatabase Database) {
        this.db = Database;
        this.insertionAdapter = new EntityInsertionAdapter<ElreRixModelRecord>(Database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `face_magic_model_record` (`model_key`,`model_url`,`model_md5`,`check_json`) VALUES (?,?,?,?)";
            }

            // Parameters 1 to 4 follow the column list in createQuery, and each field is checked
            // first so that a null becomes SQL NULL instead of being passed to bindString.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final ElreRixModelRecord entity) {
                if (entity.modelKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.modelKey);
                }
                if (entity.modelUrl == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.modelUrl);
                }
                if (entity.modelMd5 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.modelMd5);
                }
                if (entity.checkJsonString == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.checkJsonString);
                }
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<ElreRixModelRecord>(Database) {
            @Override
            public String createQuery() {
                // With UPDATE OR ABORT a constraint violation fails the statement, and because
                // update never reaches setTransactionSuccessful, the whole batch is rolled back.
                return "UPDATE OR ABORT `face_magic_model_record` SET `model_key` = ?,`model_url` = ?,`model_md5` = ?,`check_json` = ? WHERE `model_key` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final ElreRixModelRecord entity) {
                // Parameters 1 to 4 carry the new values and parameter 5 is the WHERE key, which
                // repeats modelKey, so a record only rewrites the row that already holds its own
                // key.
                bindRecord(stmt, entity);
                if (entity.modelKey == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.modelKey);
                }
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(Database) {
            @Override
            public String createQuery() {
                final String query = "delete from face_magic_model_record";
                return query;
            }
        };
    }

    @Override
    public List<ElreRixModelRecord> getByKeys(final List<String> keys) {
        // One placeholder is added per key: for keys [a, b, c] the SQL ends in "in (?,?,?)" and
        // the loop binds a, b and c to indices 1, 2 and 3. A null key is bound as NULL, which an
        // IN test never matches. SQLite ignores case in column names, so model_Key refers to
        // model_key.
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("select ");
        _stringBuilder.append("*");
        _stringBuilder.append(" from face_magic_model_record where model_Key in (");
        final int _inputSize = keys.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (final String _item : keys) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            ++_argIndex;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column indexes are looked up by name once, before the row loop; a missing column
            // throws IllegalArgumentException rather than reading a wrong index.
            final int _cursorIndexOfModelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "model_key");
            final int _cursorIndexOfModelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "model_url");
            final int _cursorIndexOfModelMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "model_md5");
            final int _cursorIndexOfCheckJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "check_json");
            // When nothing matches, the result is an empty list, not null. Rows come in the order
            // SQLite returns them, not in the order of the keys.
            final List<ElreRixModelRecord> _result = new ArrayList<ElreRixModelRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ElreRixModelRecord _item;
                final String _tmpModelKey;
                _tmpModelKey = _cursor.getString(_cursorIndexOfModelKey);
                final String _tmpModelUrl;
                _tmpModelUrl = _cursor.getString(_cursorIndexOfModelUrl);
                final String _tmpModelMd5;
                _tmpModelMd5 = _cursor.getString(_cursorIndexOfModelMd5);
                final String _tmpCheckJsonString;
                _tmpCheckJsonString = _cursor.getString(_cursorIndexOfCheckJsonString);
                _item = new ElreRixModelRecord(_tmpModelKey, _tmpModelUrl, _tmpModelMd5, _tmpCheckJsonString);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<ElreRixModelRecord> getAll() {
        // This uses the same row mapping as getByKeys but has no filter, so the query is acquired
        // with zero arguments.
        final String sql = "select * from face_magic_model_record";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfModelKey = CursorUtil.getColumnIndexOrThrow(_cursor, "model_key");
            final int _cursorIndexOfModelUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "model_url");
            final int _cursorIndexOfModelMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "model_md5");
            final int _cursorIndexOfCheckJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "check_json");
            final List<ElreRixModelRecord> _result = new ArrayList<ElreRixModelRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ElreRixModelRecord _item;
                final String _tmpModelKey;
                _tmpModelKey = _cursor.getString(_cursorIndexOfModelKey);
                final String _tmpModelUrl;
                _tmpModelUrl = _cursor.getString(_cursorIndexOfModelUrl);
                final String _tmpModelMd5;
                _tmpModelMd5 = _cursor.getString(_cursorIndexOfModelMd5);
                final String _tmpCheckJsonString;
                _tmpCheckJsonString = _cursor.getString(_cursorIndexOfCheckJsonString);
                _item = new ElreRixModelRecord(_tmpModelKey, _tmpModelUrl, _tmpModelMd5, _tmpCheckJsonString);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /** Binds the four columns of a record to parameters 1 to 4, SQL NULL for a null field. */
    static void bindRecord(final SupportSQLiteStatement stmt, final ElreRixModelRecord entity) {
        String[] values = {entity.modelKey, entity.modelUrl, entity.modelMd5, entity.checkJsonString};
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null) {
                stmt.bindNull(i + 1);
            } else {
                stmt.bindString(i + 1, values[i]);
            }
        }
    }

    @Override
    public void update(final List<ElreRixModelRecord> records) {
        // handleMultiple runs the update once per record inside one transaction, so either every
        // update is kept or, if one throws, all are rolled back. A record whose key is in no row
        // changes nothing and raises no error.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.updateAdapter.handleMultiple(records);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        this.db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after
        // endTransaction, so it is returned to the shared slot even when the delete throws.
        final SupportSQLiteStatement stmt = this.deleteAllQuery.acquire();
        this.db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.deleteAllQuery.release(stmt);
        }
    }
}
