package app.player.loader;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayerInitConfig;

/**
 * Native library loader handed to the media player: the app's own loader when one is set on
 * CacheUtils, else the system loader.
 */
public class IjkSoLoader implements IjkMediaPlayerInitConfig.SoLoader, SoLoader {
    public final Context context;

    public IjkSoLoader(Context context) {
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
