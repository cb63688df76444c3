package com.kwai.camerasdk.mediarecorder;

import com.kwai.camerasdk.video.VideoFrame;

/**
 * Called by the native recorder with the one frame it grabbed for a capture request, or null
 * when it had none.
 */
public interface CaptureOneVideoFrameListener {
    void onCaptureOneVideoFrame(VideoFrame videoFrame);
}
