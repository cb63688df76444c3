/*
 * Reads and writes music_effect_record rows through Room. The constructor prepares SQL adapters
 * once against the given RoomDatabase; insertAll and update reuse them, while getById,
 * getAllOrderedByLastUse and deleteByIds build their SQL on each call. Every query and write
 * method first asserts that the calling thread is not inside a suspending transaction. Reads close
 * their cursor and release the pooled query in finally blocks. Writes run inside a transaction
 * that commits only when the statement finishes without throwing.
 */
package app.music.effect.db.dao;

import android.database.Cursor;

import app.music.effect.db.entity.LanvaRoRecord;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LanvaRoRecordDao2 implements LanvaRoRecordDao {
    public final RoomDatabase database;
    /**
     * Used by insertAll; because the SQL is INSERT OR REPLACE, a record whose id already exists
     * replaces that row instead of failing.
     */
    public final EntityInsertionAdapter<LanvaRoRecord> insertionAdapter;
    public final EntityDeletionOrUpdateAdapter<LanvaRoRecord> updateAdapter;

    public LanvaRoRecordDao2(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<LanvaRoRecord>(__db) {
            @Override
            public String createQuery() {
                // The placeholder order fixes the bind indices below: 1 id, 2 name, 3 cover_url, 4
                // resource_url, 5 resource_md5, 6 last_use_timestamp.
                return "INSERT OR REPLACE INTO `music_effect_record` (`id`,`name`,`cover_url`,`resource_url`,`resource_md5`,`last_use_timestamp`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LanvaRoRecord lanvaRoRecord) {
                statement.bindLong(1, lanvaRoRecord.getId());
                // The four string fields may be null and are then bound as SQL NULL; id and
                // timestamp are primitive longs and are always bound directly.
                String name = lanvaRoRecord.getName();
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                String coverUrl = lanvaRoRecord.getCoverUrl();
                if (coverUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, coverUrl);
                }
                String resourceUrl = lanvaRoRecord.getResourceUrl();
                if (resourceUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, resourceUrl);
                }
                String resourceMd5 = lanvaRoRecord.getResourceMd5();
                if (resourceMd5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, resourceMd5);
                }
                statement.bindLong(6, lanvaRoRecord.getLastUseTimestamp());
            }
        };
        new EntityDeletionOrUpdateAdapter<LanvaRoRecord>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `music_effect_record` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LanvaRoRecord lanvaRoRecord) {
                statement.bindLong(1, lanvaRoRecord.getId());
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<LanvaRoRecord>(__db) {
            @Override
            public String createQuery() {
                // Seven placeholders: 1 to 6 take the new column values and 7 is the id in the
                // WHERE clause; both come from getId, so the row's id never changes.
                return "UPDATE OR REPLACE `music_effect_record` SET `id` = ?,`name` = ?,`cover_url` = ?,`resource_url` = ?,`resource_md5` = ?,`last_use_timestamp` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, LanvaRoRecord lanvaRoRecord) {
                statement.bindLong(1, lanvaRoRecord.getId());
                String name = lanvaRoRecord.getName();
                if (name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, name);
                }
                String coverUrl = lanvaRoRecord.getCoverUrl();
                if (coverUrl == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, coverUrl);
                }
                String resourceUrl = lanvaRoRecord.getResourceUrl();
                if (resourceUrl == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, resourceUrl);
                }
                String resourceMd5 = lanvaRoRecord.getResourceMd5();
                if (resourceMd5 == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, resourceMd5);
                }
                statement.bindLong(6, lanvaRoRecord.getLastUseTimestamp());
                statement.bindLong(7, lanvaRoRecord.getId());
            }
        };
        new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from music_effect_record";
            }
        };
    }

    public LanvaRoRecord getById(long id) {
        // A pooled query sized for one argument; it has to be released in the finally block so it
        // can return to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from music_effect_record where id = ?", 1);
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor into memory, and null means the query has no
        // cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Each index is looked up by name and throws if the result lacks that column, so a
            // schema change fails here rather than returning wrong data.
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int nameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int coverUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "cover_url");
            int resourceUrlIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "resource_url");
            int resourceMd5Index = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "resource_md5");
            int lastUseTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_use_timestamp");
            LanvaRoRecord lanvaRoRecord = null;
            // When no row matches, moveToFirst is false and the method returns null; otherwise
            // only the first row is read.
            if (cursor.moveToFirst()) {
                lanvaRoRecord = new LanvaRoRecord(cursor.getLong(idIndex), cursor.getString(nameIndex), cursor.getString(coverUrlIndex), cursor.getString(resourceUrlIndex), cursor.getString(resourceMd5Index), cursor.getLong(lastUseTimestampIndex));
            }
            return lanvaRoRecord;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public List<LanvaRoRecord> getAllOrderedByLastUse() {
        // Only two columns are selected and they sort ascending, so the least recently used record
        // comes first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select id, last_use_timestamp from music_effect_record order by last_use_timestamp", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int lastUseTimestampIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "last_use_timestamp");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Name, URLs and md5 are left null in these records, so passing one to update
                // would write nulls into those columns.
                arrayList.add(new LanvaRoRecord(cursor.getLong(idIndex), null, null, null, null, cursor.getLong(lastUseTimestampIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public void deleteByIds(List<Long> list) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder newStringBuilder = new StringBuilder();
        newStringBuilder.append("delete from music_effect_record where id in(");
        // One placeholder is appended per list element, so three ids give "delete from
        // music_effect_record where id in(?,?,?)".
        androidx.room.util.StringUtil.appendPlaceholders(newStringBuilder, list.size());
        newStringBuilder.append(")");
        SupportSQLiteStatement compileStatement = this.database.compileStatement(newStringBuilder.toString());
        int index = 1;
        for (Long l : list) {
            if (l == null) {
                // A null id binds NULL, which matches no row because NULL compared with = is never
                // true in SQL.
                compileStatement.bindNull(index);
            } else {
                compileStatement.bindLong(index, l.longValue());
            }
            index++;
        }
        // The arguments are bound before the transaction begins; only the execution runs inside
        // it, and endTransaction rolls back unless setTransactionSuccessful was reached.
        this.database.beginTransaction();
        SupportSQLiteStatement frameworkStatement = compileStatement;
        try {
            frameworkStatement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /** Writes the records in one transaction; a record whose id is stored replaces that row. */
    public void insertAll(List<LanvaRoRecord> records) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // If any record in the list throws, setTransactionSuccessful is skipped and
            // endTransaction rolls back every record of the call, not just the failing one.
            this.insertionAdapter.insert(records);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /** Rewrites the stored row with the record's id; nothing happens when no row has it. */
    public void update(LanvaRoRecord record) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A failure here likewise skips setTransactionSuccessful, so endTransaction leaves the
            // table unchanged.
            this.updateAdapter.handle(record);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
