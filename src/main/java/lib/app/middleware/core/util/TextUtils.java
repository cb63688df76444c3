package lib.app.middleware.core.util;

/** Null-safe text helpers of the middleware kits. */
public final class TextUtils {
    private TextUtils() {
    }

    public static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
