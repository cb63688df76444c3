package app.shared.common.lang.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Small language helpers, and the device IMEI once read (channelCache). */
public final class CommonUtils {
    /** The IMEI read from the phone or the saved one; null until read. */
    public static String channelCache;

    private CommonUtils() {
    }

    /** A modifiable list of the items. */
    @SafeVarargs
    public static <T> List<T> asList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
