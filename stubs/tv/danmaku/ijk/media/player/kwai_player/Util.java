// Stand-in for the vendor media player's error helper (native player, not served by any registry).
package tv.danmaku.ijk.media.player.kwai_player;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class Util {
    private Util() {
    }

    /** Errors after which the stand-in player cannot go on: unknown, server died, io, malformed, unsupported, timeout. */
    public static boolean isCriticalErrorInMediaPlayer(int what) {
        switch (what) {
            case IjkMediaPlayer.MEDIA_ERROR_UNKNOWN:
            case IjkMediaPlayer.MEDIA_ERROR_SERVER_DIED:
            case IjkMediaPlayer.MEDIA_ERROR_IO:
            case IjkMediaPlayer.MEDIA_ERROR_MALFORMED:
            case IjkMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
            case IjkMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return true;
            default:
                return false;
        }
    }
}
