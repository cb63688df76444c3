// Stand-in for the CGE engine's library loader (org.wysaid, a vendor-bundled native GL library not
// on Maven Central). There is no native engine to load here: load() only records that it was
// asked for, and appContext() gives the running application.
package org.wysaid.nativePort;

import android.content.Context;

public final class CGENativeLibraryLoader {
    private static volatile boolean loaded;

    private CGENativeLibraryLoader() {
    }

    public static void load() {
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    /** The running Application (from the framework's current activity thread), or null. */
    public static Context appContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
