/*
 * Only one IjkMediaPlayer is current at a time, and a fresh one replaces it whenever the source is
 * reopened. build() wires the vendor callbacks, and each callback ignores events from any player
 * except the current one. reopen() runs after an IO error while urls remain, or from resume()
 * after a failure, and rebuilds the player with the stored settings.
 */
package app.media.player;

import android.text.TextUtils;
import android.view.Surface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.cache.core.CacheListener;
import app.cache.core.CacheReceipt;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Media player over the vendor player: plays the options' url (or the next of its urls when one
 * fails), reports the cached share of the source to the cache listener, and turns the vendor
 * callbacks into the app's listeners. resume() after an error opens the source again and starts it
 * once prepared.
 */
public class MediaPlayerImpl implements MediaPlayerBase {
    private final PlayerOptions options;
    /**
     * Sources in the order they are tried: options.url first when it is non-empty, then
     * options.urls. With neither, the first build fails on urls.get(0).
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Position in urls of the source being played. It only grows, by one for each IO error while a
     * later url remains.
     */
    private int urlIndex;
    private IjkMediaPlayer player;
    /**
     * Set when an error is reported and cleared by reopen(). resume() reads it to choose between
     * reopening and a plain start.
     */
    private boolean failed;
    private boolean startWhenPrepared;
    private boolean looping;
    private float leftVolume = 1f, rightVolume = 1f;
    private Surface surface;
    private volatile CacheListener cacheListener;
    private volatile PreparedListener preparedListener;
    private volatile InfoListener infoListener;
    private volatile ErrorListener errorListener;
    private volatile VideoSizeListener videoSizeListener;

    public MediaPlayerImpl(PlayerOptions options) {
        this.options = options;
        if (!TextUtils.isEmpty(options.url)) {
            urls.add(options.url);
        }
        if (options.urls != null) {
            urls.addAll(options.urls);
        }
        player = build();
    }

    /** The vendor player underneath; it also serves the debug overlay its info. */
    public IjkMediaPlayer getInnerPlayer() {
        return player;
    }

    private String currentUrl() {
        return urls.get(urlIndex);
    }

    /**
     * An explicit options.cacheKey wins. Otherwise the key follows the current url, so after a
     * switch from url 0 to url 1, progress is reported under url 1.
     */
    private String cacheKey() {
        return options.cacheKey != null ? options.cacheKey : currentUrl();
    }

    private IjkMediaPlayer build() {
        IjkMediaPlayer mp = new IjkMediaPlayer.Builder(options.context).enableCache(true).build();
        mp.setCacheKey(cacheKey());
        mp.setLooping(looping);
        mp.setVolume(leftVolume, rightVolume);
        mp.setSurface(surface);
        // A prepare that was asked to start goes straight to start() and never reaches
        // preparedListener. The flag is read and reset under the lock, so a later prepare does not
        // start on its own.
        mp.setOnPreparedListener(prepared -> {
            boolean start;
            synchronized (this) {
                // Callbacks from a player that reopen() has already replaced are dropped, and
                // every listener below makes the same check.
                if (prepared != player) {
                    return;
                }
                start = startWhenPrepared;
                startWhenPrepared = false;
            }
            if (start) {
                prepared.start();
            } else if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        mp.setOnInfoListener((source, what, extra) -> {
            if (source == player && infoListener != null) {
                infoListener.onInfo(what, extra);
            }
            return true;
        });
        // InfoListener has no code of its own for completion, so completion is sent as
        // EVENT_COMPLETED with extra 0.
        mp.setOnCompletionListener(source -> {
            if (source == player && infoListener != null) {
                infoListener.onInfo(EVENT_COMPLETED, 0);
            }
        });
        mp.setOnVideoSizeChangedListener((source, width, height, sarNum, sarDen) -> {
            if (source == player && videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(width, height, sarNum, sarDen);
            }
        });
        mp.setOnBufferingUpdateListener((source, percent) -> {
            // The listener is read once into a local, so a release() that clears the field cannot
            // null it between the check and the calls.
            CacheListener listener = cacheListener;
            if (source != player || listener == null) {
                return;
            }
            // The vendor percent becomes progress out of 100: an update of 40 gives a 40/100
            // receipt, and 100 also fires onCompleted.
            CacheReceipt receipt = new CacheReceipt(cacheKey(), percent, 100);
            listener.onProgress(receipt);
            if (percent >= 100) {
                listener.onCompleted(receipt);
            }
        });
        mp.setOnErrorListener((source, what, extra) -> {
            if (source != player) {
                return true;
            }
            // With urls [a, b], an IO error on a at index 0 moves to b because 0 + 1 < 2. A second
            // IO error, on b, fails the check and is reported. Any pending start request carries
            // over to the new player.
            if (what == IjkMediaPlayer.MEDIA_ERROR_IO && urlIndex + 1 < urls.size()) {
                // the next url of the list is tried before the error is reported
                urlIndex++;
                reopen(startWhenPrepared);
                return true;
            }
            synchronized (this) {
                failed = true;
            }
            CacheListener listener = cacheListener;
            if (listener != null) {
                listener.onFailed(new CacheReceipt(cacheKey(), 0, 100));
            }
            if (errorListener != null) {
                errorListener.onError(what, extra);
            }
            return true;
        });
        try {
            mp.setDataSource(currentUrl());
        } catch (IOException e) {
            // The checked IOException is rethrown unchecked, so a bad url surfaces from the
            // constructor or from reopen().
            throw new IllegalArgumentException(e);
        }
        return mp;
    }

    /**
     * The old player is released first. The new one is built for the current url with the stored
     * looping, volume and surface, then prepared asynchronously, and start decides whether the
     * prepared callback starts it.
     */
    private synchronized void reopen(boolean start) {
        player.release();
        failed = false;
        startWhenPrepared = start;
        player = build();
        player.prepareAsync();
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public synchronized void start() {
        player.start();
    }

    @Override
    public synchronized void pause() {
        player.pause();
    }

    @Override
    public synchronized void resume() {
        // After a reported error, the source is opened again with a start request, so playback
        // begins when the prepared callback runs rather than now.
        if (failed) {
            reopen(true);
        } else {
            player.start();
        }
    }

    @Override
    public synchronized void seekTo(long position) {
        player.seekTo(position);
    }

    @Override
    public void release(boolean clearListeners, Runnable onReleased) {
        // Listeners are cleared before the release, so callbacks arriving during or after it find
        // nothing to call.
        if (clearListeners) {
            cacheListener = null;
            preparedListener = null;
            infoListener = null;
            errorListener = null;
            videoSizeListener = null;
        }
        synchronized (this) {
            player.release();
        }
        if (onReleased != null) {
            onReleased.run();
        }
    }

    @Override
    public synchronized long getDuration() {
        return player.getDuration();
    }

    @Override
    public synchronized long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public synchronized boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public synchronized void setSurface(Surface surface) {
        // The surface is stored as well as applied, so a player built by reopen() gets the same
        // surface. setVolume and setLooping keep their values for the same reason.
        this.surface = surface;
        player.setSurface(surface);
    }

    @Override
    public synchronized void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        player.setVolume(left, right);
    }

    @Override
    public synchronized void setLooping(boolean looping) {
        this.looping = looping;
        player.setLooping(looping);
    }

    @Override
    public void setCacheListener(CacheListener listener) {
        cacheListener = listener;
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setOnInfoListener(InfoListener listener) {
        infoListener = listener;
    }

    @Override
    public void setOnErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(VideoSizeListener listener) {
        videoSizeListener = listener;
    }
}
