/*
 * Declares the player event callbacks: data source, preparation, start, pause, completion, seek,
 * size, bounds, info, errors and loaded data. Each default method passes this and its arguments to
 * the matching static method in PlayerActions. An implementer can therefore override only the
 * events it handles.
 */
package app.player.control;

import app.player.DataSource;
import app.player.PlayerModule;

public interface PlayerListener {

    default void setDataSource(DataSource changeInfo) {
        PlayerActions.setDataSource(this, changeInfo);
    }

    default void pause() {
        PlayerActions.pause(this);
    }

    default void onPrepareDone() {
        PlayerActions.onPrepareDone(this);
    }

    default void onComplete() {
        PlayerActions.onComplete(this);
    }

    default void onPause() {
        PlayerActions.onPause(this);
    }

    default void onPrepared() {
        PlayerActions.onPrepared(this);
    }


    default void onStart() {
        PlayerActions.onStart(this);
    }

    default void start() {
        PlayerActions.start(this);
    }


    /**
     * what and extra pass through unchanged; the player that raises the event gives them meaning,
     * as the switch in TimeoutPlayerController shows.
     */
    default void setInfo(int what, int extra) {
        PlayerActions.setInfo(this, what, extra);
    }

    default void setBounds(int x, int y, int width, int height) {
        PlayerActions.setBounds(this, x, y, width, height);
    }

    default void setSize(int clipWidth, int clipHeight) {
        PlayerActions.setSize(this, clipWidth, clipHeight);
    }

    default void seekTo(int position) {
        PlayerActions.seekTo(this, position);
    }

    default void setError(PlayerModule.ModuleMarker error, DataSource playDataSource) {
        PlayerActions.setError(this, error, playDataSource);
    }

    default void onDataLoaded(DataSource clip) {
        PlayerActions.onDataLoaded(this, clip);
    }
}
