/*
 * Defines the abstract camera device. It covers preview stop and resume, size and frame-rate
 * setup, picture capture, camera switching, HDR, white balance and capture settings, on top of
 * MediaFramePublisher and the zoom, flash and auto-exposure interfaces it implements. Its nested
 * types are the state enum that CameraStateHolder tracks, the listener that holder notifies, the
 * white-balance modes that setAWBMode takes, and callback types for pictures and camera start-up
 * timing.
 */
package app.camera.core;

import android.app.Activity;

import app.camera.preview.AutoExposureControl;
import app.camera.preview.FlashControl;
import app.camera.preview.ZoomControl;
import app.camera.media.MediaFramePublisher;
import app.camera.proto.CaptureSettings;
import app.camera.proto.ErrorCode;
import app.camera.proto.FrameMetadata;
import app.camera.support.CameraSize;

public abstract class CameraDevice2 extends MediaFramePublisher





        implements ZoomControl, FlashControl, AutoExposureControl {
    /**
     * CameraStateHolder calls onStateChanged with the new state first, after each real change, and
     * with equal states from onSessionOperated. It calls onCameraError only for a
     * DisconnectReason.ERROR device failure.
     */
    public interface CameraStateListener {
        void onStateChanged(CameraState newState, CameraState oldState);
        void onCameraError(ErrorCode code, Exception cameraError);
    }
    /**
     * The expected transitions, which CameraStateHolder.setState checks by logging only, are Idle
     * to Opening to Preview; Preview to Recording or Capturing and back; Preview, Recording or
     * Capturing to Closing; and Opening or Closing to Idle.
     */
    public enum CameraState {
        /**
         * Camera is in idle mode
         */
        IdleState,
        /**
         * Camera is in the process of opening.
         */
        OpeningState,
        /**
         * Camera has opened, but is not recording.
         */
        PreviewState,
        /**
         * Camera has opened, and is recording
         */
        RecordingState,

        /**
         * Camera capture photo
         */
        CapturingState,
        /**
         * Camera is in the process of closing
         */
        ClosingState,
    }
    public enum AwbMode {
        Off, Auto, CloudyDaylight, Daylight, Fluorescent, Incandescent, Shade, Twilight, WarmFluorescent
    }

    public abstract void setDisableStabilization(boolean prevent);
    public abstract void stopPreview();
    public abstract void resumePreview();
    public abstract void resumePreview(boolean runPreviewCallback);

    public abstract void setOnCameraInitTimeCallback(CameraInitCallback callback);
    public abstract CameraSize[] getPreviewSizes();
    public abstract CameraSize[] getRecordingSizes();
    public abstract CameraSize[] getPictureSizes();
    public abstract CaptureSettings getConfig();
    public abstract float getFocalLength();
    public abstract CameraSize getPreviewSize();
    public abstract void updatePreviewResolution(CameraSize resolution);
    public abstract void updateFps(int minFps, int maxFps);
    public abstract boolean getEnableHdr();
    public abstract int getCameraOrientation();
    public abstract CameraSize getCameraCaptureSize();
    public abstract CameraState getState();
    public abstract void setAWBMode(AwbMode mode);
    public abstract boolean isFrontCamera();
    public abstract CameraSize getPictureSize();
    public abstract void dispose();
    public abstract void takePicture(PictureCallback listener);
    public abstract void takePicture(PictureCallback listener, boolean useFlash);
    public abstract void updateDaenerysCaptureConfig(CaptureSettings config);
    public abstract void switchCamera(boolean toFront);

    public abstract void setZeroShutterLagIfSupportEnabled(boolean enable);

    public abstract void setEnableHdr(boolean enableAEBD);

    public abstract float getHorizontalViewAngle();
    /**
     * Declares no methods; it is only passed through takePicture and
     * CameraApi.takePictureInternal.
     */
    public interface PictureCallback {
    }
    public interface CameraInitCallback {
        void onCameraInit(long openDuration);
        void onCameraInitStage(long stage, long timestamp);
    }

    public abstract void fallbackPictureCaptureConfig(FrameMetadata layout);


    public abstract boolean setLowLightStrategyEnabled(Activity activity, boolean enable);


    public abstract void updateResolutionCaptureConfig(int width, int height, int ratio);
}
