// Stand-in for the vendor media player's start-up config (native player, not served by any
// registry): the stand-in player has no native library, so the loader is kept and never used.
package tv.danmaku.ijk.media.player;

import android.content.Context;

public final class IjkMediaPlayerInitConfig {
    private static volatile SoLoader soLoader;
    private static volatile Context appContext;

    private IjkMediaPlayerInitConfig() {
    }

    /** Loads a native library by name for the player. */
    public interface SoLoader {
        void loadLibrary(String libName);
    }

    public static void setSoLoader(SoLoader loader) {
        soLoader = loader;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }
}
