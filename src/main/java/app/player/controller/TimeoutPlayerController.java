/*
 * Schedules and cancels a retry task on the shared main handler in response to player events.
 * Completion posts onRetry after 100 ms. Pause, error, size events and some info codes go through
 * cancelTimeout, which calls onTimeout before removing the task. Subclasses supply both hooks, and
 * info codes set prepared.
 */
package app.player.controller;

import app.player.DataSource;
import app.player.PlayerModule;
import app.util4.MainHandler;
import tv.danmaku.ijk.media.player.IMediaPlayer;

public abstract class TimeoutPlayerController extends BasePlayerController {

    public boolean prepared;

    public abstract void onTimeout();

    public abstract void onRetry();


    /**
     * A single Runnable created with the instance, so postDelayed and removeCallbacks work on the
     * same object and the removal matches.
     */
    public Runnable timeoutTask = this::onRetry;

    @Override
    public void onComplete() {
        MainHandler.handler.postDelayed(timeoutTask, 100L);
    }

    public final void cancelTimeout() {
        onTimeout();
        MainHandler.handler.removeCallbacks(timeoutTask);
    }

    @Override
    public void pause() {
        cancelTimeout();
    }

    @Override
    public void setInfo(int what, int extra) {
        switch (what) {
            // With no break, code 10003 also clears prepared and calls cancelTimeout after
            // removing the task, which removes it a second time with no further effect.
            case 10003:
                MainHandler.handler.removeCallbacks(timeoutTask);
                // falls through
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
            case 702:
                prepared = false;
                cancelTimeout();
                break;

            // Code 701 sets prepared and calls onRetry directly, not through the handler, so no
            // delay applies.
            case 701:
                prepared = true;
                onRetry();
                break;
        }
    }

    @Override
    public void setDataSource(DataSource changeInfo) {
        onRetry();
    }

    @Override
    public void setError(PlayerModule.ModuleMarker error, DataSource dataSource) {
        cancelTimeout();
    }

    @Override
    public void setSize(int clipWidth, int clipHeight) {
        cancelTimeout();
    }
}
