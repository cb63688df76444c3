package com.kwai.chat.components.utils;

import java.util.Arrays;

/** String helpers of the message SDK. */
public final class StringUtils {

    private StringUtils() {
    }

    /** The text, or "" for null. */
    public static String getStringNotNull(String text) {
        return text == null ? "" : text;
    }

    /** The items' strings with the separator between them; "" for null or no items. */
    public static String join(Iterable<?> items, String separator) {
        if (items == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object item : items) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(item);
            first = false;
        }
        return sb.toString();
    }

    public static String join(Object[] items, String separator) {
        return items == null ? "" : join(Arrays.asList(items), separator);
    }
}
