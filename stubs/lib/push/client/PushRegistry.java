// Stand-in for the Xiaomi push client's internals (part of the MiPush SDK, with stubs/com/xiaomi/), as
// app/device/PushUtils calls them: PushRegistry.
package lib.push.client;

import java.util.HashMap;
import java.util.Map;

/** Which static factory builds the {@link PushPlatformHandler} of each push type. */
public class PushRegistry {
    /** Entries are added by the channels that are present in the app. */
    public static final Map<PushType, PushEntry> entries = new HashMap<>();

    /** A factory: class name and the name of its static method taking a Context. */
    public static class PushEntry {
        public final String className;
        public final String methodName;

        public PushEntry(String className, String methodName) {
            this.className = className;
            this.methodName = methodName;
        }
    }
}
