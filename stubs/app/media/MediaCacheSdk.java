// Stand-in for the outside media cache SDK's entry point (a native cache SDK that no registry
// serves). It holds the parts SdkInitModule builds and, on start, keeps the reporter and marks
// the SDK started; there is no native cache behind it.
package app.media;

import android.content.Context;

import app.media.cache.CacheCleaner;
import app.media.cache.CacheSource;
import app.media.cache.CacheWriter;
import app.media.store.CacheStore;

public final class MediaCacheSdk {
    /** Told about exceptions the SDK catches. */
    public interface ExceptionListener {
        void onException(Throwable t);
    }

    public static Context context;
    public static boolean initialized;
    public static CacheStore cacheStore;
    public static CacheSource cacheSource;
    public static CacheWriter cacheWriter;
    public static CacheCleaner cacheCleaner;

    private static volatile boolean started;
    private static ExceptionListener exceptionListener;

    private MediaCacheSdk() {
    }

    public static synchronized void start(ExceptionListener listener, boolean a, boolean b, boolean c) {
        exceptionListener = listener;
        started = true;
    }

    public static boolean isStarted() {
        return started;
    }
}
