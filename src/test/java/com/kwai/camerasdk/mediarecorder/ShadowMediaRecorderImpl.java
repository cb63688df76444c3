package com.kwai.camerasdk.mediarecorder;

import android.graphics.Bitmap;
import android.os.SystemClock;

import app.camera.proto.RecordingResult;

import com.kwai.camerasdk.video.VideoFrame;

import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the camera engine's native recorder (libdaenerys), which does not load on the JVM:
 * it captures nothing. Start writes a placeholder segment (an MP4 file-type box, no frames) to the
 * path the app gives and reports the first progress; stop reports the finish with the time
 * recorded on the clock.
 */
@Implements(MediaRecorderImpl.class)
public class ShadowMediaRecorderImpl {
    private static final byte[] PLACEHOLDER = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};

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
}
