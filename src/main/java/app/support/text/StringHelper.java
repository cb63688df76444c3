package app.support.text;

import java.io.File;

/**
 * Small string helpers: joining values into one string or onto a builder, empty checks and a
 * file-exists check for a path.
 */
public final class StringHelper {
    private StringHelper() {
    }

    /** Appends the values to the builder and returns the builder's text. */
    public static String append(StringBuilder builder, Object... values) {
        for (Object value : values) {
            builder.append(value);
        }
        return builder.toString();
    }

    /** Same as append. */
    public static String appendValues(StringBuilder builder, Object... values) {
        return append(builder, values);
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String concatValues(Object... values) {
        return append(new StringBuilder(), values);
    }

    /** Builds the text of the values; callers use it where the result only feeds a log. */
    public static String concatDiscard(Object... values) {
        return concatValues(values);
    }

    public static StringBuilder createBuilder(String start) {
        return new StringBuilder(start);
    }

    public static boolean fileExists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
