package app.player.loader;

import android.content.Context;

import com.kwai.cache.AwesomeCacheInitConfig;

/**
 * Native library loader handed to the media cache: the app's own loader when one is set on
 * CacheUtils, else the system loader.
 */
public class AwesomeCacheSoLoader implements AwesomeCacheInitConfig.SoLoader, SoLoader {
    public final Context context;

    public AwesomeCacheSoLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadLibrary(String libName) {
        SoLoader custom = app.media.cache.CacheUtils.cacheLoader;
        if (custom != null) {
            custom.loadLibrary(libName);
        } else {
            System.loadLibrary(libName);
        }
    }
}
