package com.kwai.chat.components.utils;

import java.io.Closeable;

/**
 * Closes things without letting a failure escape.
 */
public final class CloseUtils {

    private CloseUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
            // Nothing to do: the resource is gone either way.
        }
    }
}
