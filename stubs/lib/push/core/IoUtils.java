// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: IoUtils.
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
