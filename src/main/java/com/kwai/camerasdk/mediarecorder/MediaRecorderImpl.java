/*
 * Drives a native recorder through a handle given at construction. The start methods store the
 * caller's RecordingCallback and pass one shared InternalListener to native code, which calls back
 * with progress, a should-start query and a final result; these calls are forwarded to the
 * callback and also set isRecording. An optional RecorderStatesListener is held weakly: it can
 * veto a start and is told about stops and preview captures. capturePreview asks native code for
 * one frame, turns it into a bitmap, reports timing statistics, turns the flash back on if needed,
 * and hands the bitmap or an error to the ImageCaptureListener held in the camera status.
 */
package com.kwai.camerasdk.mediarecorder;

import app.camera.capture.CaptureImageController;
import app.camera.core.CameraStatus;
import app.camera.preview.FlashControl.FlashMode;
import app.camera.sdk.proto.CaptureImageMode;
import app.camera.proto.CaptureImageStats;
import app.camera.proto.ErrorCode;
import app.camera.proto.LayoutMode;
import app.camera.proto.RecordingResult;
import app.camera.recorder.Recorder;
import app.camera.recorder.RecorderStatesListener;
import app.camera.recorder.RecordingCallback;
import app.camera.recorder.RecordingConfig;
import app.ui.state.ImageCaptureListener;
import app.util6.CommonUtils;

import android.graphics.Bitmap;
import android.os.SystemClock;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.DaenerysUtils;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;

@Keep
public class MediaRecorderImpl implements Recorder {

    public static final String TAG = "MediaRecorderImpl";
    /**
     * Handle given at construction and passed unchanged to every native call.
     */
    public long nativeRecorder;

    /**
     * Replaced by each start call, so callbacks from native code always go to the most recent
     * callback.
     */
    public RecordingCallback mediaRecorderListener;
    /**
     * Weak, so the listener can be collected; every use calls get() again and skips the step when
     * the result is null.
     */
    public WeakReference<RecorderStatesListener> statsListener;
    /**
     * Set true by the first video progress callback and false on finish; the start methods do not
     * set it, so getIsRecording stays false until native code reports a frame.
     */
    public boolean isRecording = false;

    public MediaRecorderImpl(long nativeRecorder) {
        this.nativeRecorder = nativeRecorder;
    }

    @Keep
    public interface InternalListener {
        void onProgress(long recordedDurationMs, long recordedBytes, boolean ok, VideoFrame videoFrame);

        void onAudioProgress(long recordedDurationMs);

        boolean shouldStartRecord(int width, int height);

        void onFinished(int resultCode, byte[] metaBytes);
    }

    /**
     * One instance serves every recording made through this object, and it reads the current
     * mediaRecorderListener on each call.
     */
    public InternalListener internalListener = new InternalListener() {
        @Override
        public void onProgress(long recordedDurationMs, long recordedBytes, boolean ok,
                VideoFrame videoFrame) {
            isRecording = true;
            if (mediaRecorderListener != null) {
                mediaRecorderListener.onVideoFrame(recordedDurationMs, recordedBytes, ok, videoFrame);
            }
        }

        @Override
        public void onAudioProgress(long recordedDurationMs) {
            if (mediaRecorderListener != null) {
                // Each audio progress report calls onStart, so onStart can run more than once in a
                // single recording.
                mediaRecorderListener.onStart();
            }
        }

        @Override
        public boolean shouldStartRecord(int width, int height) {
            // Answers isEnabled() when a recording callback is set, otherwise true.
            if (mediaRecorderListener != null){
                // The width and height arguments are not consulted.
                return mediaRecorderListener.isEnabled();
            }
            return true;
        }

        @Override
        public void onFinished(int resultCode, byte[] metaResult) {
            isRecording = false;
            // A non-zero code means failure, and only then does this path tell the states listener
            // that recording stopped.
            if (resultCode != 0) {
                RecorderStatesListener listener = null;
                if (statsListener != null){
                    listener = statsListener.get();
                }
                if (listener != null){
                    listener.onStopRecordingVideo();
                }
            }
            if (mediaRecorderListener != null) {
                RecordingResult metaResponse = null;
                // If parsing fails the exception is printed and onComplete still runs, with a null
                // result.
                try {
                    metaResponse = RecordingResult.parseFrom(metaResult);
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                String errorMessage = "";
                // The message stays empty on success; on failure it comes from
                // DaenerysUtils.getErrorMessage for the code.
                if (resultCode != 0) {
                    errorMessage = DaenerysUtils.getErrorMessage(resultCode);
                }
                mediaRecorderListener.onComplete(resultCode, errorMessage, metaResponse);
            }
        }
    };

    @Override
    public void setStatesListener(RecorderStatesListener listener) {
        // Passing null creates a reference whose get() returns null, which acts the same as having
        // no listener.
        statsListener = new WeakReference<RecorderStatesListener>(listener);
    }

    @Override
    public void stopRecording(boolean immediate) {
        Log.i(TAG, "stopRecording");
        // immediate sends 0 as the next recording start time; otherwise the current millisecond
        // value is sent. The states listener is notified after the native call whatever its
        // outcome.
        nativeStopRecording(nativeRecorder,
                immediate ? 0 : CommonUtils.nanoTimeMillis());
        RecorderStatesListener listener = null;
        if(statsListener != null){
            listener = statsListener.get();
        }
        if(listener != null){
            listener.onStopRecordingVideo();
        }
    }

    @Override
    public boolean getIsRecording() {
        return isRecording;
    }

    public void prepareIfNeeded() {
        nativePrepareIfNeeded(nativeRecorder);
    }

    public void destroyEncoderIfPrepared() {
        nativeDestroyEncoderIfPrepared(nativeRecorder);
    }

    /**
     * The callback is stored before the veto check, so even a vetoed start replaces the previous
     * callback. The method returns true only when native code returns 0, and the start time is the
     * current millisecond value.
     */
    public boolean startRecordingAudio(String videoFilePath, float speed, RecordingCallback mediaRecorderListener) {
        this.mediaRecorderListener = mediaRecorderListener;
        Log.i(TAG, "startRecordingAudio: " + videoFilePath);
        RecorderStatesListener listener = null;
        if(statsListener != null){
            listener = statsListener.get();
        }
        if (listener != null) {
            if (!listener.onStartRecordingVideo()) {
                return false;
            }
        }
        return nativeStartRecordingAudio(nativeRecorder, videoFilePath, CommonUtils.nanoTimeMillis(), speed, internalListener) == 0;
    }

    public boolean startRecording(String videoFilePath, boolean includeVideo, float speed, int waterMarkPosition, boolean mirror, RecordingCallback mediaRecorderListener) {
        RecordingConfig recordingConfig = new RecordingConfig(videoFilePath, includeVideo);
        recordingConfig.speed = speed;
        // waterMarkPosition is stored as the config's rotation and mirror as its muted flag; these
        // are the values startRecordingWithConfig sends.
        recordingConfig.rotation = waterMarkPosition;
        recordingConfig.muted = mirror;
        return startRecordingWithConfig(recordingConfig, mediaRecorderListener);
    }

    @Override
    public boolean startRecordingWithConfig(RecordingConfig recordingConfig, RecordingCallback mediaRecorderListener) {
        this.mediaRecorderListener = mediaRecorderListener;
        Log.i(TAG, CommonUtils.createBuilder("startRecording: ").append(recordingConfig.outputPath).toString());
        RecorderStatesListener listener = null;
        if(statsListener != null){
            listener = statsListener.get();
        }
        if (listener != null){
            if (!listener.onStartRecordingVideo()){
                return false;
            }
        }
        // Runs only when both dimensions are non-zero; width and height fill the native sampleRate
        // and channelCount arguments.
        if (recordingConfig.height != 0 && recordingConfig.width != 0) {
            nativeUpdateAudioConfig(nativeRecorder, recordingConfig.width, recordingConfig.height);
        }
        // The start time is the current time plus startOffset; for example, a time of 10000 and an
        // offset of 200 give 10200. The method returns true only when native code returns 0.
        int r = nativeStartRecording(nativeRecorder, recordingConfig.outputPath, recordingConfig.flag, recordingConfig.audioEnabled,
                CommonUtils.nanoTimeMillis() + recordingConfig.startOffset, recordingConfig.speed, recordingConfig.rotation, recordingConfig.muted, recordingConfig.stabilizationMode.getNumber(), internalListener);
        return r == 0;
    }

    /**
     * @param speed 录制速度
     */
    public void updateSpeed(float speed) {
        nativeUpdateSpeed(nativeRecorder, speed);
    }

    /**
     * Reports nothing without a live states listener. A null bitmap gives the bitmap-null error
     * code and a size of 0 by 0, and takePicture is false for every report made here.
     */
    private void updateCaptureImageStats(Bitmap bitmap, long costTimeMs) {
        RecorderStatesListener listener = statsListener != null ? statsListener.get() : null;
        if (listener == null) return;

        CaptureImageStats.Builder statisticsBuilder = CaptureImageStats.DEFAULT_INSTANCE.toBuilder();
        ErrorCode code = bitmap == null ? ErrorCode.CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED : ErrorCode.OK;
        // copyOnWrite runs before each direct write to the builder's instance, the same step the
        // generated setters take before they change a field.
        statisticsBuilder.copyOnWrite();
        CaptureImageStats.setErrorCode(statisticsBuilder.instance, code);
        int width = bitmap == null ? 0 : bitmap.getWidth();
        statisticsBuilder.copyOnWrite();
        statisticsBuilder.instance.width = width;
        int height = bitmap == null ? 0 : bitmap.getHeight();
        statisticsBuilder.copyOnWrite();
        statisticsBuilder.instance.height = height;
        statisticsBuilder.copyOnWrite();
        statisticsBuilder.instance.takePicture = false;
        statisticsBuilder.copyOnWrite();
        statisticsBuilder.instance.costTimeMs = costTimeMs;

        listener.updateCaptureImageStats(statisticsBuilder.build());
    }

    public boolean capturePreview(@NonNull CameraStatus cameraStatus, int displayWidth, int displayHeight, LayoutMode displayLayout, CaptureImageMode captureImageMode) {
        // Statistics are skipped only for kCaptureSpecificFrame; every other mode updates them.
        boolean shouldUpdateStats = captureImageMode != CaptureImageMode.kCaptureSpecificFrame;
        return capturePreview(cameraStatus, displayWidth, displayHeight, displayLayout, captureImageMode,
                shouldUpdateStats);
    }

    public boolean capturePreview(@NonNull CameraStatus cameraStatus, int displayWidth, int displayHeight, LayoutMode displayLayout, CaptureImageMode captureImageMode,
            boolean shouldUpdateStats) {
        Log.i(TAG, CommonUtils.builderOf("capturePreview width = ", displayWidth, " height = ", displayHeight, " displayLayout = ")
                .append(displayLayout.getNumber()).append(" captureImageMode = ").append(captureImageMode.getNumber()).toString());
        // Start of the interval reported by updateCaptureImageStats from inside the frame
        // callback.
        long startTime = SystemClock.uptimeMillis();
        RecorderStatesListener statsCallback = null;
        if (statsListener != null) {
            statsCallback = statsListener.get();
        }
        if (statsCallback != null) {
            statsCallback.onStartCapturePreview();
        }
        // If either dimension is negative, both are reset; for example, (-1, 720) becomes (0, 0).
        if (displayWidth < 0 || displayHeight < 0) {
            displayWidth = 0;
            displayHeight = 0;
        }

        // The return value is the native result of the request, while the bitmap arrives later
        // through the listener below.
        return nativeCaptureOneVideoFrame(nativeRecorder,
                new CaptureOneVideoFrameListener() {
                    @Override
                    public void onCaptureOneVideoFrame(VideoFrame videoFrame) {
                        // The states listener hears that the preview capture stopped before the
                        // frame is converted.
                        RecorderStatesListener listener = statsListener != null ? statsListener.get() : null;
                        if (listener != null) {
                            listener.onStopCapturePreview();
                        }

                        Bitmap previewBitmap = null;
                        if (videoFrame != null) {
                            // Type 4 frames already carry a bitmap
                            Bitmap bitmap = videoFrame.type == 4 ? videoFrame.bitmap : DaenerysUtils.convertToBitmap(videoFrame);
                            // A bitmap with zero width or height is treated the same as a missing
                            // one.
                            previewBitmap = bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0
                                    ? bitmap : null;
                        }
                        if (shouldUpdateStats) {
                            long cost = SystemClock.uptimeMillis() - startTime;
                            updateCaptureImageStats(previewBitmap, cost);
                        }
                        // Turn the flash back on, then hand the result to the capture listener
                        CaptureImageController.CaptureState state = (CaptureImageController.CaptureState) cameraStatus;
                        // cameraStatus must be a CaptureImageController.CaptureState, since it is
                        // cast above. The flash is turned back on only when flashOn is set and
                        // both the owner's camera reference and its referent are non-null.
                        if (state.flashOn && CaptureImageController.getCameraRef(state.owner) != null) {
                            CameraControllerImpl cameraRef = (CameraControllerImpl) CaptureImageController.getCameraRef(state.owner).get();
                            if (cameraRef != null) {
                                cameraRef.setFlashMode(FlashMode.FLASH_MODE_ON);
                            }

                        }
                        // Without a capture listener, only the stop notification, the statistics
                        // and the flash step take place.
                        if (state.listener == null) {
                            return;
                        }
                        if (previewBitmap == null || previewBitmap.getWidth() <= 0 || previewBitmap.getHeight() <= 0) {
                            // The failure is reported with a cost of 0 and a size of 0 by 0 before
                            // onError runs.
                            CaptureImageController.sendStats(state.owner, ErrorCode.CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED, 0, false, 0, 0);
                            ((ImageCaptureListener) state.listener).onError(ErrorCode.CAMERA_CAPTURE_IMAGE_BITMAP_NULL_FAILED);
                        } else {
                            // This cost is measured from the capture state's own startTime, not
                            // from the local startTime used for the statistics above.
                            long cost = SystemClock.uptimeMillis() - state.startTime;
                            CaptureImageController.sendStats(state.owner, ErrorCode.OK, cost, false,
                                    previewBitmap.getWidth(), previewBitmap.getHeight());
                            ImageCaptureListener captureListener = (ImageCaptureListener) state.listener;
                            captureListener.onCaptured(previewBitmap);
                        }
                    }
                }, displayWidth, displayHeight, displayLayout.getNumber(), captureImageMode.getNumber());
    }

    private native void nativePrepareIfNeeded(long nativeRecorder);

    private native void nativeDestroyEncoderIfPrepared(long nativeRecorder);

    private native int nativeStartRecording(long nativeRecorder, String videoFilePath, boolean includeVideo, boolean includeAudio, long recordingStartTimeMs, float speed, int rotation, boolean muted, int stabilizationMode, InternalListener recorderListener);

    private native int nativeStartRecordingAudio(long nativeRecorder, String videoFilePath, long recordingStartTimeMs, float speed, InternalListener recorderListener);

    private native void nativeUpdateSpeed(long nativeRecorder, float speed);

    private native void nativeStopRecording(long nativeRecorder, long nextRecordingStartTime);

    private native void nativeUpdateAudioConfig(long nativeRecorder, int sampleRate, int channelCount);

    private native boolean nativeCaptureOneVideoFrame(long nativeRecorder, CaptureOneVideoFrameListener listener, int displayWidth, int displayHeight, int displayLayout, int captureImageMode);
}
