// Stand-in for the CGE engine's media player interface (org.wysaid, a vendor-bundled native GL
// library not on Maven Central): what the engine asks of a player that feeds it frames or sound.
package org.wysaid.nativePort;

public interface CGEMediaPlayerInterface {
    interface OnPreparedCallback {
        void onPrepared();
    }

    interface OnCompleteCallback {
        void onComplete();
    }

    interface OnErrorCallback {
        void onError(int what, String message);
    }

    boolean init();

    void play();

    void pause();

    void resume();

    void release();

    void seekTo(float position);

    void setLooping(boolean looping);

    boolean isLooping();

    boolean isPlaying();

    void setPlayrate(float rate);

    void setVolume(float left, float right);

    float getCurrentPosition();

    float getDuration();

    int getVideoFrame();

    int[] getVideoSize();

    boolean hasFirstVideoFrameArrived();

    void render();

    void setOnPreparedCallback(OnPreparedCallback callback);

    void setOnPreparedCallback(long nativeCallback);

    void setOnCompleteCallback(OnCompleteCallback callback);

    void setOnCompleteCallback(long nativeCallback);

    void setOnErrorCallback(OnErrorCallback callback);

    void setOnErrorCallback(long nativeCallback);
}
