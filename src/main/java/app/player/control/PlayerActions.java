/*
 * Holds the static fallbacks that PlayerListener's default methods delegate to, one per event,
 * each taking the listener as its first argument. Every body is empty, so calling any of them
 * changes nothing. BasePlayerController also sends its own overrides here, so any event that
 * neither the interface nor a subclass handles ends here with no effect.
 */
package app.player.control;

import app.player.DataSource;
import app.player.PlayerModule;

public final class PlayerActions {

    public static void pause(PlayerListener listener) {
    }

    public static void seekTo(PlayerListener listener, int position) {
    }

    public static void setSize(PlayerListener listener, int clipWidth, int clipHeight) {
    }

    public static void setBounds(PlayerListener listener, int x, int y, int width, int height) {
    }

    public static void onDataLoaded(PlayerListener listener, DataSource clip) {
    }

    public static void setError(PlayerListener listener, PlayerModule.ModuleMarker error, DataSource dataSource) {
    }

    public static void onPause(PlayerListener listener) {
    }

    public static void setInfo(PlayerListener listener, int what, int extra) {
    }

    public static void setDataSource(PlayerListener listener, DataSource dataSource) {
    }

    public static void onPrepared(PlayerListener listener) {
    }

    public static void onPrepareDone(PlayerListener listener) {
    }

    public static void onStart(PlayerListener listener) {
    }

    public static void start(PlayerListener listener) {
    }

    public static void onComplete(PlayerListener listener) {
    }
}
