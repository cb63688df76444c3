// Stand-in for the native editor engine's CGE media player over a file. Without the native decoder
// it keeps the player's state (prepared, playing, looping, rate, volume) and a clock for the
// position; it renders no frames (frame texture 0, size unknown until the native side reports it).
package com.kwai.video.editorsdk2.cge;

import android.os.SystemClock;

import org.wysaid.nativePort.CGEMediaPlayerInterface;

import java.io.File;

public class CGEMediaPlayerWrapper implements CGEMediaPlayerInterface {
    private final String path;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private float rate = 1f;
    private float positionSec;
    private long playStartedMs;
    private OnPreparedCallback onPrepared;
    private OnCompleteCallback onComplete;
    private OnErrorCallback onError;

    public CGEMediaPlayerWrapper(String path) {
        this.path = path;
    }

    @Override
    public boolean init() {
        prepared = path != null && new File(path).isFile();
        if (prepared) {
            if (onPrepared != null) onPrepared.onPrepared();
        } else if (onError != null) {
            onError.onError(-1, "cannot open " + path);
        }
        return prepared;
    }

    @Override
    public void play() {
        if (!prepared || playing) return;
        playing = true;
        playStartedMs = SystemClock.uptimeMillis();
    }

    @Override
    public void pause() {
        if (!playing) return;
        positionSec = getCurrentPosition();
        playing = false;
    }

    @Override
    public void resume() {
        play();
    }

    @Override
    public void release() {
        playing = false;
        prepared = false;
    }

    @Override
    public void seekTo(float position) {
        positionSec = Math.max(0f, position);
        playStartedMs = SystemClock.uptimeMillis();
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setPlayrate(float rate) {
        positionSec = getCurrentPosition();
        playStartedMs = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    /**
     * Both channels are ignored in this stub; the native player applies them to its audio output.
     */
    @Override
    public void setVolume(float left, float right) {
    }

    @Override
    public float getCurrentPosition() {
        if (!playing) return positionSec;
        return positionSec + (SystemClock.uptimeMillis() - playStartedMs) / 1000f * rate;
    }

    @Override
    public float getDuration() {
        // Fixed at 0 in this stub, while the native player reports the opened file's length.
        return 0f;
    }

    @Override
    public int getVideoFrame() {
        return 0;
    }

    @Override
    public int[] getVideoSize() {
        return new int[]{0, 0};
    }

    @Override
    public boolean hasFirstVideoFrameArrived() {
        return false;
    }

    @Override
    public void render() {
    }

    @Override
    public void setOnPreparedCallback(OnPreparedCallback callback) {
        onPrepared = callback;
    }

    @Override
    public void setOnPreparedCallback(long nativeCallback) {
    }

    /**
     * Stored but never called in this stub, so the end of the file neither fires it nor loops,
     * unlike the native player.
     */
    @Override
    public void setOnCompleteCallback(OnCompleteCallback callback) {
        onComplete = callback;
    }

    @Override
    public void setOnCompleteCallback(long nativeCallback) {
    }

    @Override
    public void setOnErrorCallback(OnErrorCallback callback) {
        onError = callback;
    }

    @Override
    public void setOnErrorCallback(long nativeCallback) {
    }
}
