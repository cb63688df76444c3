/*
 * Drives one device camera for preview, recording state and still capture. It picks the Camera1,
 * Camera2 or CameraKit back end from the capture settings and the device's reported capabilities.
 * Session work is posted to a dedicated camera HandlerThread: openCameraSession builds a back-end
 * object whose SessionCallback hands back the created session, and closeCameraSession stops it.
 * CameraStateHolder tracks the opening, active, closing, idle and recording states that gate the
 * posted operations. Setters store a value and post a task that applies it to an active session,
 * while getters read the session's controls or fall back to defaults. Frames from the current
 * session flow through dataListener to publishMediaFrame, and stats go to a weakly held
 * StatsHolder.
 */
package com.kwai.camerasdk.videoCapture;

import app.camera.capture.CameraSdkException;
import app.camera.camera1.Camera1PreviewCallback;
import app.camera.camera1.Camera1Session;
import app.camera.camera1.Camera1VideoSession;
import app.camera.camera2.control.Camera2Session;
import app.camera.camera2.control.RecordCaptureControl;
import app.camera.compat.CompatHelper;
import app.camera.control.CameraKitSession;
import app.camera.control.CameraKitVideoMode;
import app.camera.core.CameraApi;
import app.camera.core.CameraDevice2;
import app.camera.core.CameraParams;
import app.camera.core.CameraStateHolder;
import app.camera.device.AdaptedFpsBlacklist;
import app.camera.preview.AutoExposureControl;
import app.camera.preview.FlashControl;
import app.camera.preview.ViewportConfig;
import app.camera.preview.ZoomControl;
import app.camera.proto.CameraCapability;
import app.camera.proto.CameraMode;
import app.camera.proto.CameraMode2;
import app.camera.proto.CaptureImageStats;
import app.camera.proto.CaptureSettings;
import app.camera.proto.EdgeMode;
import app.camera.proto.ErrorCode;
import app.camera.proto.FrameMetadata;
import app.camera.proto.LayoutMode;
import app.camera.proto.StabilizationMode;
import app.camera.recorder.RecorderStatesListener;
import app.camera.support.CameraSize;
import app.camera.support.OpenFailedNotifier;
import app.camera.support.RetryStartPreviewHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import com.kwai.camerasdk.Daenerys;
import com.kwai.camerasdk.DaenerysConfigBuilder;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.video.VideoFrame;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

@Keep
public class CameraControllerImpl extends CameraDevice2 implements RecorderStatesListener {

    public static final String TAG = "CameraControllerImpl";

    /**
     * Floor for the adapted frame rate: setAdaptedCameraFps raises any accepted request below it
     * to this value, and skips adaptation entirely when targetFps itself is below it.
     */
    public static final int FPS_MIN_THRESHOLD = 20;

    /**
     * Camera count cached across all instances by getNumberOfCameras; it is reused only while
     * positive, so a device reporting zero cameras is queried again on each call.
     */
    public static int sCameraNumbers = 0;

    /**
     * Set when a close is requested while a session is still opening; onSessionCreated checks it
     * and closes the new session, and startPreviewImpl clears it to cancel that pending close.
     * Volatile so a write on one thread is seen on another.
     */
    public volatile boolean waitForCloseSession;
    /**
     * Requested frame-rate range: targetFps is the upper end and targetMinFps the lower end, both
     * set from the settings and replaced by updateFps; adaptedFrameRate holds the rate last chosen
     * by setAdaptedCameraFps and is reset to targetFps on each open.
     */
    public int targetFps;
    /**
     * Filled from the session in reset() and used only for the capability report.
     */
    public int maxPreviewFps;
    public int targetMinFps;
    public int adaptedFrameRate = 30;
    public final Context context;
    /**
     * Set on the camera thread by dispose(); the session callbacks check it to finish a teardown
     * that was deferred while a session was opening, and resumePreview() will not reopen once it
     * is set.
     */
    public volatile boolean disposed;
    /**
     * Assigned only in SessionCallback and cleared on close or failure; the getters that read
     * session controls fall back to defaults while it is null.
     */
    public CameraApi currentSession = null;
    /**
     * Working copy of the capture settings; several fields hold values that differ from their
     * names, as traced in initWithDaenerysCaptureConfig and updateResolutionCaptureConfig.
     */
    public CaptureSettings config;
    /**
     * True only when the device reports two or more cameras and the settings ask for the front
     * one; later changed by switchCamera and resumePreview(boolean).
     */
    public boolean useFrontCamera;
    /**
     * Raw HDR request; getEnableHdr narrows it to the front camera on the CameraKit back end
     * before any session sees it.
     */
    public boolean enableHdr = false;
    public float horizontalViewAngle = 0;
    public float focalLength = 0;
    public boolean disableStabilization = false;
    public boolean isPreviewHdrSupported;
    public boolean isPictureHdrSupported;

    public int cameraOrientation = 0;

    public EdgeMode edgeMode;

    /**
     * Static, so one instance turning adaptation off turns it off for every later instance too; it
     * becomes true for stabilized video, for a listed device, or after a failed adaptation, and
     * nothing in this class sets it back to false.
     */
    public static volatile boolean disableSetAdaptedCameraFps = false;

    public static final String[] VIDEO_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
    };
    
    public CameraStateHolder stateHolder;
    /**
     * Starts empty; setFrameMonitor replaces it and each newly created session receives its
     * current referent in onSessionCreated.
     */
    public WeakReference<FrameMonitor> frameMonitorWeakReference = new WeakReference<>(null);

    public CameraMode cameraApiVersion;
    /**
     * Per-facing recording hints, true only on the Camera1 back end; isRecordingHintEnabled picks
     * one by the current facing.
     */
    public boolean recordingHintEnabledForFrontCamera;
    public boolean recordingHintEnabledForBackCamera;
    /**
     * Passed into CameraParams at open and pushed to a live session by
     * setZeroShutterLagIfSupportEnabled.
     */
    public boolean zeroShutterLagIfSupportEnabled;
    public boolean enableFaceDetectAutoExposure = false;
    /**
     * Sizes requested from the back end, built in initWithDaenerysCaptureConfig and handed to each
     * session at open.
     */
    public ViewportConfig resolutionRequest;
    /**
     * Cached from the session by resetSize() and returned by the size getters; closing a session
     * does not clear them, so they keep the last session's values.
     */
    public CameraSize pictureCropSize;
    public CameraSize previewCropSize;
    public CameraSize cameraCaptureSize;
    public CameraSize[] previewSizes;
    public CameraSize[] pictureSizes;
    public CameraSize[] recordingSizes;

    /**
     * The first non-null activity passed to setLowLightStrategyEnabled; it is never replaced, so
     * later activities are ignored.
     */
    public Activity currentActivity = null;
    public float defaultScreenBrightness;
    /**
     * Read in the constructor before any session exists, so getAECompensation returns 0 here and
     * resetAECompensationFromNative sets compensation to 0.
     */
    public float defaultAECompensation;
    /**
     * When true, each frame from the current session is published a second time with camera index
     * 1.
     */
    public boolean enableSimulateMultiCamera = false;

    // event
    public CameraInitCallback onCameraInitTimeCallback;

    // native
    public long nativeCameraController;

    /**
     * resumePreview calls startPreviewWithRetry on it, camera errors ask it to scheduleRetry, and
     * stopPreview clears its retry flag, counter and queued runnables.
     */
    public RetryStartPreviewHelper mRetryStartPreviewHelper;
    /**
     * Handler of the dedicated camera thread; session operations are posted here so sessions are
     * driven from one thread.
     */
    public final Handler cameraThreadHandler;

    /**
     * Held weakly so the controller does not keep the stats object alive; every use checks get()
     * for null.
     */
    public WeakReference<StatsHolder> stats;

    /**
     * Starts the camera thread, wires the retry helper and the state listener, creates the native
     * controller and then applies the settings; the native handle must exist first because
     * initWithDaenerysCaptureConfig passes it to nativeUpdateTargetFps.
     */
    public CameraControllerImpl(Context context, CaptureSettings previewSetting, CameraStateListener cameraStateListener) {
        this.context = context;
        HandlerThread cameraThread = new HandlerThread("CameraThread");
        cameraThread.start();
        cameraThreadHandler = new Handler(cameraThread.getLooper());
        // Posted as the first message so the priority change runs on the camera thread itself,
        // since Process.setThreadPriority(int) applies to the calling thread.
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Process.setThreadPriority(1);
            }
        });
        RetryStartPreviewHelper.PreviewHost previewHost = new PreviewHostImpl(cameraStateListener);
        mRetryStartPreviewHelper = new RetryStartPreviewHelper(previewHost, cameraThreadHandler);

        // Starts empty, so stats reports are skipped until setStats supplies a holder.
        stats = new WeakReference<>(null);
        nativeCameraController = nativeCreateCameraController();
        stateHolder = new CameraStateHolder(new CameraStateListener() {
            @Override
            public void onStateChanged(CameraState lastState, CameraState currentState) {
                if (cameraStateListener != null) {
                    cameraStateListener.onStateChanged(lastState, currentState);
                }
            }

            @Override
            public void onCameraError(ErrorCode errorCode, Exception e) {
                // A camera error first asks the retry helper for another attempt; only when
                // scheduleRetry returns false is an OpenFailedNotifier carrying the error code and
                // exception handed to the helper as its pending callback.
                RetryStartPreviewHelper retryHelper = mRetryStartPreviewHelper;
                if (!retryHelper.scheduleRetry()) {
                    retryHelper.setPendingCallback(new OpenFailedNotifier(retryHelper, errorCode, e));
                }
            }
        });
        initWithDaenerysCaptureConfig(previewSetting);
        defaultAECompensation = getAECompensation();
    }

    // 需要CameraThread调用
    private void closeCameraSession() {
        Log.i(TAG, "closeCameraSession start");
        if (stateHolder.isClosing()) {
            // Already closing, ignore.
            Log.i(TAG, "closeCameraSession end isClosing");
            return;
        } else if (stateHolder.isOpening()) {
            // A session still opening cannot be stopped yet, so the close is deferred:
            // onSessionCreated sees this flag and calls back here once the session exists.
            waitForCloseSession = true;
            Log.i(TAG, "waitForCloseSession = true");
        } else if (currentSession == null || !stateHolder.isActive()) {
            // Nothing to stop, so the state goes straight to closed, which keeps a repeated close
            // harmless.
            Log.i(TAG, "no session open.");
            stateHolder.onClosed();
        } else {
            // The state goes to closing before stop() so a nested close returns early at the
            // isClosing check, and currentSession is cleared before closed so the getters fall
            // back to their defaults.
            stateHolder.onClosing();
            currentSession.stop();
            currentSession = null;
            mRetryStartPreviewHelper.onCameraClosed();
            stateHolder.onClosed();
            Log.i(TAG, "stop preview done.");
        }

        Log.i(TAG, "closeCameraSession end");
    }

    @Override
    public void dispose() {
        Log.i(TAG, "disposing");
        // Runs on the camera thread; while a session is opening, closeCameraSession only defers
        // the close and the rest of the teardown happens in SessionCallback, which sees disposed
        // and calls disposeInternal.
        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                disposed = true;
                if (stateHolder.isOpening()) {
                    Log.i(TAG, "Current stateHolder state: " + stateHolder.getState());
                    // Wait for stop before finally dispose.
                    closeCameraSession();
                    return;
                }
                disposeInternal();
            }
        });
    }

    /**
     * Queues two tasks in order: close any session and destroy the native controller, then quit
     * the looper. Looper.quit drops messages still queued, so tasks posted after the second one
     * never run. Called on the camera thread, executeOnCameraThread runs both inline in the same
     * order.
     */
    private void disposeInternal() {
        Log.i(TAG, "DisposeInternal");
        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (!stateHolder.isIdle()) {
                    closeCameraSession();
                }
                nativeDestroyCameraController(nativeCameraController);
                nativeCameraController = 0;
            }
        });
        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                cameraThreadHandler.getLooper().quit();
            }
        });
        Log.i(TAG, "dispose end");
    }

    /**
     * Runs inline when already on the camera thread and posts otherwise, so callers cannot assume
     * the work is done when this returns.
     */
    private void executeOnCameraThread(Runnable runnable) {
        if (Thread.currentThread() == cameraThreadHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            cameraThreadHandler.post(runnable);
        }
    }

    /**
     * From API 22 the Camera2 id list is counted; any failure there is rethrown as an SDK
     * exception and caught just below, falling back to the Camera1 count. A positive result is
     * reused, e.g. a device with 2 ids returns 2 from then on without querying again.
     */
    public static int getNumberOfCameras(Context context) {
        if (sCameraNumbers > 0) {
            return sCameraNumbers;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                int length;
                try {
                    length = cameraManager.getCameraIdList().length;
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    throw new CameraSdkException.IllegalStateSdkException(throwable.getMessage());
                }
                sCameraNumbers = length;
            } catch (CameraSdkException e) {
                e.printStackTrace();
                sCameraNumbers = Camera.getNumberOfCameras();
            }
        } else {
            sCameraNumbers = Camera.getNumberOfCameras();
        }
        return sCameraNumbers;
    }

    /**
     * Steps the picture configuration down one level per call: a dual-camera config is left alone;
     * else depth is turned off on Camera2 when enabled; else a width of 1080 or less switches to
     * dual camera; else the resolution becomes 1080x1920. For example width 1440 without depth
     * becomes 1080x1920 and is pushed to the session, and a second call then takes the dual-camera
     * branch.
     */
    @Override
    public void fallbackPictureCaptureConfig(final FrameMetadata metadata) {
        boolean dualCamera = this.config.dualCamera_;
        boolean reportPictureState = true;
        boolean stateChange = false;
        if (dualCamera) {
            reportPictureState = false;
        } else if (cameraApiVersion == CameraMode.kAndroidCamera2 && config.depthEnabled_) {
            this.config = this.config.toBuilder().setDepthEnabled(false).build();
            stateChange = true;
        } else if (this.config.resolutionWidth_ <= 1080) {
            this.config = this.config.toBuilder().setDualCamera(true).build();
            stateChange = false;
            reportPictureState = true;
        } else {
            this.config = this.config.toBuilder().setResolutionWidth(1080).setResolutionHeight(1920).build();
            stateChange = true;
            reportPictureState = true;
        }
        // Only depth and resolution changes are sent to the session; the task reads config when it
        // runs, so it sees the value just built.
        if (stateChange) {
            executeOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    if (currentSession != null) {
                        currentSession.setPictureCaptureConfig(config.resolutionWidth_, config.resolutionHeight_, config.depthEnabled_);
                    }
                }
            });
        }

        // Take-picture stats are reported in every branch except an already dual-camera config,
        // and only when both metadata and a stats holder are present.
        if (reportPictureState) {
            final boolean report = reportPictureState;
            executeOnCameraThread(new Runnable() {
                @Override
                public void run() {
                    StatsHolder statsHolder = stats.get();
                    if (report && statsHolder != null && metadata != null) {
                        statsHolder.reportTakePictureStats(metadata);
                    }
                }
            });
        }

    }

    @Override
    public float getAECompensation() {
        if (currentSession != null) {
            return currentSession.getAutoExposureControl().getAECompensation();
        }
        return 0;
    }

    @Override
    public AutoExposureControl.AfAeMode getAFAEMode() {
        return (currentSession != null) ? currentSession.getAutoExposureControl().getAFAEMode() : AutoExposureControl.AfAeMode.Auto;
    }

    public Camera getCamera() {
        return (currentSession != null && currentSession instanceof Camera1Session) ? ((Camera1Session) currentSession).camera : null;
    }

    @Override
    public CameraSize getCameraCaptureSize() {
        return cameraCaptureSize;
    }

    @Override
    public int getCameraOrientation() {
        return cameraOrientation;
    }

    /**
     * Returns a copy whose frontCamera reflects the current facing, which switchCamera may have
     * changed since the settings were given.
     */
    @Override
    public CaptureSettings getConfig() {
        return this.config.toBuilder().setFrontCamera(this.useFrontCamera).build();
    }

    @Override
    public boolean getEnableHdr() {
        // True only when HDR was requested, the front camera is in use and the back end is
        // CameraKit; HDR requested on the back camera yields false.
        return this.enableHdr && this.useFrontCamera && this.cameraApiVersion == CameraMode.kAndroidCameraKit;
    }

    @Override
    public float getExposureValueStep() {
        if (currentSession != null) {
            return currentSession.getAutoExposureControl().getExposureValueStep();
        }
        return 0;
    }

    @Override
    @NonNull
    public FlashControl.FlashMode getFlashMode() {
        return currentSession != null ? currentSession.getFlashControl().getFlashMode() : FlashControl.FlashMode.FLASH_MODE_OFF;
    }

    @Override
    public float getFocalLength() {
        return focalLength;
    }

    @Override
    public float getHorizontalViewAngle() {
        return horizontalViewAngle;
    }

    @Override
    public int getMaxAECompensation() {
        if (currentSession != null) {
            return currentSession.getAutoExposureControl().getMaxAECompensation();
        }
        return 0;
    }

    @Override
    public float getMaxZoom() {
        // Without a session zoom reports 1.0, with 1.0 as minimum and zero steps.
        return this.currentSession != null ? this.currentSession.getZoomControl().getMaxZoom() : 1.0F;
    }

    @Override
    public int getMaxZoomSteps() {
        return this.currentSession != null ? this.currentSession.getZoomControl().getMaxZoomSteps() : 0;
    }

    @Override
    public int getMinAECompensation() {
        if (currentSession != null) {
            return currentSession.getAutoExposureControl().getMinAECompensation();
        }
        return 0;
    }

    @Override
    public float getMinZoom() {
        return currentSession != null ? currentSession.getZoomControl().getMinZoom() : 1.0F;
    }

    public long getNativeCameraController() {
        return nativeCameraController;
    }

    @Override
    public CameraSize getPictureSize() {
        return this.pictureCropSize;
    }

    @Override
    public CameraSize[] getPictureSizes() {
        return this.pictureSizes;
    }

    @Override
    public CameraSize getPreviewSize() {
        return this.previewCropSize;
    }

    @Override
    public CameraSize[] getPreviewSizes() {
        return this.previewSizes;
    }

    @Override
    public CameraSize[] getRecordingSizes() {
        return this.recordingSizes;
    }

    @Override
    public CameraState getState() {
        return this.stateHolder.getState();
    }

    @Override
    @NonNull
    public FlashControl.FlashMode[] getSupportedFlashModes() {
        return this.currentSession != null ? this.currentSession.getFlashControl().getSupportedFlashModes() : new FlashControl.FlashMode[0];
    }

    @Override
    public float getZoom() {
        return this.currentSession != null ? this.currentSession.getZoomControl().getZoom() : 1.0F;
    }

    public void initWithDaenerysCaptureConfig(CaptureSettings captureSettings) {
        // Builds a separate message from the caller's settings before any field is adjusted.
        this.config = CaptureSettings.newBuilder().mergeFrom(captureSettings).build();
        // A zero in either brightness_ or contrast_ replaces both with the defaults; these two
        // fields become the requested picture size below, so a zero would otherwise request a
        // zero-sized picture.
        if (this.config.brightness_ == 0 || this.config.contrast_ == 0) {
            CaptureSettings defaultConfig = DaenerysConfigBuilder.defaultCaptureConfigBuilder().build();
            this.config = this.config.toBuilder().setBrightness(defaultConfig.brightness_).setContrast(defaultConfig.contrast_).build();
        }
        // On a one-camera device frontCamera_ is ignored and the back camera is used.
        this.useFrontCamera = Daenerys.getNumberOfCameras(this.context) >= 2 && this.config.frontCamera_;

        // 把原来的配置先搬运过来
        this.resolutionRequest = new ViewportConfig();
        // Sizes are taken from these fields as they stand: preview width from frameRate_ and
        // height from frameHeight_, picture size from brightness_ and contrast_, max and min
        // dimension from saturation_ and sharpness_, video size from the resolution fields.
        this.resolutionRequest.previewSize = new CameraSize(this.config.frameRate_, this.config.frameHeight_);
        this.resolutionRequest.pictureSize = new CameraSize(this.config.brightness_, this.config.contrast_);
        this.resolutionRequest.maxDimension = this.config.saturation_;
        this.resolutionRequest.minDimension = this.config.sharpness_;
        this.resolutionRequest.allowUpscale = true;
        this.resolutionRequest.videoSize = new CameraSize(this.config.resolutionWidth_, this.config.resolutionHeight_);
        // Uses the handle the constructor created just before; on a later update it reaches the
        // same native controller.
        nativeUpdateTargetFps(nativeCameraController, this.config.previewFrameRate_);

        // Resolved before the recording-hint flags, which are true only when the result is
        // Camera1.
        this.cameraApiVersion = initCameraApiVersion();
        this.enableFaceDetectAutoExposure = this.config.flashEnabled_;
        this.recordingHintEnabledForFrontCamera = this.config.lockExposure_ && this.cameraApiVersion == CameraMode.kAndroidCamera1;
        this.recordingHintEnabledForBackCamera = this.config.lockWhiteBalance_ && this.cameraApiVersion == CameraMode.kAndroidCamera1;
        this.targetFps = this.config.previewFrameRate_;
        // The lower bound is read from jpegQuality_, and adaptation restarts from the upper bound.
        this.targetMinFps = this.config.jpegQuality_;
        this.adaptedFrameRate = this.targetFps;
        this.enableHdr = this.config.aeLock_;
        // An unknown number maps to null here, so it is stored as UNRECOGNIZED.
        this.edgeMode = EdgeMode.forNumber(this.config.edgeMode_);
        if (this.edgeMode == null) {
            this.edgeMode = EdgeMode.UNRECOGNIZED;
        }
        this.zeroShutterLagIfSupportEnabled = this.config.faceDetectionEnabled_;

        // The device check runs only while adaptation is still allowed, so once turned off it
        // stays off for all instances.
        if (!disableSetAdaptedCameraFps) {
            // This local shadows the static field, which is why the result is written back with
            // the class name below.
            boolean disableSetAdaptedCameraFps;
            // Stabilized video turns adaptation off without consulting the device list.
            if (this.config.videoStabilization_) {
                disableSetAdaptedCameraFps = true;
            } else {
                boolean found = false;
                // Entries are written as "brand(model)"
                String[] deviceStrings = AdaptedFpsBlacklist.devices;
                if (deviceStrings != null) {
                    String myBrand = Build.BRAND;
                    String myManufacture = Build.MANUFACTURER;
                    String myModel = Build.MODEL;
                    if (myBrand != null && myManufacture != null && myModel != null) {
                        for (String deviceString : deviceStrings) {
                            // Each entry splits at the first '(' and first ')': for "foo(bar)" the
                            // brand is "foo" and the model "bar"; entries lacking either bracket,
                            // or with ')' before '(', are skipped. The brand may match Build.BRAND
                            // or Build.MANUFACTURER and the model must match Build.MODEL, all
                            // ignoring case.
                            int i = deviceString.indexOf('(');
                            int j = deviceString.indexOf(')');
                            if (i >= 0 && j >= 0 && i < j) {
                                String brand = deviceString.substring(0, i);
                                String model = deviceString.substring(i + 1, j);
                                if (myBrand.compareToIgnoreCase(brand) == 0 || myManufacture.compareToIgnoreCase(brand) == 0) {
                                    if (myModel.compareToIgnoreCase(model) == 0) {
                                        found = true;
                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
                disableSetAdaptedCameraFps = found;
            }
            CameraControllerImpl.disableSetAdaptedCameraFps = disableSetAdaptedCameraFps;
        }
        Log.i(TAG, "videoStabilizationMode = " + getStabilizationMode());
    }

    @Override
    public boolean isFrontCamera() {
        return this.useFrontCamera;
    }

    /**
     * The parameter is a duration in milliseconds, not a time: true when previewing and the last
     * state change is more than that long ago, e.g. a change 500 ms ago gives true for 300 and
     * false for 800.
     */
    public boolean isPreview(long currentTime) {
        return stateHolder.isPreviewing() && (System.currentTimeMillis() - stateHolder.getLastStateChangeTime() > currentTime);
    }

    @Override
    public boolean isZoomSupported() {
        if (currentSession != null) {
            return currentSession.getZoomControl().isZoomSupported();
        }
        return false;
    }

    // cameraThread
    public void markNextFramesToCapture(final long timestampUs, final int streamId) {
        // Posted so the session receives the timestamp on the camera thread; it is dropped if no
        // session exists by the time it runs.
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null) {
                    currentSession.onFrameTimestamp(timestampUs, streamId);
                }
            }
        });
    }

    @Override
    public boolean onStartCapturePreview() {
        // Recording counts as previewing here, since frames keep flowing while recording.
        return (stateHolder.isPreviewing() || stateHolder.isRecording());
    }

    @Override
    public boolean onStartRecordingVideo() {
        // Refuses when the state holder reports recording unavailable, and the return value tells
        // the recorder the state did not change.
        if (stateHolder.isRecordingUnavailable()) {
            Log.w(TAG, "Invalid state change.");
            return false;
        }
        stateHolder.onStartRecording();
        return true;
    }

    @Override
    public void onStopCapturePreview() {

    }

    @Override
    public void onStopRecordingVideo() {
        // Only a recording state can be stopped; other states log and leave the state unchanged.
        if (!stateHolder.isRecording()) {
            Log.w(TAG, "Invalid state change.");
            return;
        }
        stateHolder.onStopRecording();
    }

    // cameraThread
    @Override
    public void reset() {
        // Called from onSessionCreated for a new session, so currentSession must be set: it resets
        // AE, zoom and flash, then caches lens data, sensor orientation, max preview fps, HDR
        // support and sizes so the getters answer without touching the session.
        currentSession.getAutoExposureControl().reset();
        currentSession.getZoomControl().reset();
        currentSession.getFlashControl().reset();
        horizontalViewAngle = currentSession.getHorizontalViewAngle();
        focalLength = currentSession.getFocalLength();
        cameraOrientation = currentSession.getSensorOrientation();
        maxPreviewFps = currentSession.getMaxPreviewFps();
        isPictureHdrSupported = currentSession.isPictureHdrSupported();
        isPreviewHdrSupported = currentSession.isPreviewHdrSupported();
        resetSize();
    }

    public void resetAECompensationFromNative() {
        setAECompensation(defaultAECompensation);
    }

    @Override
    public void resumePreview() {
        Log.i(TAG, "resumePreview");
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (disposed) {
                    return;
                }
                if (currentSession != null && stateHolder.isActive()) {
                    // Still open.
                    return;
                }
                mRetryStartPreviewHelper.startPreviewWithRetry();
            }
        });
    }

    @Override
    public void setAECompensation(final float compensation) {
        // Applied only to an active session; a request made while none is active is dropped, not
        // kept for the next session. onSessionOperated records the operation in the state holder.
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.getAutoExposureControl().setAECompensation(compensation);
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    public void setAECompensationFromNative(float compensation) {
        setAECompensation(compensation);
    }

    @Override
    public void setAFAEAutoMode(boolean autoMode) {
        // The field is written on the caller's thread and read when the task runs, so the latest
        // call wins; auto mode is enabled on the session only for the front camera.
        enableFaceDetectAutoExposure = autoMode;
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.getAutoExposureControl().setAFAEAutoMode(enableFaceDetectAutoExposure && isFrontCamera());
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    @Override
    public void setAFAEMeteringRegions(final Rect[] rects, final int[] weights, final int width, final int height, final LayoutMode frameLayout) {
        // Logs only the first region, or an empty rect when none are given.
        Log.d(TAG, "setAFAEMeteringRegions rect: " + (rects != null && rects.length > 0 ? rects[0] : new Rect(0, 0, 0, 0)));
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.getAutoExposureControl().setAFAEMeteringRegions(rects, weights, width, height, frameLayout);
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    @Override
    public void setAFAETapMode() {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.getAutoExposureControl().setAFAETapMode();
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    @Override
    public void setAWBMode(AwbMode mode) {
        Log.w(TAG, "setAWBMode API is not implemented yet");
    }

    public void setAdaptedCameraFps(final int fps) {
        if (disableSetAdaptedCameraFps) {
            return;
        }
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Requests outside [targetMinFps, targetFps] are ignored, as is every request
                // while targetFps is below the threshold.
                if (fps < targetMinFps || fps > targetFps || FPS_MIN_THRESHOLD > targetFps) return;

                // Accepted rates are raised to the threshold: with range 15..30, a request of 18
                // becomes 20, and a repeat of 18 then returns here without work.
                if (adaptedFrameRate == Math.max(fps, FPS_MIN_THRESHOLD)) {
                    return;
                }
                adaptedFrameRate = Math.max(fps, FPS_MIN_THRESHOLD);

                if (currentSession != null && stateHolder.isActive()) {
                    // The session is asked with targetMinFps and the new rate; a false answer
                    // turns adaptation off for all instances and reports the failure with the
                    // requested fps.
                    if (!currentSession.isSizeSupported(targetMinFps, adaptedFrameRate)) {
                        disableSetAdaptedCameraFps = true;
                        Log.e(TAG, "setAdaptedCameraFps error");
                        StatsHolder statsHolder = stats.get();
                        if (statsHolder != null) {
                            statsHolder.reportCameraFunctionFailed(ErrorCode.CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED, fps);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setDisableStabilization(final boolean disable) {
        // Repeated values return early; the flag is stored before the mode check, so
        // openCameraSession uses it even when the mode for this facing is Off and no session call
        // is made.
        if (disableStabilization == disable) {
            return;
        }
        disableStabilization = disable;
        StabilizationMode videoStabilizationType = getStabilizationMode();
        if (videoStabilizationType == StabilizationMode.kStabilizationModeOff) {
            return;
        }
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    // The session gets the inverse of the flag, and the resulting stabilization
                    // type is logged and passed to stats.
                    currentSession.setVideoStabilizationEnabled(!disable);
                    if (currentSession == null) {
                        Log.e(TAG, "enableVideoStabilizationIfSupport error, currentSession == null");
                        return;
                    }
                    Log.i(TAG, "setCaptureStabilizationMode getVideoStabilizationType = " + currentSession.getVideoStabilizationType());
                    StatsHolder statsHolder = stats.get();
                    if (statsHolder != null) {
                        statsHolder.setVideoStabilizationType(currentSession.getVideoStabilizationType());
                    }
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    /**
     * The flag is set on the camera thread and filtered through getEnableHdr, so outside the front
     * CameraKit case the session receives false. It is applied to any existing session without
     * checking the state.
     */
    @Override
    public void setEnableHdr(final boolean enableHdr) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                CameraControllerImpl.this.enableHdr = enableHdr;
                if (currentSession != null) {
                    currentSession.setHdrEnabled(getEnableHdr());
                }
            }
        });
    }

    public void setEnableSimulateMultiCamera(boolean enableSimulateMultiCamera) {
        this.enableSimulateMultiCamera = enableSimulateMultiCamera;
    }

    @Override
    public void setFlashMode(@NonNull final FlashControl.FlashMode flashMode) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.getFlashControl().setFlashMode(flashMode);
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    /**
     * Runs on the caller's thread; the new monitor goes to the current session now and to later
     * sessions in onSessionCreated.
     */
    public void setFrameMonitor(FrameMonitor frameMonitor) {
        frameMonitorWeakReference = new WeakReference<>(frameMonitor);

        if (currentSession != null) {
            currentSession.setFrameMonitor(frameMonitorWeakReference.get());
        }
    }

    /**
     * The first call with an activity captures it and its window brightness; enabling sets full
     * brightness 1.0 and disabling restores the captured value. Returns false while no activity
     * has been captured.
     */
    @Override
    public boolean setLowLightStrategyEnabled(Activity activity, boolean enabled) {
        if (currentActivity == null) {
            currentActivity = activity;
            defaultScreenBrightness = getDefaultScreenBrightness();
        }
        if (enabled) {
            return setScreenBrightness(1.0f);
        } else {
            return setScreenBrightness(defaultScreenBrightness);
        }
    }

    @Override
    public void setOnCameraInitTimeCallback(CameraInitCallback callback) {
    }

    /**
     * Attached only to the session existing now; a session created later does not receive it from
     * this call.
     */
    @Override
    public void setOnZoomListener(@NonNull ZoomControl.OnZoomListener listener) {
        if (currentSession != null) {
            currentSession.getZoomControl().setOnZoomListener(listener);
        }
    }

    /**
     * Camera1 only; with setPreviewCallbackWithBuffer the camera delivers frames only into buffers
     * queued with addCallbackBuffer.
     */
    public void setPreviewCallback() {
        if (currentSession != null && currentSession instanceof Camera1Session) {
            Camera1Session camera1Session = (Camera1Session) currentSession;
            camera1Session.camera.setPreviewCallbackWithBuffer(new Camera1PreviewCallback(camera1Session));
        }
    }

    /**
     * Replaces the reference at once, then posts a refresh so the new holder learns facing, API
     * version, recording hint, HDR and, when a session is up, that preview started.
     */
    public void setStats(StatsHolder statsHolder) {
        stats = new WeakReference<>(statsHolder);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                updateStatsCameraStatus();
            }
        });
    }

    @Override
    public void setZeroShutterLagIfSupportEnabled(final boolean enable) {
        // Stored first so a session opened later also gets it through CameraParams.
        zeroShutterLagIfSupportEnabled = enable;
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.setZeroShutterLagEnabled(zeroShutterLagIfSupportEnabled);
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    @Override
    public void setZoom(final float zoom) {
        Log.d(TAG, "Set zoom: " + zoom);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.getZoomControl().setZoom(zoom);
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    // CameraThread
    public void startPreviewImpl() {
        // Opening a session is always posted, even when called on the camera thread, so it runs
        // after tasks already queued.
        Log.i(TAG, "startPreviewImpl");
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "startPreviewImpl in cameraThreadHandler");
                // From idle it reports stats and opens a session. While opening, clearing
                // waitForCloseSession cancels a close requested during the open, so stop then
                // start before the session arrives leaves it running.
                if (stateHolder.isIdle()) {
                    // update stats
                    updateStatsCameraStatus();
                    StatsHolder statsHolder = stats.get();
                    if (statsHolder != null) {
                        statsHolder.startPreview();
                    }
                    openCameraSession();
                } else if (stateHolder.isOpening()) {
                    waitForCloseSession = false;
                    Log.d(TAG, "waitForCloseSession = false");
                } else {
                    Log.w(TAG, "Invalid camera state change.");
                }
            }
        });
    }

    @Override
    public void stopPreview() {
        Log.i(TAG, "stopPreview");
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Cancel pending preview retries.
                RetryStartPreviewHelper retryHelper = mRetryStartPreviewHelper;
                // Done before the state check so a queued retry cannot reopen the camera after
                // this stop, even when the camera is already idle.
                retryHelper.retryRequested = false;
                retryHelper.mRetryTimes = 0;
                retryHelper.handler.removeCallbacks(retryHelper.retryRunnable);
                retryHelper.handler.removeCallbacks(retryHelper.startPreviewRunnable);
                Log.i(TAG, "stop preview. in cameraThreadHandler");
                // Idle means nothing is open, so no stop is reported to stats.
                if (stateHolder.isIdle()) {
                    // Already Closed
                    return;
                }
                StatsHolder statsHolder = stats.get();
                if (statsHolder != null) {
                    statsHolder.stopPreview();
                }
                closeCameraSession();
            }
        });
    }

    public boolean supportTakePicture() {
        return currentSession != null && currentSession.isTakePictureSupported();
    }

    @Override
    public void switchCamera(final boolean useFrontCamera) {
        Log.i(TAG, "switchCamera start");
        // Checked on the caller's thread with the cached camera count; on a one-camera device
        // nothing is posted.
        if (getNumberOfCameras(context) <= 1) {
            Log.w(TAG, "This device only has one camera!");
            return;
        }
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Switching happens only from an active session; requests during open or close are
                // dropped rather than deferred.
                if (stateHolder.isIdle() || stateHolder.isClosing() || stateHolder.isOpening()) {
                    Log.w(TAG, "Invalid state to call switch camera. state: " + stateHolder.getState());
                    return;
                } else if (CameraControllerImpl.this.useFrontCamera == useFrontCamera) {
                    return;
                }
                CameraControllerImpl.this.useFrontCamera = useFrontCamera;
                updateStatsCameraStatus();
                // openCameraSession receives the old session, which it reuses for the same back
                // end or stops first.
                openCameraSession();
                Log.i(TAG, "switchCamera end");
            }
        });
    }

    @Override
    public void takePicture(PictureCallback callback) {
        takePicture(callback, false);
    }

    @Override
    public void updateCaptureImageStats(final CaptureImageStats imageStats) {
        StatsHolder holder = stats.get();
        if (holder != null) {
            holder.captureImageFinish(imageStats);
        }
    }

    // cameraThread
    @Override
    public void updateDaenerysCaptureConfig(final CaptureSettings newConfig) {
        // New settings are applied only while idle; otherwise the update is dropped and the
        // current settings remain.
        Log.i(TAG, "updateDaenerysCaptureConfig");
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!stateHolder.isIdle()) {
                    Log.e(TAG, "updateDaenerysCaptureConfig stateHolder is not Idle");
                    return;
                }
                initWithDaenerysCaptureConfig(newConfig);
            }
        });
    }

    @Override
    public void updateFps(final int minFps, final int fps) {
        // Overwrites the range and resets adaptation to the new top, then asks the session with
        // isPreviewSupported; a false answer is only reported, with the same error code as
        // adaptation, and does not disable later adaptation.
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                targetMinFps = minFps;
                targetFps = fps;
                adaptedFrameRate = fps;

                if (currentSession != null && stateHolder.isActive()) {
                    if (!currentSession.isPreviewSupported(minFps, fps)) {
                        Log.e(TAG, "updateFps error");
                        StatsHolder statsHolder = stats.get();
                        if (statsHolder != null) {
                            statsHolder.reportCameraFunctionFailed(ErrorCode.CAMERA_SET_ADAPTED_CAMERA_FPS_FAILED, fps);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void updatePreviewResolution(final CameraSize size) {
        // Runs inline when on the camera thread; only a previewing session takes the new size.
        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (stateHolder.isPreviewing()) {
                    currentSession.setPreviewSize(size);
                }
            }
        });
    }

    @Override
    public void updateResolutionCaptureConfig(int width, int height, int ratio) {
        // Width, height and ratio are stored in brightness_, contrast_ and saturation_ on the
        // caller's thread, then passed to setRecordingFps on the camera thread, after which
        // resetSize refreshes the cached sizes.
        config = config.toBuilder().setBrightness(width).setContrast(height).setSaturation(ratio).build();
        executeOnCameraThread(new Runnable() {
            @Override
            public void run() {
                if (stateHolder.isPreviewing()) {
                    currentSession.setRecordingFps(config.brightness_, config.contrast_, config.saturation_);

                    if (currentSession != null) {
                        resetSize();
                    }
                }
            }

        });
    }

    // cameraThread
    @Override
    public void takePicture(final PictureCallback pictureCallback, final boolean mute) {
        // Dropped when no active session exists; the state holder is marked after the capture call
        // is made.
        Log.i(TAG, "takePicture, mute : " + mute);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.takePictureInternal(pictureCallback, mute);
                    stateHolder.onPictureTaken();
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    // cameraThread
    @Override
    public void resumePreview(final boolean useFrontCamera) {
        // Facing changes only when no active session exists; with a session up the call returns
        // without switching.
        Log.i(TAG, "resumePreview useFrontCamera = " + useFrontCamera);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    return;
                }
                CameraControllerImpl.this.useFrontCamera = useFrontCamera;
                mRetryStartPreviewHelper.startPreviewWithRetry();
            }
        });
    }

    @Override
    public void setZoom(final int zoom) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSession != null && stateHolder.isActive()) {
                    currentSession.getZoomControl().setZoom(zoom);
                    stateHolder.onSessionOperated();
                }
            }
        });
    }

    /**
     * What the preview retry helper works through: this controller (to start preview again) and
     * the state listener that hears an open failure.
     */
    public class PreviewHostImpl implements RetryStartPreviewHelper.PreviewHost {
        public final CameraControllerImpl outer = CameraControllerImpl.this;
        public final CameraStateListener stateListener;

        public PreviewHostImpl(CameraStateListener stateListener) {
            this.stateListener = stateListener;
        }
    }

    /**
     * Receives the outcome of each open started by openCameraSession, which creates a new instance
     * per open.
     */
    public class SessionCallback implements CameraApi.FocusListener {

        @Override
        public void onSessionCreated(@NonNull CameraApi session) {
            Log.i(TAG, "create session successfully. ");
            // Stored first because reset, initCameraParametersAfterCameraOpened and
            // closeCameraSession all read currentSession.
            currentSession = session;
            if (currentSession != null) {
                currentSession.setFrameMonitor(frameMonitorWeakReference.get());
            }
            reset();
            initCameraParametersAfterCameraOpened();
            mRetryStartPreviewHelper.onCameraUsing();
            // The state leaves opening before the deferred close runs, so closeCameraSession does
            // not see an open in progress and defer again.
            stateHolder.onOpened();
            if (waitForCloseSession) {
                Log.i(TAG, "waitForCloseSession execute closeCameraSession");
                waitForCloseSession = false;
                closeCameraSession();
            }
            // Reported after reset has cached the sizes; if the deferred close just ran,
            // currentSession is null and nothing is reported.
            reportCameraCapability();
            // A dispose requested during the open is completed here.
            if (disposed) {
                disposeInternal();
            }
        }

        @Override
        public void onSessionCreateFailed(@NonNull CameraApi.DisconnectReason reason, ErrorCode errorCode, Exception exception) {
            Log.e(TAG, "Create session failure.");
            // Failure clears the session and hands the reason and error to the state holder; a
            // pending dispose still completes.
            currentSession = null;
            stateHolder.onDeviceError(reason, errorCode, exception);
            if (disposed) {
                disposeInternal();
            }
        }

        @Override
        public void onPrepareOpen(long timestamp) {
            Log.i(TAG, "onPrepareOpen");
            if (stateHolder != null) {
                stateHolder.onOpening();
            }

            if (onCameraInitTimeCallback != null) {
                onCameraInitTimeCallback.onCameraInit(timestamp);
            }
        }

        @Override
        public void onReceivedFirstFrame(long openCameraCost, long openSessionCost) {
            Log.i(TAG, "onReceivedFirstFrame");
            if (onCameraInitTimeCallback != null) {
                onCameraInitTimeCallback.onCameraInitStage(openCameraCost, openSessionCost);
            }
        }

        @Override
        public void onSessionResumed() {
            // Reapplies the AE mode and stabilization stats only while previewing.
            if (currentSession != null && stateHolder.isPreviewing()) {
                initCameraParametersAfterCameraOpened();
            }
        }
    }

    public static final boolean SYNC_OPEN_CLOSE_CAMERA = false;

    /**
     * Front uses secondaryStabilizationMode_ and back stabilizationMode_; an unknown number
     * becomes UNRECOGNIZED, which is not Off, so openCameraSession requests stabilization.
     */
    private StabilizationMode getStabilizationMode() {
        StabilizationMode stabilizationMode;
        StabilizationMode defaultValue = StabilizationMode.UNRECOGNIZED;
        if (useFrontCamera) {
            stabilizationMode = StabilizationMode.forNumber(config.secondaryStabilizationMode_);
        } else {
            stabilizationMode = StabilizationMode.forNumber(config.stabilizationMode_);
        }
        if (stabilizationMode == null) {
            stabilizationMode = defaultValue;
        }
        return stabilizationMode;
    }

    private float getDefaultScreenBrightness() {
        // Without an activity it falls back to full brightness 1.0.
        return currentActivity != null ? currentActivity.getWindow().getAttributes().screenBrightness : 1f;
    }

    private CameraMode initCameraApiVersion() {
        CameraMode cameraMode = CameraMode.forNumber(config.cameraMode_);
        if (cameraMode == null)
            cameraMode = CameraMode.UNRECOGNIZED;
        // CameraKit falls back to automatic selection when it is not available.
        if (cameraMode == CameraMode.kAndroidCameraKit && !CameraKitVideoMode.isCameraKitAvailable(context)) {
            cameraMode = CameraMode.kAndroidCameraAuto;
        }
        // Auto yields Camera2 only on API 25 (N_MR1) or later with at least one camera id, when
        // each front or back camera scanned is LIMITED, FULL or LEVEL_3 and offers YUV_420_888
        // output, and at least one is FULL or LEVEL_3. Any exception while querying breaks out of
        // the labeled block with Camera1.
        autoSelect:
        if (cameraMode == CameraMode.kAndroidCameraAuto) {
            boolean supportCamera2 = true;
            boolean androidSDKGreaterThanOrEqualToN_MR1;
            boolean hasCameraDevice;
            boolean hasGreaterThanOrEqualToFull;
            boolean allGreaterThanOrEqualToLimited;
            boolean allSupportYUV420;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                try {
                    String[] cameraIdList = cameraManager.getCameraIdList();
                    // The flags start false and change only for front or back cameras, so an id
                    // list holding only other facings leaves them false and gives Camera1.
                    hasGreaterThanOrEqualToFull = false;
                    allGreaterThanOrEqualToLimited = false;
                    allSupportYUV420 = false;
                    for (String cameraId : cameraIdList) {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                        // Only front and back facing cameras are checked.
                        if (characteristics != null
                                && (characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_FRONT
                                || characteristics.get(CameraCharacteristics.LENS_FACING).intValue() == CameraCharacteristics.LENS_FACING_BACK)) {
                            int hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
                                    .intValue();
                            // Accept LIMITED (0), FULL (1) and LEVEL_3 (3) only.
                            if (hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED && hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL && hardwareLevel != CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
                                // A camera below LIMITED ends the scan with this flag false, which
                                // rules out Camera2.
                                allGreaterThanOrEqualToLimited = false;
                                break;
                            }
                            if (hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL || hardwareLevel == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_3) {
                                hasGreaterThanOrEqualToFull = true;
                            }
                            if (CameraSize.fromSizes(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                                    .getOutputSizes(ImageFormat.YUV_420_888)).length <= 0) {
                                // A camera without YUV output ends the scan with allSupportYUV420
                                // false, which alone rules out Camera2.
                                allGreaterThanOrEqualToLimited = true;
                                allSupportYUV420 = false;
                                break;
                            }
                            // Example: a FULL back camera and a LIMITED front camera, both with
                            // YUV, leave all three flags true and yield Camera2; two LIMITED
                            // cameras leave hasGreaterThanOrEqualToFull false and yield Camera1.
                            allGreaterThanOrEqualToLimited = true;
                            allSupportYUV420 = true;
                        }
                    }
                    hasCameraDevice = cameraIdList.length > 0;
                    androidSDKGreaterThanOrEqualToN_MR1 = true;
                } catch (Throwable e) {
                    Log.d("CameraUtils", "getCameraApiVersionByAuto error: " + e.toString());
                    cameraMode = CameraMode.kAndroidCamera1;
                    break autoSelect;
                }
            } else {
                androidSDKGreaterThanOrEqualToN_MR1 = false;
                hasCameraDevice = false;
                hasGreaterThanOrEqualToFull = false;
                allGreaterThanOrEqualToLimited = false;
                allSupportYUV420 = false;
            }
            if (!androidSDKGreaterThanOrEqualToN_MR1 || !hasCameraDevice || !hasGreaterThanOrEqualToFull
                    || !allGreaterThanOrEqualToLimited || !allSupportYUV420) {
                supportCamera2 = false;
            }
            Log.d("CameraUtils",
                    "getCameraApiVersionByAuto supportCamera2 : " + supportCamera2 + " androidSDKGreaterThanOrEqualToN_MR1 = "
                    + androidSDKGreaterThanOrEqualToN_MR1 + " hasCameraDevice = " + hasCameraDevice
                    + " hasGreaterThanOrEqualToFull = " + hasGreaterThanOrEqualToFull
                    + " allGreaterThanOrEqualToLimited = " + allGreaterThanOrEqualToLimited
                    + " allSupportYUV420 = " + allSupportYUV420);
            if (supportCamera2) {
                cameraMode = CameraMode.kAndroidCamera2;
            } else {
                cameraMode = CameraMode.kAndroidCamera1;
            }
        }
        Log.i(TAG, "initCameraApiVersion apiVersion = " + cameraMode);
        return cameraMode;
    }

    private void initCameraParametersAfterCameraOpened() {
        // setAFAEAutoMode posts its work, so the AE mode is applied in a later camera-thread task
        // while the stabilization type is read now.
        setAFAEAutoMode(enableFaceDetectAutoExposure);
        Log.i(TAG, "initCameraParametersAfterCameraOpened getVideoStabilizationType = " + currentSession.getVideoStabilizationType());

        StatsHolder statsHolder = stats.get();
        if (statsHolder != null) {
            statsHolder.setVideoStabilizationType(currentSession.getVideoStabilizationType());
        }
    }

    private boolean isAdaptedCameraFpsSupportCustomRange() {
        // Since && binds tighter than ||, this is true when either the brand or the manufacturer
        // equals the fixed string, ignoring case; the result goes to CameraParams at open.
        boolean isHuawei = CompatHelper.brand != null
                && CompatHelper.brand.compareToIgnoreCase("huawei") == 0
                || CompatHelper.manufacturer != null
                && CompatHelper.manufacturer.compareToIgnoreCase("huawei") == 0;
        return !isHuawei;
    }

    private boolean isRecordingHintEnabled() {
        return isFrontCamera() ? recordingHintEnabledForFrontCamera
                : recordingHintEnabledForBackCamera;
    }

    // cameraThread
    private void openCameraSession() {
        Log.i(TAG, "openCameraSession start");
        // Marks opening first so the callbacks and later requests see the open in progress.
        stateHolder.onOpening();
        // Each open starts adaptation again from the top of the range.
        adaptedFrameRate = this.targetFps;
        Log.i(TAG, "createCameraSession");

        StabilizationMode videoStabilizationMode = getStabilizationMode();
        boolean videoStabilizationEnabled;
        // Requested unless turned off by setDisableStabilization or the mode for this facing is
        // Off.
        videoStabilizationEnabled = !disableStabilization && videoStabilizationMode != StabilizationMode.kStabilizationModeOff;
        CameraMode2 cameraStreamType;
        // Front uses recordStreamType_ and back previewStreamType_; unknown numbers become
        // UNRECOGNIZED.
        CameraMode2 tmp = useFrontCamera ? CameraMode2.forNumber(config.recordStreamType_) : CameraMode2.forNumber(config.previewStreamType_);
        if (tmp == null) {
            tmp = CameraMode2.UNRECOGNIZED;
        }
        cameraStreamType = tmp;
        CameraParams params = new CameraParams(useFrontCamera, targetFps,
                targetMinFps, videoStabilizationEnabled,
                isRecordingHintEnabled(), zeroShutterLagIfSupportEnabled, cameraStreamType,
                videoStabilizationMode, isAdaptedCameraFpsSupportCustomRange(),
                enableHdr, config.lensShadingEnabled_,
                config.depthEnabled_, config.colorCorrectionEnabled_, edgeMode, config.hotPixelCorrectionEnabled_);

        CameraMode cameraMode = cameraApiVersion;
        // An existing session of the chosen back end's type is passed on to the new object, while
        // one of another type is stopped first.
        CameraApi currentSession = this.currentSession;
        Context context = this.context.getApplicationContext();
        CameraApi.FocusListener sessionCallback = new SessionCallback();
        CameraApi.ModeListener sessionDataListener = dataListener;
        ViewportConfig resolutionRequest = this.resolutionRequest;
        // The created objects are not kept here; the result comes back only through
        // sessionCallback and frames through dataListener. Unknown modes use Camera1.
        switch (cameraMode) {
            case kAndroidCameraKit:
                CameraKitSession cameraKitSession = currentSession instanceof CameraKitSession ? (CameraKitSession) currentSession : null;
                if (cameraKitSession == null) {
                    if (currentSession != null) {
                        currentSession.stop();
                    }
                }
                new CameraKitVideoMode(cameraKitSession, context, sessionCallback, sessionDataListener, resolutionRequest, params);
                break;
            case kAndroidCamera2:
                Camera2Session camera2Session = currentSession instanceof Camera2Session ? (Camera2Session) currentSession : null;
                if (camera2Session == null) {
                    if (currentSession != null)
                        currentSession.stop();
                }
                new RecordCaptureControl(camera2Session, context, sessionCallback, sessionDataListener, resolutionRequest, params);
                break;
            case kAndroidCamera1:
            default:
                Camera1Session camera1Session = currentSession instanceof Camera1Session ? (Camera1Session) currentSession : null;
                if (camera1Session == null) {
                    if (currentSession != null)
                        currentSession.stop();
                }
                new Camera1VideoSession(camera1Session, context, sessionCallback, sessionDataListener, resolutionRequest, params);
                break;
        }

        Log.d(TAG, "openCameraSession end");
    }

    /**
     * Skipped without preview sizes, a session or a stats holder; the API version is sent as its
     * enum number.
     */
    private void reportCameraCapability() {
        if (previewSizes == null || previewSizes.length == 0) {
            return;
        }
        if (currentSession == null) {
            return;
        }

        StatsHolder stats = this.stats.get();
        if (stats == null) {
            return;
        }
        List<String> previewSizeList = new ArrayList<>();
        for (int i = 0; i < previewSizes.length; i++) {
            previewSizeList.add(previewSizes[i].toString());
        }
        CameraCapability.Builder builder = CameraCapability.newBuilder();
        builder.setApiVersion(this.cameraApiVersion.getNumber());
        builder.setAutoFocusSupported(currentSession.isAutoFocusSupported());
        builder.addAllPreviewSizes(previewSizeList);
        builder.setMaxPreviewFps(maxPreviewFps);
        builder.setPictureHdrSupported(isPictureHdrSupported);
        builder.setPreviewHdrSupported(isPreviewHdrSupported);
        stats.reportCameraCapability(builder.build());
    }

    /**
     * Preview start is reported again only when the state is neither idle nor closing.
     */
    private void updateStatsCameraStatus() {
        StatsHolder statsHolder = stats.get();
        if (statsHolder == null) {
            return;
        }
        statsHolder.switchCamera(useFrontCamera);
        statsHolder.setCameraApiVersion(this.cameraApiVersion.getNumber());
        statsHolder.setRecordingHint(isRecordingHintEnabled());
        statsHolder.setEnableHdr(getEnableHdr());
        if (!stateHolder.isIdle() && !stateHolder.isClosing()) {
            statsHolder.startPreview();
        }
    }

    /**
     * Needs a session; cameraCaptureSize comes from getPreviewSize and previewCropSize from
     * getPreviewCropSize, so getCameraCaptureSize and getPreviewSize return different session
     * values.
     */
    private void resetSize() {
        this.previewCropSize = currentSession.getPreviewCropSize();
        this.cameraCaptureSize = currentSession.getPreviewSize();
        this.pictureCropSize = currentSession.getPictureCropSize();
        this.previewSizes = currentSession.getPreviewSizes();
        this.recordingSizes = currentSession.getRecordingSizes();
        this.pictureSizes = currentSession.getPictureSizes();
    }

    /**
     * The changed layout params must be passed back with setAttributes for the window to apply
     * them; returns false without an activity.
     */
    private boolean setScreenBrightness(float brightness) {
        if (currentActivity != null) {
            Window window = currentActivity.getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.screenBrightness = brightness;
            currentActivity.getWindow().setAttributes(localLayoutParams);
            return true;
        }

        return false;
    }

    /**
     * Returns false at the first permission not granted to the context; an empty array yields
     * true.
     */
    private boolean hasPermissionsGranted(String[] permissions) {
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (ContextCompat.checkSelfPermission(context, permission) !=
                    PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    private native long nativeCreateCameraController();

    private native void nativeDestroyCameraController(long handler);


    private native void nativeUpdateTargetFps(long handler, int fps);

    /**
     * One listener is shared by every session opened here.
     */
    public CameraApi.ModeListener dataListener = new CameraApi.ModeListener() {


        @Override
        public void onVideoFrame(@NonNull CameraApi session, @NonNull VideoFrame videoFrame) {
            // Frames from a session other than the current one, such as a session replaced by a
            // newer open, are dropped.
            if (session != currentSession) {
                Log.d(TAG, "on byte buffer frame from another session.");
                return;
            }
            publishMediaFrame(videoFrame);
            // The same frame object is published again after its camera index is set to 1.
            if (enableSimulateMultiCamera) {
                videoFrame.attributes.setCameraIndex(1);
                publishMediaFrame(videoFrame);
            }
        }

        @Override
        public void onFunctionFailed(ErrorCode code, int subCode) {
            // Failures go to stats only when a holder is present.
            if (stats == null) {
                return;
            }
            StatsHolder holder;
            if ((holder = stats.get()) != null) {
                holder.reportCameraFunctionFailed(code, subCode);
            }
        }

    };
}
