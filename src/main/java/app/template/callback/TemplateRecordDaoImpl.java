/*
 * Stores template records in the template_record table through Room; each TemplateResource holds a
 * long id, a zip MD5, a cover path, a template JSON string and a last-use timestamp. The
 * constructor prepares the insert and update adapters and the shared single-purpose statements
 * once. Callers insert or update whole records, rewrite only the JSON by id, read every row, one
 * row, or only ids with timestamps, and delete a list of ids. Each write runs in a transaction
 * that is marked successful only after the statement completes, and each read releases its cursor
 * and query in finally.
 */
package app.template.callback;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.template.resource.TemplateResource;
import androidx.room.util.CursorUtil;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TemplateRecordDaoImpl implements TemplateMarker {
    public final RoomDatabase db;
    /**
     * Uses INSERT OR REPLACE, so a record that clashes with an existing row on a unique or primary
     * key column replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<TemplateResource> insertionAdapter;

    /**
     * Parameter 6 is the WHERE id and parameter 1 sets id to the same value, so the row keeps its
     * id. Under OR REPLACE, a row that clashes on a unique column is deleted instead of the update
     * failing.
     */
    public final EntityDeletionOrUpdateAdapter<TemplateResource> updateAdapter;

    /**
     * Rewrites only template_json for one id, with parameter 1 as the JSON and parameter 2 as the
     * id; the compiled statement is shared between calls to updateTemplateJson.
     */
    public final SharedSQLiteStatement updateJsonQuery;

    public final SharedSQLiteStatement updateMd5Query;

    /**
     * Empties the whole table in one parameterless statement.
     */
    public final SharedSQLiteStatement deleteAllQuery;

    public TemplateRecordDaoImpl(final RoomDatabase Database) {
        this.db = Database;
        this.insertionAdapter = new EntityInsertionAdapter<TemplateResource>(Database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `template_record` (`id`,`zip_md5`,`cover_path`,`template_json`,`last_use_timestamp`) VALUES (?,?,?,?,?)";
            }

            // id and lastUseTimestamp are primitive longs and are bound directly; the three string
            // fields become SQL NULL when they are null.
            @Override
            public void bind(final SupportSQLiteStatement stmt, final TemplateResource entity) {
                stmt.bindLong(1, entity.id);
                if (entity.zipMd5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.zipMd5);
                }
                if (entity.coverPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.coverPath);
                }
                if (entity.templateJsonString == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.templateJsonString);
                }
                stmt.bindLong(5, entity.lastUseTimestamp);
            }
        };
        // Deletion adapter: created but never stored
        new EntityDeletionOrUpdateAdapter<TemplateResource>(Database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `template_record` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final TemplateResource entity) {
                stmt.bindLong(1, entity.id);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<TemplateResource>(Database) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `template_record` SET `id` = ?,`zip_md5` = ?,`cover_path` = ?,`template_json` = ?,`last_use_timestamp` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final TemplateResource entity) {
                stmt.bindLong(1, entity.id);
                if (entity.zipMd5 == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.zipMd5);
                }
                if (entity.coverPath == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.coverPath);
                }
                if (entity.templateJsonString == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.templateJsonString);
                }
                stmt.bindLong(5, entity.lastUseTimestamp);
                stmt.bindLong(6, entity.id);
            }
        };
        this.updateJsonQuery = new SharedSQLiteStatement(Database) {
            @Override
            public String createQuery() {
                final String query = "update template_record set template_json = ? where id = ?";
                return query;
            }
        };
        this.updateMd5Query = new SharedSQLiteStatement(Database) {
            @Override
            public String createQuery() {
                final String query = "update template_record set zip_md5 = ? where id = ?";
                return query;
            }
        };
        this.deleteAllQuery = new SharedSQLiteStatement(Database) {
            @Override
            public String createQuery() {
                final String query = "delete from template_record";
                return query;
            }
        };
    }

    @Override
    public void insert(final TemplateResource template) {
        this.db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction; if the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the insert back.
        this.db.beginTransaction();
        try {
            this.insertionAdapter.insert(template);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void update(final TemplateResource template) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle matches the row by the record's id; an id that is in no row changes nothing
            // and raises no error.
            this.updateAdapter.handle(template);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<TemplateResource> getAllOrderedByTimestamp() {
        // Only two columns are read, sorted ascending so the oldest last_use_timestamp comes
        // first; rows with equal timestamps have no fixed order. The records built below carry
        // null for the zip MD5, cover path and JSON, so they are useful only for ids and
        // timestamps, and getById gives the full row.
        final String sql = "select id, last_use_timestamp from template_record order by last_use_timestamp";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfLastUseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_timestamp");
            final List<TemplateResource> _result = new ArrayList<TemplateResource>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TemplateResource _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final long _tmpLastUseTimestamp;
                _tmpLastUseTimestamp = _cursor.getLong(_cursorIndexOfLastUseTimestamp);
                _item = new TemplateResource(_tmpId, null, null, null, _tmpLastUseTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void updateTemplateJson(final long i, final String jsonString) {
        this.db.assertNotSuspendingTransaction();
        // Both parameters are bound before the transaction opens, and a null jsonString stores SQL
        // NULL. An id i that matches no row leaves the table unchanged.
        final SupportSQLiteStatement _stmt = this.updateJsonQuery.acquire();
        if (jsonString == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, jsonString);
        }
        _stmt.bindLong(2, i);
        this.db.beginTransaction();
        final SupportSQLiteStatement _update = _stmt;
        try {
            _update.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Release the shared statement so it can be reused
            this.updateJsonQuery.release(_stmt);
        }
    }

    @Override
    public List<TemplateResource> getAll() {
        // Every column of every row is mapped, and an empty table yields an empty list.
        final String sql = "select * from template_record";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfZipMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_md5");
            final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_path");
            final int _cursorIndexOfTemplateJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "template_json");
            final int _cursorIndexOfLastUseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_timestamp");
            final List<TemplateResource> _result = new ArrayList<TemplateResource>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final TemplateResource _item;
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpZipMd5;
                _tmpZipMd5 = _cursor.getString(_cursorIndexOfZipMd5);
                final String _tmpCoverPath;
                _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
                final String _tmpTemplateJsonString;
                _tmpTemplateJsonString = _cursor.getString(_cursorIndexOfTemplateJsonString);
                final long _tmpLastUseTimestamp;
                _tmpLastUseTimestamp = _cursor.getLong(_cursorIndexOfLastUseTimestamp);
                _item = new TemplateResource(_tmpId, _tmpZipMd5, _tmpCoverPath, _tmpTemplateJsonString, _tmpLastUseTimestamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public TemplateResource getById(final long id) {
        // The id is bound as the single parameter. The result is built from the first row only and
        // is null when no row has that id, so callers must check for null.
        final String sql = "select * from template_record where id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = androidx.room.util.DBUtil.query(this.db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfZipMd5 = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_md5");
            final int _cursorIndexOfCoverPath = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_path");
            final int _cursorIndexOfTemplateJsonString = CursorUtil.getColumnIndexOrThrow(_cursor, "template_json");
            final int _cursorIndexOfLastUseTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_use_timestamp");
            final TemplateResource _result;
            if (_cursor.moveToFirst()) {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpZipMd5;
                _tmpZipMd5 = _cursor.getString(_cursorIndexOfZipMd5);
                final String _tmpCoverPath;
                _tmpCoverPath = _cursor.getString(_cursorIndexOfCoverPath);
                final String _tmpTemplateJsonString;
                _tmpTemplateJsonString = _cursor.getString(_cursorIndexOfTemplateJsonString);
                final long _tmpLastUseTimestamp;
                _tmpLastUseTimestamp = _cursor.getLong(_cursorIndexOfLastUseTimestamp);
                _result = new TemplateResource(_tmpId, _tmpZipMd5, _tmpCoverPath, _tmpTemplateJsonString, _tmpLastUseTimestamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteByIds(final List<Long> ids) {
        this.db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        // One placeholder is added per id: ids [3, 7] give "delete from template_record where id
        // in(?,?)" with 3 and 7 bound to indices 1 and 2. A null id is bound as NULL, which
        // deletes nothing. The statement is compiled on each call because its length depends on
        // the list.
        _stringBuilder.append("delete from template_record where id in(");
        final int _inputSize = ids.size();
        androidx.room.util.StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_sql);
        int _argIndex = 1;
        for (final Long _item : ids) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete runs in a transaction; ids that match no row are ignored.
        this.db.beginTransaction();
        final SupportSQLiteStatement _update = _stmt;
        try {
            _update.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
