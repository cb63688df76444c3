// Stands in for the camera engine's native frame observer (libdaenerys), which is not available:
// it keeps the engine handle and takes video and audio frames without passing them anywhere.
package com.kwai.camerasdk.videoCapture;

import app.camera.media.MediaFrame;

public class DaenerysFrameObserver {
    public long nativeContext;

    public DaenerysFrameObserver(long nativeContext) {
        this.nativeContext = nativeContext;
    }

    public void onVideoFrame(MediaFrame frame) {
    }

    public void onAudioFrame(MediaFrame frame) {
    }

    public void release() {
        nativeContext = 0;
    }
}
