package lib.push.core;

import java.io.Closeable;

/** Stream helpers. */
public class IoUtils {
    /** Closes without throwing; null is allowed. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
