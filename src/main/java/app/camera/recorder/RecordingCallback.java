package app.camera.recorder;

import app.camera.proto.RecordingResult;

import com.kwai.camerasdk.video.VideoFrame;

/**
 * Session callback: onStart does nothing and isEnabled returns true unless overridden, while
 * subclasses must handle video frames and the final code, message and RecordingResult.
 */
@SuppressWarnings("all")
public abstract class RecordingCallback {

    public void onStart() {

    }

    public abstract void onVideoFrame(long timestampInMilliseconds, long frameTimestamp, boolean flag, VideoFrame videoFrame);

    public abstract void onComplete(int code, String message,
                                    RecordingResult result);

    public boolean isEnabled() {
        return true;
    }

}
