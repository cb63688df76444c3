// Stand-in for the vendor media cache's start-up config (AwesomeCache, native, not served by any
// registry): init keeps the cache folder that the stand-in AwesomeCache and player use; there is no
// native library, so the library loader is kept and never asked to load anything.
package com.kwai.cache;

import android.content.Context;

import java.io.File;

public final class AwesomeCacheInitConfig {
    private static volatile SoLoader soLoader;

    private AwesomeCacheInitConfig() {
    }

    /** Loads a native library by name for the cache. */
    public interface SoLoader {
        void loadLibrary(String libName);
    }

    public static void setSoLoader(SoLoader loader) {
        soLoader = loader;
    }

    public static void init(Context context, String cachePath, Object option) {
        File dir = new File(cachePath);
        dir.mkdirs();
        AwesomeCache.setCacheDir(dir);
    }
}
