package com.kwai.chat.components.utils;

/**
 * Parses stored text values, falling back to a default when the text is not a number.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int getInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long getLong(String value, long defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
