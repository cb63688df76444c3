/*
 * Reads and writes typed preferences through a ContentProvider. Each call builds a provider uri
 * via MiscUtils from the context, the preferences name, the key and a per-type code, then queries
 * or inserts through the ContentResolver. get and put choose their branch by the runtime class of
 * the default or value, so both sides must use the same type for a value to round-trip. Strings
 * and unmatched classes go through MiscUtils helpers, the latter as Gson JSON.
 */
package app.provider.prefs;

import app.profile.album.MiscUtils;
import com.google.gson.Gson;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;

public class ProviderPreferences {

    public Context context;
    /**
     * Preferences name passed into every provider uri and helper call.
     */
    public String name;

    /**
     * Context and name are kept as given and used on every later call.
     */
    public ProviderPreferences(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    /**
     * The returned type follows the default's runtime class; for example, get(key, 0L) takes the
     * long branch, not the int one, whatever was stored.
     */
    public <E> E get(@NonNull String key, @NonNull E defaultValue) {
        if (defaultValue instanceof String) {
            String value = (String) defaultValue;
            return (E) MiscUtils.queryProviderValue(context, this.name, key, value);
        } else if (defaultValue instanceof Integer) {
            int value = (Integer) defaultValue;
            // The default is encoded into the uri alongside the key.
            Uri uri = MiscUtils.buildProviderUri(context, 101, this.name, key, Integer.valueOf(value));
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row's "SPCOLUMNNAME" column is read, and with no row or a null
                // cursor the default is returned.
                if (cursor.moveToNext()) {
                    value = cursor.getInt(cursor.getColumnIndex("SPCOLUMNNAME"));
                }
                // The cursor is closed after reading, whether or not a row was found.
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return (E) Integer.valueOf(value);
        } else if (defaultValue instanceof Boolean) {
            boolean value = (Boolean) defaultValue;
            Uri uri = MiscUtils.buildProviderUri(context, 105, this.name, key, Boolean.valueOf(value));
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    // Boolean.valueOf(String) yields true only for "true" in any letter case, so a
                    // stored "1" reads as false.
                    value = Boolean.valueOf(cursor.getString(cursor.getColumnIndex("SPCOLUMNNAME")));
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return (E) Boolean.valueOf(value);
        } else if (defaultValue instanceof Float) {
            // The float and long reads follow the same cursor steps as the int branch.
            float queryFloatValue = (Float) defaultValue;
            Uri uri = MiscUtils.buildProviderUri(context, 104, this.name, key, Float.valueOf(queryFloatValue));
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    queryFloatValue = cursor.getFloat(cursor.getColumnIndex("SPCOLUMNNAME"));
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return (E) Float.valueOf(queryFloatValue);
        } else if (defaultValue instanceof Long) {
            long queryLongValue = (Long) defaultValue;
            Uri uri = MiscUtils.buildProviderUri(context, 102, this.name, key, Long.valueOf(queryLongValue));
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                if (cursor.moveToNext()) {
                    queryLongValue = cursor.getLong(cursor.getColumnIndex("SPCOLUMNNAME"));
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            return (E) Long.valueOf(queryLongValue);
        } else {
            // Other types are read as a string with "" as the fallback and handed to Gson with the
            // default's class. Gson gives null for "", so a key never stored gets the default.
            String ret = MiscUtils.queryProviderValue(context, this.name, key,
                    "");
            Gson gson = new Gson();
            E value = (E) gson.fromJson(ret, defaultValue.getClass());
            return value != null ? value : defaultValue;
        }
    }

    /**
     * Mirrors get(): each boxed type writes with the same code its read branch uses. Any other
     * type is turned into a string by Gson and stored as a String.
     */
    public <E> void put(@NonNull String key, @NonNull E value) {
        if (value instanceof String) {
            // Strings go to insertValue, which takes no type code.
            MiscUtils.insertValue(context, this.name, key,
                    (String) value);
        } else if (value instanceof Integer) {
            int intValue = (Integer) value;
            Uri uri = MiscUtils.buildProviderUri(context, 101, this.name, key, Integer.valueOf(intValue));
            ContentResolver contentResolver = context.getContentResolver();
            try {
                ContentValues values = new ContentValues();
                // The ContentValues entry is keyed by the preference key itself and holds the
                // boxed value.
                values.put(key, Integer.valueOf(intValue));
                contentResolver.insert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (value instanceof Boolean) {
            boolean booleanValue = (Boolean) value;
            Uri uri = MiscUtils.buildProviderUri(context, 105, this.name, key, Boolean.valueOf(booleanValue));
            ContentResolver contentResolver = context.getContentResolver();
            try {
                ContentValues values = new ContentValues();
                values.put(key, Boolean.valueOf(booleanValue));
                contentResolver.insert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (value instanceof Float) {
            float floatValue = (Float) value;
            Uri uri = MiscUtils.buildProviderUri(context, 104, this.name, key, Float.valueOf(floatValue));
            ContentResolver contentResolver = context.getContentResolver();
            try {
                ContentValues values = new ContentValues();
                values.put(key, Float.valueOf(floatValue));
                contentResolver.insert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (value instanceof Long) {
            long longValue = (Long) value;
            Uri uri = MiscUtils.buildProviderUri(context, 102, this.name, key, Long.valueOf(longValue));
            ContentResolver contentResolver = context.getContentResolver();
            try {
                ContentValues values = new ContentValues();
                values.put(key, Long.valueOf(longValue));
                contentResolver.insert(uri, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any class not matched above, such as a list or a custom object, is stored as its
            // Gson JSON through insertValue. get's fallback branch reads it back with the
            // default's class.
            Gson gson = new Gson();
            String json = gson.toJson(value);
            MiscUtils.insertValue(context, this.name, key,
                    json);
        }
    }

    /**
     * Returns false when the cursor is null, has no row, or holds anything but "true" in any case,
     * and also when any step throws.
     */
    public boolean contains(String key) {
        boolean value = false;
        final Context ctx = context;
        String prefsName = this.name;
        try {
            // Uses its own type code and puts no default value in the uri.
            Uri uri = MiscUtils.buildProviderUri(ctx, 106, prefsName, key, null);
            ContentResolver cr = ctx.getContentResolver();
            Cursor cursor = cr.query(uri, null, null, null, null);
            if (cursor != null) {
                boolean found = false;
                if (cursor.moveToNext()) {
                    int columnIndex = cursor.getColumnIndex("SPCOLUMNNAME");
                    found = Boolean.valueOf(cursor.getString(columnIndex));
                }
                if (!cursor.isClosed()) {
                    cursor.close();
                }
                value = found;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
