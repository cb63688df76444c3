package app.media.player;

import android.view.Surface;

import app.cache.core.CacheListener;

/**
 * The app's view of a media player: the commands the preview player sends and the callbacks it
 * listens to.
 */
public interface MediaPlayerBase {
    /** Event code sent through InfoListener when a source that does not loop reaches its end. */
    int EVENT_COMPLETED = 6;

    void prepareAsync();

    void start();

    void pause();

    void resume();

    void seekTo(long position);

    void release(boolean clearListeners, Runnable onReleased);

    long getDuration();

    long getCurrentPosition();

    boolean isPlaying();

    void setSurface(Surface surface);

    void setVolume(float left, float right);

    void setLooping(boolean looping);

    void setCacheListener(CacheListener listener);

    void setOnPreparedListener(PreparedListener listener);

    void setOnInfoListener(InfoListener listener);

    void setOnErrorListener(ErrorListener listener);

    void setOnVideoSizeChangedListener(VideoSizeListener listener);

    interface PreparedListener {
        void onPrepared();
    }

    interface InfoListener {
        void onInfo(int what, int extra);
    }

    interface ErrorListener {
        void onError(int what, int extra);
    }

    interface VideoSizeListener {
        void onVideoSizeChanged(int width, int height, int sarNum, int sarDen);
    }
}
