/*
 * Declares what an open camera session offers: stopping, zero shutter lag, stabilization and HDR
 * switches, preview, picture and recording sizes, lens data, taking pictures, and zoom, flash and
 * auto-exposure controls. Two nested listener interfaces carry the session's lifecycle, its frames
 * and its function failures back to the caller.
 */
package app.camera.core;

import app.camera.preview.AutoExposureControl;
import app.camera.preview.FlashControl;
import app.camera.preview.ZoomControl;
import app.camera.proto.ErrorCode;
import app.camera.proto.StabilizationType;
import app.camera.support.CameraSize;

import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.video.VideoFrame;

import androidx.annotation.NonNull;

public interface CameraApi {
    void onFrameTimestamp(long timestamp, int timeSrc);

    void stop();

    void setZeroShutterLagEnabled(boolean enabled);

    void setVideoStabilizationEnabled(boolean enabled);

    /**
     * Returns the auto-exposure control.
     */
    @NonNull
    AutoExposureControl getAutoExposureControl();

    @NonNull
    FlashControl getFlashControl();

    @NonNull
    ZoomControl getZoomControl();

    CameraSize getPreviewCropSize();

    CameraSize getPreviewSize();

    CameraSize getPictureCropSize();

    /**
     * The listener is the same CameraDevice2.PictureCallback type that CameraDevice2.takePicture
     * accepts.
     */
    void takePictureInternal(CameraDevice2.PictureCallback listener, boolean useFlash);

    CameraSize[] getPreviewSizes();

    CameraSize[] getRecordingSizes();

    CameraSize[] getPictureSizes();

    void setFrameMonitor(FrameMonitor monitor);

    StabilizationType getVideoStabilizationType();

    float getFocalLength();

    float getHorizontalViewAngle();

    boolean isPreviewHdrSupported();

    int getMaxPreviewFps();

    boolean isPictureHdrSupported();

    boolean isAutoFocusSupported();

    /**
     * Hears a session's life: opening, opened or failed, first frame, and preview resumed.
     */
    interface FocusListener {
        void onSessionCreated(@NonNull CameraApi session);

        /**
         * A failure carries a DisconnectReason, an ErrorCode and an exception, the same three
         * values CameraStateHolder.onDeviceError takes.
         */
        void onSessionCreateFailed(@NonNull DisconnectReason reason, ErrorCode errorCode, Exception exception);

        void onPrepareOpen(long timestamp);

        void onReceivedFirstFrame(long openCameraCost, long openSessionCost);

        void onSessionResumed();
    }

    void setHdrEnabled(boolean enabled);
    /**
     * Receives a session's frames (preview and taken pictures) and the failures of its functions.
     */
    interface ModeListener {
        void onVideoFrame(@NonNull CameraApi session, @NonNull VideoFrame videoFrame);

        void onFunctionFailed(ErrorCode code, int subCode);
    }

    /**
     * CameraStateHolder.onDeviceError returns the holder to IdleState for either value, but it
     * passes the error on to the state listener only for ERROR. DISCONNECTED stays silent.
     */
    enum DisconnectReason {
        ERROR,
        DISCONNECTED
    }

    boolean isTakePictureSupported();

    int getSensorOrientation();

    void setPreviewSize(CameraSize size);

    void setPictureCaptureConfig(int width, int height, boolean depthEnabled);

    boolean isPreviewSupported(int width, int height);

    boolean isSizeSupported(int width, int height);

    void setRecordingFps(int unit, int fpsMin, int fpsMax);
}
