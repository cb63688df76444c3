package app.kv;

import app.im.db2.ImDatabaseManager;
import app.msg.model.MessageEntry;

import com.kwai.imsdk.internal.db.KeyValueDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Typed key-value entries of the message SDK, kept in the "ktv_data" table of its database. One
 * key holds one value per type (conversationId is the key, content the value, status the type).
 */
public final class KeyValueUtils {

    private KeyValueUtils() {
    }

    private static KeyValueDao dao() {
        return ImDatabaseManager.getInstance(null).getKeyValueDao();
    }

    /** Stores the entry, replacing the value stored under the same key and type. */
    public static void saveKeyValue(MessageEntry entry) {
        if (entry == null) {
            return;
        }
        dao().insertOrReplace(entry);
    }

    /** The entry of this type under key, or null. */
    public static MessageEntry getKeyValue(int type, String key) {
        List<?> rows = dao().queryBuilder()
                .where(KeyValueDao.Properties.Key.eq(key), KeyValueDao.Properties.Type.eq(type))
                .limit(1)
                .list();
        return rows == null || rows.isEmpty() ? null : (MessageEntry) rows.get(0);
    }

    /** Every entry of this type. */
    public static List<MessageEntry> queryKeyValueByType(int type) {
        List<?> rows = dao().queryBuilder().where(KeyValueDao.Properties.Type.eq(type)).list();
        List<MessageEntry> entries = new ArrayList<>();
        if (rows != null) {
            for (Object row : rows) {
                entries.add((MessageEntry) row);
            }
        }
        return entries;
    }

    /** Removes the entry of this type under key. */
    public static void deleteKeyValue(int type, String key) {
        dao().queryBuilder()
                .where(KeyValueDao.Properties.Key.eq(key), KeyValueDao.Properties.Type.eq(type))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
