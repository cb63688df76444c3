// Stands in for the camera engine's native recorder (libdaenerys), which does not load on the JVM:
// it captures nothing. Start writes a placeholder segment (an MP4 file-type box, no frames) to the
// path the app gives and reports progress at once and then every 100 ms of the clock; stop reports
// the finish with the time recorded on the clock. A still capture takes one plain grey frame,
// handed to the engine's frame extractors and then to the capture listener.
package com.kwai.camerasdk.mediarecorder;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import app.camera.proto.RecordingResult;

import com.kwai.camerasdk.preprocess.ShadowDataExtractProcessor;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaRecorderImpl.class)
public class ShadowMediaRecorderImpl {
    private static final byte[] PLACEHOLDER = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
    /** The side of a captured frame when the caller asks for the preview's own size (0). */
    private static final int FRAME_SIDE = 16;

    private static final long PROGRESS_MS = 100;

    private final Handler clock = new Handler(Looper.getMainLooper());
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            reportProgress(SystemClock.elapsedRealtime() - startMs);
            clock.postDelayed(this, PROGRESS_MS);
        }
    };
    private MediaRecorderImpl.InternalListener listener;
    private long startMs;

    @Implementation
    protected int nativeStartRecording(long nativeRecorder, String videoFilePath, boolean includeVideo,
            boolean includeAudio, long recordingStartTimeMs, float speed, int rotation, boolean muted,
            int stabilizationMode, MediaRecorderImpl.InternalListener recorderListener) {
        try (FileOutputStream out = new FileOutputStream(videoFilePath)) {
            out.write(PLACEHOLDER);
        } catch (IOException e) {
            return -1;
        }
        listener = recorderListener;
        startMs = SystemClock.elapsedRealtime();
        reportProgress(0L);
        clock.postDelayed(progress, PROGRESS_MS);
        return 0;
    }

    private void reportProgress(long durationMs) {
        Bitmap frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        listener.onProgress(durationMs, PLACEHOLDER.length, true, VideoFrame.fromBitmap(frame, 2, 2, durationMs));
    }

    @Implementation
    protected void nativeStopRecording(long nativeRecorder, long nextRecordingStartTime) {
        if (listener == null) {
            return;
        }
        MediaRecorderImpl.InternalListener finished = listener;
        listener = null;
        clock.removeCallbacks(progress);
        long durationMs = SystemClock.elapsedRealtime() - startMs;
        finished.onFinished(0, RecordingResult.newBuilder().setDurationMs(durationMs).build().toByteArray());
    }

    @Implementation
    protected boolean nativeCaptureOneVideoFrame(long nativeRecorder, CaptureOneVideoFrameListener listener,
            int displayWidth, int displayHeight, int displayLayout, int captureImageMode) {
        int width = displayWidth > 0 ? displayWidth : FRAME_SIDE;
        int height = displayHeight > 0 ? displayHeight : FRAME_SIDE;
        ShadowDataExtractProcessor.extract(() -> greyFrame(width, height));
        listener.onCaptureOneVideoFrame(greyFrame(width, height));
        return true;
    }

    /** An opaque grey RGBA frame, marked ready as the engine marks a captured frame. */
    private static VideoFrame greyFrame(int width, int height) {
        ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4);
        while (pixels.hasRemaining()) {
            pixels.put((byte) (pixels.position() % 4 == 3 ? 0xFF : 0x80));
        }
        pixels.flip();
        VideoFrame frame = VideoFrame.fromCpuFrame(new FrameBuffer(pixels), width, height, VideoFrame.RGBA,
                SystemClock.elapsedRealtime());
        frame.attributes.setReady(true);
        return frame;
    }
}
