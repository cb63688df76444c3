package app.camera.core;

import app.camera.preview.AutoExposureControl;
import app.camera.preview.FlashControl;
import app.camera.preview.ZoomControl;
import app.camera.proto.StabilizationType;
import app.camera.support.CameraSize;

import com.kwai.camerasdk.monitor.FrameMonitor;

import androidx.annotation.NonNull;

/**
 * Operations one camera backend supplies: sizes, capture, torch, flash, zoom, preview setup and
 * frame timing.
 */
public interface CameraApi {
    void onFrameTimestamp(long timestamp, int timeSrc);

    void stop();

    void setAutoExposureLock(boolean enabled);

    void setFlashEnabled(boolean enabled);

    /**
     * Returns the auto-exposure control, whatever the name says.
     */
    @NonNull
    AutoExposureControl getStateListener();

    /**
     * Returns the flash control.
     */
    @NonNull
    FlashControl getCaptureListener();

    /**
     * Returns the zoom control.
     */
    @NonNull
    ZoomControl getCameraListener();

    CameraSize getPictureSize();

    CameraSize getVideoSize();

    CameraSize getCurrentPreviewSize();

    void takePictureInternal(CameraDevice2.PictureCallback listener, boolean useFlash);

    CameraSize[] getSupportedSizes();

    CameraSize[] getSupportedPreviewSizes();

    CameraSize[] getSupportedRecordingSizes();

    void setFrameMonitor(FrameMonitor monitor);

    StabilizationType getParams();

    float getFocalLength();

    float getHorizontalViewAngle();

    boolean isReady();

    int getSensorOrientation();

    boolean isRecording();

    boolean isAutoFocusSupported();

    /**
     * Marker interface with no methods.
     */
    interface FocusListener {

    }

    void setTorchEnabled(boolean enabled);
    interface ModeListener {
    }

    /**
     * CameraStateHolder.onDeviceError reports to the listener only for ERROR. DISCONNECTED just
     * returns the state to idle.
     */
    enum DisconnectReason {
        ERROR,
        DISCONNECTED
    }

    boolean isHdrSupported();

    int getMaxZoom();

    void setPreviewSize(CameraSize size);

    void setPreviewFlip(int rotateDegree, int flipMode, boolean mirrorFrontCamera);

    boolean isPreviewSupported(int width, int height);

    boolean isSizeSupported(int width, int height);

    void setRecordingFps(int unit, int fpsMin, int fpsMax);
}
