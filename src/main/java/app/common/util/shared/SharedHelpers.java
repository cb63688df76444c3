package app.common.util.shared;

import android.content.SharedPreferences;

/**
 * Small shared helpers: string building and one-line preference writes.
 */
public final class SharedHelpers {
    private SharedHelpers() {
    }

    /** The text followed by the number, e.g. "code: " and 4 give "code: 4". */
    public static String concat(String text, int value) {
        return text + value;
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Writes one string in the background (apply). */
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Writes one flag in the background (apply). */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
