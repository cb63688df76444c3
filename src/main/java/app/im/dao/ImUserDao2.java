/*
 * Stores chat peers in the im_users table and reads them back through Room. insert() reuses one
 * prepared INSERT OR REPLACE statement inside a transaction. get() runs a one-argument select and
 * maps the first row to an ImUser.
 */
package app.im.dao;

import android.database.Cursor;

import com.kwai.mv.message.im.user.ImUser;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

/** ImUserDao over the im_users table of an ImUserDatabase. */
public final class ImUserDao2 implements ImUserDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ImUser> insertionAdapter;

    public ImUserDao2(RoomDatabase __db) {
        this.database = __db;
        // The OR REPLACE in this statement makes a second insert with the same id overwrite that
        // row's name and avatar instead of failing.
        this.insertionAdapter = new EntityInsertionAdapter<ImUser>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `im_users` (`id`,`name`,`avatarUrl`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, ImUser user) {
                // Indexes 1 to 3 follow the column order (`id`,`name`,`avatarUrl`) of the
                // statement above.
                statement.bindString(1, user.getId());
                bindOrNull(statement, 2, user.getName());
                bindOrNull(statement, 3, user.getAvatarUrl());
            }
        };
    }

    /**
     * Name and avatar may be null; they are stored as SQL NULL then.
     */
    private static void bindOrNull(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public void insert(ImUser user) {
        database.assertNotSuspendingTransaction();
        // If the insert throws, setTransactionSuccessful is skipped, and endTransaction in the
        // finally block rolls the write back.
        database.beginTransaction();
        try {
            insertionAdapter.insert(user);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public ImUser get(String id) {
        // The pooled query object taken here must be handed back with release() in the finally
        // block below.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM im_users WHERE id = ?", 1);
        query.bindString(1, id);
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int avatarUrl = CursorUtil.getColumnIndexOrThrow(cursor, "avatarUrl");
            // The user keeps the id that was asked for, not one read from the row; a NULL column
            // becomes a null field.
            return new ImUser(id, cursor.isNull(name) ? null : cursor.getString(name),
                    cursor.isNull(avatarUrl) ? null : cursor.getString(avatarUrl));
        } finally {
            cursor.close();
            query.release();
        }
    }
}
