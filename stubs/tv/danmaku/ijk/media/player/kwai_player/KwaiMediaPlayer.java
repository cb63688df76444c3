// Stand-in for the vendor player's native log switches (native player, not served by any
// registry): the stand-in player logs nothing natively, so the levels are only kept.
package tv.danmaku.ijk.media.player.kwai_player;

public final class KwaiMediaPlayer {
    private static volatile int logLevel;
    private static volatile int kwaiLogLevel;

    private KwaiMediaPlayer() {
    }

    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public static void native_setKwaiLogLevel(int level) {
        kwaiLogLevel = level;
    }
}
