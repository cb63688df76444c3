/*
 * Persists filter records in the filter_record table through Room. The constructor builds
 * statement adapters bound to the given RoomDatabase, and the query methods run SQL against that
 * same database. Inserts replace any row with the same id, and the update adapter rewrites all
 * seven columns of the row matched by the record's id. findById reads every column of one row,
 * while getAll reads only id, name and last_use_timestamp. deleteByIds sizes its IN list to the
 * number of ids passed and runs the delete inside a transaction.
 */
package a.a.a.b.a1.filterdb.dao;

import android.database.Cursor;

import a.a.a.b.a1.filterdb.entity.FilterRecord;

import androidx.room.util.CursorUtil;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class FilterRecordDaoImpl implements FilterRecordDao {
    /**
     * Database used by every adapter and query here; each query method asserts it is not in a
     * suspending transaction before using it.
     */
    public final RoomDatabase __db;
    /**
     * Adapter for INSERT OR REPLACE; its bind indexes follow the column order in createQuery, so
     * the two must change together.
     */
    public final EntityInsertionAdapter<FilterRecord> __insertionAdapterOfFilterRecord;
    /**
     * Adapter for UPDATE OR REPLACE that selects the row by the record's id.
     */
    public final EntityDeletionOrUpdateAdapter<FilterRecord> __updateAdapterOfFilterRecord;

    public FilterRecordDaoImpl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfFilterRecord = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `filter_record` (`id`,`name`,`sequence`,`cover_url`,`resource_url`,`resource_md5`,`last_use_timestamp`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                FilterRecord filterRecord = (FilterRecord) o;
                // Index 1 is id; each nullable field below binds SQL NULL instead of a value when
                // it is null.
                statement.bindLong(1, filterRecord.id);
                String name = filterRecord.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                Integer sequence = filterRecord.sequence;
                if (sequence == null) {
                    statement.bindNull(3);
                } else {
                    // sequence is a boxed Integer; unboxing a null would throw, which is why the
                    // null check comes first.
                    statement.bindLong(3, (long) sequence.intValue());
                }
                String coverUrl = filterRecord.coverUrl;
                if (coverUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, coverUrl);
                }
                String resourceUrl = filterRecord.resourceUrl;
                if (resourceUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, resourceUrl);
                }
                String resourceMd5 = filterRecord.resourceMd5;
                if (resourceMd5 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, resourceMd5);
                }
                // last_use_timestamp is a primitive long read through a getter, so it needs no
                // null branch.
                statement.bindLong(7, filterRecord.getLastUseTimestamp());
            }
        };
        new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `filter_record` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                statement.bindLong(1, ((FilterRecord) o).id);
            }
        };
        this.__updateAdapterOfFilterRecord = new EntityDeletionOrUpdateAdapter(database) {
            @Override
            public String createQuery() {
                // id appears twice: placeholder 1 sets the column and placeholder 8 selects the
                // row, and both receive the same value, so the id itself is never changed.
                return "UPDATE OR REPLACE `filter_record` SET `id` = ?,`name` = ?,`sequence` = ?,`cover_url` = ?,`resource_url` = ?,`resource_md5` = ?,`last_use_timestamp` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                FilterRecord filterRecord = (FilterRecord) o;
                statement.bindLong(1, filterRecord.id);
                String name = filterRecord.name;
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                Integer sequence = filterRecord.sequence;
                if (sequence == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, (long) sequence.intValue());
                }
                String coverUrl = filterRecord.coverUrl;
                if (coverUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, coverUrl);
                }
                String resourceUrl = filterRecord.resourceUrl;
                if (resourceUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, resourceUrl);
                }
                String resourceMd5 = filterRecord.resourceMd5;
                if (resourceMd5 == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, resourceMd5);
                }
                statement.bindLong(7, filterRecord.getLastUseTimestamp());
                // Placeholder 8 fills the WHERE clause; without it the row selector would stay
                // unbound.
                statement.bindLong(8, filterRecord.id);
            }
        };
        new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "delete from filter_record";
            }
        };
    }

    @Override
    public void deleteByIds(List<Long> list) {
        this.__db.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        // Example: three ids give "delete from filter_record where id in(?,?,?)", one placeholder
        // per element; an empty list gives "in()" with no placeholders.
        builder.append("delete from filter_record where id in(");
        StringUtil.appendPlaceholders(builder, list.size());
        builder.append(")");
        SupportSQLiteStatement statement = this.__db.compileStatement(builder.toString());
        // Placeholders are 1-based, so binding starts at 1 and advances once per element,
        // including null elements, which bind SQL NULL.
        int i = 1;
        for (Long l : list) {
            if (l == null) {
                statement.bindNull(i);
            } else {
                statement.bindLong(i, l.longValue());
            }
            i++;
        }
        // The statement is compiled and bound before the transaction begins; only the execution
        // runs inside it.
        this.__db.beginTransaction();
        SupportSQLiteStatement updateStatement = statement;
        try {
            // setTransactionSuccessful() is reached only when this call returns normally.
            // endTransaction() runs on every path.
            updateStatement.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public FilterRecord findById(long id) {
        // Acquires a pooled query with one argument slot; the release in the finally block returns
        // it to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from filter_record where id = ?", 1);
        query.bindLong(1, id);
        this.__db.assertNotSuspendingTransaction();
        FilterRecord filterRecord = null;
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Column indexes are resolved by name once before reading, and getColumnIndexOrThrow
            // throws if a column is absent from the result.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int sequenceIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sequence");
            int coverUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
            int resourceUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resource_url");
            int resourceMd5Index = CursorUtil.getColumnIndexOrThrow(cursor, "resource_md5");
            int lastUseTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_use_timestamp");
            // Only the first row is read; when no row has this id the method returns null.
            if (cursor.moveToFirst()) {
                long recordId = cursor.getLong(idIndex);
                String name = cursor.getString(nameIndex);
                // isNull is checked first so a NULL sequence stays null instead of being read as a
                // number.
                Integer sequence = cursor.isNull(sequenceIndex) ? null : Integer.valueOf(cursor.getInt(sequenceIndex));
                String coverUrl = cursor.getString(coverUrlIndex);
                String resourceUrl = cursor.getString(resourceUrlIndex);
                String resourceMd5 = cursor.getString(resourceMd5Index);
                long lastUseTimestamp = cursor.getLong(lastUseTimestampIndex);
                filterRecord = new FilterRecord(recordId, name, sequence, coverUrl, resourceUrl, resourceMd5, lastUseTimestamp);
            }
            return filterRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public List<FilterRecord> getAll() {
        // Rows are ordered by last_use_timestamp ascending, so the least recently used record
        // comes first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id, name, last_use_timestamp from filter_record order by last_use_timestamp", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int lastUseTimestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_use_timestamp");
            // Capacity is preset to the row count; an empty table yields an empty list, not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Only three columns are selected, so sequence, cover URL, resource URL and
                // resource MD5 are null in every returned record.
                arrayList.add(new FilterRecord(cursor.getLong(idIndex), cursor.getString(nameIndex), null, null, null, null, cursor.getLong(lastUseTimestampIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
