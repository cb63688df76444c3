package com.kwai.camerasdk.mediarecorder;

import android.graphics.Bitmap;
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

/**
 * Stands in for the camera engine's native recorder (libdaenerys), which does not load on the JVM:
 * it captures nothing. Start writes a placeholder segment (an MP4 file-type box, no frames) to the
 * path the app gives and reports the first progress; stop reports the finish with the time
 * recorded on the clock. A still capture takes one plain grey frame, handed to the engine's frame
 * extractors and then to the capture listener.
 */
@Implements(MediaRecorderImpl.class)
public class ShadowMediaRecorderImpl {
    private static final byte[] PLACEHOLDER = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
    /** The side of a captured frame when the caller asks for the preview's own size (0). */
    private static final int FRAME_SIDE = 16;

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
        Bitmap frame = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        recorderListener.onProgress(0L, PLACEHOLDER.length, true, VideoFrame.fromBitmap(frame, 2, 2, 0L));
        return 0;
    }

    @Implementation
    protected void nativeStopRecording(long nativeRecorder, long nextRecordingStartTime) {
        if (listener == null) {
            return;
        }
        MediaRecorderImpl.InternalListener finished = listener;
        listener = null;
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
