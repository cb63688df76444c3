/*
 * Runs one Android Camera2 preview session. It picks and opens a camera, builds a capture session
 * whose repeating request feeds a YUV ImageReader, and turns each image into a timestamped,
 * rotated VideoFrame for the mode listener. Control moves asynchronously: the constructor opens a
 * device or adopts a previous session's, DeviceStateCallback.onOpened calls createPreviewSession,
 * its onConfigured calls startPreview, and frames then reach imageAvailableListener. Camera and
 * image callbacks are posted to the handler, which is bound to the constructing thread's Looper,
 * and checkCameraThread guards on that thread. The zoom, flash, AF/AE and picture helpers share
 * this session's requestBuilder, captureSession and handler, and setters that change sizes,
 * stabilization or picture format rebuild the session through restartSession.
 */
package app.camera.camera2.control;

import app.camera.core.CameraApi;
import app.camera.core.CameraDevice2;
import app.camera.core.CameraParams;
import app.camera.core.YuvFrameReader;
import app.camera.compat.FeatureSupportProxy;
import app.camera.capture.CameraSdkException.CreateCaptureRequestException;
import app.camera.capture.CameraSdkException.SetCaptureRequestException;
import app.camera.preview.AutoExposureControl;
import app.camera.preview.FlashControl;
import app.camera.preview.PreviewSizeCalculator;
import app.camera.preview.ViewportConfig;
import app.camera.proto.CameraMode2;
import app.camera.proto.CaptureMetadata;
import app.camera.proto.ColorRange;
import app.camera.proto.ErrorCode;
import app.camera.proto.FrameMarkInfo;
import app.camera.proto.FrameSource;
import app.camera.proto.FrameTransform;
import app.camera.proto.StabilizationMode;
import app.camera.proto.StabilizationType;
import app.camera.proto.ThreadName;
import app.camera.support.CameraSize;
import app.util6.CommonUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Range;
import android.util.SizeF;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Subclasses supply only createRequestBuilder, which picks the request template; surface setup,
 * request defaults, frame delivery and teardown all live here.
 */
@TargetApi(21)
public abstract class Camera2Session implements CameraApi {

    /**
     * Ratio reported by PreviewSizeCalculator for the chosen preview size; it goes unchanged to
     * CommonUtils.applyFrameAttributes on every frame.
     */
    public float previewScaleRatio = 1.0f;

    /**
     * Written into the request each time createPreviewSession runs; flash pictures change the AE
     * mode through Camera2FlashController and then restore it.
     */
    private static final int CAMERA2_AE_MODE = CaptureRequest.CONTROL_AE_MODE_ON;
    public final CameraApi.FocusListener sessionCallback;
    public final CameraApi.ModeListener frameListener;
    public final Context context;
    public final Camera2ZoomControl zoomControl;
    public final Camera2FlashController flashController;
    public final Camera2AfAeController focusController;
    public final Camera2PictureControl pictureCapture;
    /**
     * Created with the no-argument constructor, so it uses the constructing thread's Looper; that
     * thread must have one, and device callbacks, capture callbacks and both image listeners are
     * posted to it.
     */
    public final Handler handler;
    /**
     * Read only when createPreviewSession builds a request, so a new value takes effect after the
     * next session rebuild.
     */
    public int awbMode = CaptureRequest.CONTROL_AWB_MODE_AUTO;
    public ViewportConfig cameraConfig;
    public CameraSize previewSize;
    public CameraSize previewCropSize;
    public final CameraParams sessionOptions;
    public final CameraManager cameraManager;
    public String cameraId;
    public CameraDevice cameraDevice;
    public CameraCharacteristics characteristics;
    public CaptureRequest.Builder requestBuilder;
    /**
     * Latest full or partial capture result; getFocalLength reads the lens focal length from it.
     */
    public CaptureResult captureResult;
    public ImageReader imageReader;
    public CameraCaptureSession captureSession;
    /**
     * Refilled by every completed capture and copied into every frame, so a frame carries the
     * exposure and ISO of the most recent completed capture, which need not be the capture that
     * produced it.
     */
    public CaptureMetadata.Builder metadataBuilder = CaptureMetadata.getDefaultInstance().toBuilder();
    public YuvFrameReader imageConverter = new YuvFrameReader();
    /**
     * Rebuilt in createPreviewSession from the device's AE target fps ranges plus the template's
     * default range; applyFpsRange, setMaxFpsRange and getMaxPreviewFps only search this list, so
     * it is empty before the first session is built.
     */
    public ArrayList<Range<Integer>> fpsRanges = new ArrayList<>();
    public FeatureSupportProxy stabilizationSupport;

    /**
     * Uptime in ms when opening began; while non-zero the next image is treated as the first one
     * and the field is then set to 0. The reuse path in the constructor never sets it, so that
     * path skips the first-frame handling.
     */
    public long openTime = 0;
    /**
     * Frame-marking state armed by onFrameTimestamp: once the timeout deadline passes, frames are
     * marked and counted against frameLimit, as traced in the image listener.
     */
    public int frameCount;
    public int frameLimit;
    public Timeout timeout;
    /**
     * Last positive focal length seen in a capture result, kept so a result without the key does
     * not reset it to 0.
     */
    public float focalLength = 0.0f;
    /**
     * Cached horizontal field of view in degrees; 0 means not yet computed.
     */
    public float horizontalViewAngle = 0.0f;
    /**
     * True while sensor timestamps are taken to be on the elapsedRealtime clock; once cleared it
     * stays false for this session, and frame times then come from System.nanoTime at delivery.
     */
    public boolean timestampIsRealtime = true;
    /**
     * System.nanoTime minus elapsedRealtimeNanos, sampled at the first frame, and added to each
     * sensor timestamp to move it onto the nanoTime clock.
     */
    public long timestampOffset = 0;
    /**
     * Presentation time of the last delivered frame in ns; any frame not strictly later is
     * dropped.
     */
    public long lastPtsNs = 0;
    /**
     * Chosen afresh in every createPreviewSession call and reported through
     * getVideoStabilizationType.
     */
    public StabilizationType stabilizationType = StabilizationType.kStabilizationTypeNone;
    /**
     * Weak, so the session never keeps a frame monitor alive; frames skip monitoring once it is
     * collected.
     */
    public WeakReference<FrameMonitor> frameMonitorRef = new WeakReference<>(null);

    /**
     * Either adopts the previous session's open camera or opens a new one. Failures are reported
     * through sessionCallback.onSessionCreateFailed and the constructor returns normally, leaving
     * no device and no capture session.
     */
    public Camera2Session(Camera2Session session, Context context, CameraApi.FocusListener callback, CameraApi.ModeListener frameListener,
                   ViewportConfig cameraConfig, CameraParams sessionOptions) {
        boolean shouldOpen = true;

        this.context = context;
        this.sessionCallback = callback;
        this.frameListener = frameListener;
        this.cameraConfig = cameraConfig;
        this.sessionOptions = sessionOptions;

        this.handler = new Handler();
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.stabilizationSupport = new FeatureSupportProxy(context);
        this.zoomControl = new Camera2ZoomControl(this);
        this.flashController = new Camera2FlashController(this);
        this.focusController = new Camera2AfAeController(this);
        this.pictureCapture = new Camera2PictureControl(this, getZoomControl(), sessionOptions.useYuvOutputForCamera2TakePicture, sessionOptions.flip);
        // Reuse the previous session's camera if it is the same camera with the same config
        if (session != null && session.sessionOptions.frontCamera == this.sessionOptions.frontCamera && session.cameraConfig == this.cameraConfig) {
            // The config check is reference equality on cameraConfig, so an equal but separate
            // config object still forces a fresh open.
            shouldOpen = false;
        }

        if (shouldOpen) {
            if (session != null) {
                // The old session is stopped first, so its capture session, readers and device are
                // all closed before this session opens its own camera.
                session.stop();
            }

            try {
                // Throws IllegalArgumentException when the device lists no cameras; the catch
                // below reports that as a characteristics failure.
                this.selectCameraId(this.sessionOptions.frontCamera);
                this.characteristics = this.cameraManager.getCameraCharacteristics(this.cameraId);
                // The timestamp source must be known before the first image arrives, since the
                // image listener branches on it.
                this.readTimestampSource(this.characteristics);
                this.logCharacteristics(this.characteristics);
            } catch (CameraAccessException e) {
                this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
                return;
            } catch (IllegalArgumentException e) {
                this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_GET_CHARACTERISTICS_FAILED, e);
                return;
            }

            // Needs characteristics for the sensor orientation and stream sizes, so it runs after
            // the lookup; it also fixes previewSize before any reader is created.
            this.refreshResolution();
            com.kwai.camerasdk.log.Log.d("Camera2Session", "front: " + this.sessionOptions.frontCamera + "max ae region nums: " + String.valueOf((Object) this.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE)));
            this.checkCameraThread();
            com.kwai.camerasdk.log.Log.d("Camera2Session", "Opening camera");
            // Set just before openCamera so the first-frame callback measures device open, session
            // setup and the first image together.
            this.openTime = SystemClock.uptimeMillis();
            long startTime = this.openTime;
            this.sessionCallback.onPrepareOpen(startTime);

            try {
                // Returns at once; the outcome arrives on DeviceStateCallback through the handler,
                // where onOpened continues with createPreviewSession.
                this.cameraManager.openCamera(this.cameraId, new DeviceStateCallback(), this.handler);
            } catch (CameraAccessException e) {
                e.printStackTrace();
                this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
            } catch (SecurityException e) {
                e.printStackTrace();
                this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_OPEN_FAILED, e);
            }
        } else {
            // On this path the previous session is not stopped: this object takes over its device,
            // preview reader and converter pool, and both objects now refer to them.
            this.cameraId = session.cameraId;
            this.characteristics = session.characteristics;
            this.cameraDevice = session.cameraDevice;
            this.imageReader = session.imageReader;
            this.imageConverter.pool = session.imageConverter.pool;
            this.logCharacteristics(this.characteristics);
            this.readTimestampSource(this.characteristics);
            this.refreshResolution();
            // Built right away on the adopted device instead of waiting for onOpened; under
            // Camera2, creating a new capture session on the device closes the one the previous
            // object configured.
            this.createPreviewSession();
        }

    }

    /**
     * Vendor feature code 1 is the one createPreviewSession maps to vendor OIS; a null list from
     * the proxy counts as unsupported.
     */
    public final boolean hasVendorOis() {
        ArrayList<Integer> stabilizations = this.stabilizationSupport.getSupportedFeatures(this.cameraId, this.previewSize);
        return stabilizations != null && stabilizations.contains(1);
    }

    /**
     * Tears down and rebuilds the capture session so new sizes, fps or stabilization settings take
     * effect. Close errors are swallowed because the old session is dropped either way, and
     * onSessionResumed fires before the new session finishes configuring, since that happens
     * asynchronously.
     */
    public final void restartSession() {
        if (this.captureSession != null) {
            try {
                this.captureSession.close();
            } catch (Throwable ignored) {
            }

            this.captureSession = null;
        }

        this.createPreviewSession();
        if (this.sessionCallback != null) {
            this.sessionCallback.onSessionResumed();
        }

    }

    /**
     * Needs cameraDevice, characteristics and previewSize set. It collects output surfaces, builds
     * a fresh request from the subclass template, applies defaults, fps, stabilization and edge
     * mode, then asks the device for a session; each failure is reported through sessionCallback
     * rather than thrown.
     */
    public final void createPreviewSession() {
        com.kwai.camerasdk.log.Log.i("Camera2Session", "previewSize = " + this.previewSize.width + "x" + this.previewSize.height);
        List<Surface> surfaces = new ArrayList<>();
        // Recreates the preview reader if previewSize changed since it was made, so the surface
        // always matches the current preview size.
        ImageReader reader = this.getPreviewReader();
        surfaces.add(reader.getSurface());
        Camera2PictureControl pictureControl = this.pictureCapture;
        // The picture reader is created lazily and replaced when its size no longer matches
        // pictureSize; with maxImages 1, one picture must be closed before the next can be
        // acquired.
        if (pictureControl.enabled) {
            ImageReader pictureReader = pictureControl.imageReader;
            if (pictureReader == null) {
                CameraSize pictureSize = pictureControl.pictureSize;
                pictureControl.imageReader = ImageReader.newInstance(pictureSize.width, pictureSize.height, pictureControl.imageFormat, 1);
                pictureControl.imageReader.setOnImageAvailableListener(pictureControl.imageListener, pictureControl.camera.handler);
            } else if (pictureReader.getWidth() != pictureControl.pictureSize.width || pictureControl.imageReader.getHeight() != pictureControl.pictureSize.height) {
                pictureControl.imageReader.close();
                CameraSize pictureSize = pictureControl.pictureSize;
                pictureControl.imageReader = ImageReader.newInstance(pictureSize.width, pictureSize.height, pictureControl.imageFormat, 1);
                pictureControl.imageReader.setOnImageAvailableListener(pictureControl.imageListener, pictureControl.camera.handler);
            }
            Surface rawSurface = pictureControl.imageReader.getSurface();
            // The picture surface is part of the session's outputs but not a target of the preview
            // request, so it only receives images from requests that target it.
            surfaces.add(rawSurface);
        }

        try {
            this.requestBuilder = this.createRequestBuilder(this.cameraDevice, surfaces);
        } catch (CreateCaptureRequestException e) {
            this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_2_CREATE_CAPTURE_REQUEST_FAILED, e);
            return;
        }

        // Only the preview surface is a target, so the repeating request fills the YUV preview
        // stream alone.
        this.requestBuilder.addTarget(this.getPreviewReader().getSurface());
        // Cleared and refilled on each rebuild so ranges from another camera or session never
        // linger; for example the device ranges [15,30] and [30,30] plus a template default of
        // [30,30] give three entries.
        this.fpsRanges.clear();
        if (this.characteristics != null && this.requestBuilder != null) {
            Range<Integer>[] ranges = this.characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
            if (ranges != null) {
                for (Range<Integer> range : ranges) {
                    this.fpsRanges.add(range);
                }
            }

            // The template's own range is appended so it is always a candidate for applyFpsRange
            // and setMaxFpsRange.
            Range<Integer> currentFpsRange = this.requestBuilder.get(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE);
            if (currentFpsRange != null) {
                this.fpsRanges.add(currentFpsRange);
            }
        }

        com.kwai.camerasdk.log.Log.i("Camera2Session", "start preview, seting denoise mode");
        // Each optional control below is set only when the matching characteristics array lists
        // the value; CommonUtils.containsInt does that membership test.
        if (CommonUtils.containsInt(this.characteristics.get(CameraCharacteristics.NOISE_REDUCTION_AVAILABLE_NOISE_REDUCTION_MODES), CaptureRequest.NOISE_REDUCTION_MODE_FAST)) {
            this.requestBuilder.set(CaptureRequest.NOISE_REDUCTION_MODE, CaptureRequest.NOISE_REDUCTION_MODE_FAST);
        }

        this.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, Camera2Session.CAMERA2_AE_MODE);
        if (CommonUtils.containsInt(this.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO)) {
            this.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO);
        }

        this.requestBuilder.set(CaptureRequest.CONTROL_AWB_MODE, this.awbMode);
        if (CommonUtils.containsInt(this.characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_ANTIBANDING_MODES), CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO)) {
            this.requestBuilder.set(CaptureRequest.CONTROL_AE_ANTIBANDING_MODE, CaptureRequest.CONTROL_AE_ANTIBANDING_MODE_AUTO);
        }

        // If the template turned OIS on and the lens can turn it off, it starts off, so OIS is
        // only on when the stabilization choice below turns it on.
        if (this.requestBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE) != null && this.requestBuilder.get(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE).intValue() == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON && CommonUtils.containsInt(this.characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION), CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF)) {
            this.requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_OFF);
        }

        // Likewise system video stabilization starts off, and only the system EIS step below can
        // turn it back on.
        if (this.requestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE) != null && this.requestBuilder.get(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE).intValue() == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON && CommonUtils.containsInt(this.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES), CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF)) {
            this.requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_OFF);
        }

        // Uses the fps range from the options; if no listed range fits, the template's range stays
        // in the request.
        this.applyFpsRange(sessionOptions.minFps, sessionOptions.maxFps);
        this.stabilizationType = StabilizationType.kStabilizationTypeNone;
        // Vendor stabilization features for this camera and preview size, where code 2 is handled
        // as vendor EIS and 1 as vendor OIS.
        ArrayList<Integer> stabilizations = this.stabilizationSupport.getSupportedFeatures(this.cameraId, this.previewSize);
        if (stabilizations != null) {
            ArrayList<Integer> vendorStabilizations = new ArrayList<>();
            // For example, in Auto mode with supported features [1, 2], EIS wins because 2 is
            // checked first: lens OIS is also turned on if the lens has it, and enableFeatures
            // receives [2].
            if (sessionOptions.videoStabilizationEnabled) {
                switch (sessionOptions.stabilizationMode) {
                    case kStabilizationModeAuto:
                        if (stabilizations.contains(2)) {
                            this.enableOis();
                            vendorStabilizations.add(2);
                            this.stabilizationType = StabilizationType.kStabilizationTypeVendorEIS;
                        } else if (stabilizations.contains(1)) {
                            this.enableOis();
                            vendorStabilizations.add(1);
                            this.stabilizationType = StabilizationType.kStabilizationTypeVendorOIS;
                        }
                        break;
                    case kStabilizationModeEIS:
                        if (stabilizations.contains(2)) {
                            this.enableOis();
                            vendorStabilizations.add(2);
                            this.stabilizationType = StabilizationType.kStabilizationTypeVendorEIS;
                        }
                        break;
                    case kStabilizationModeOIS:
                        if (stabilizations.contains(1)) {
                            this.enableOis();
                            vendorStabilizations.add(1);
                            this.stabilizationType = StabilizationType.kStabilizationTypeVendorOIS;
                        }
                        break;
                    default:
                        break;
                }
            }

            if (!vendorStabilizations.isEmpty()) {
                this.stabilizationSupport.enableFeatures(vendorStabilizations, true);
            }
        }

        // System EIS is the fallback when no vendor feature applied, in Auto or EIS mode only;
        // isVideoStabilizationSupported also requires the record stream.
        if (sessionOptions.videoStabilizationEnabled && this.stabilizationType == StabilizationType.kStabilizationTypeNone && (sessionOptions.stabilizationMode == StabilizationMode.kStabilizationModeAuto || sessionOptions.stabilizationMode == StabilizationMode.kStabilizationModeEIS)) {
            boolean systemVideoStabilizationEnabled = false;
            if (this.isVideoStabilizationSupported()) {
                this.requestBuilder.set(CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE, CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON);
                systemVideoStabilizationEnabled = true;
            } else {
                com.kwai.camerasdk.log.Log.w("Camera2Session", "SystemVideoStabilization is not supported for camera " + this.cameraId);
            }

            if (systemVideoStabilizationEnabled) {
                this.stabilizationType = StabilizationType.kStabilizationTypeSystemEIS;
            }
        }

        // The last fallback is lens OIS in Auto or OIS mode; enableOis is evaluated last in the
        // condition, so the request only changes when every earlier test passes.
        if (sessionOptions.videoStabilizationEnabled && this.stabilizationType == StabilizationType.kStabilizationTypeNone && (sessionOptions.stabilizationMode == StabilizationMode.kStabilizationModeAuto || sessionOptions.stabilizationMode == StabilizationMode.kStabilizationModeOIS) && this.enableOis()) {
            this.stabilizationType = StabilizationType.kStabilizationTypeSystemOIS;
        }

        com.kwai.camerasdk.log.Log.d("Camera2Session", "videoStabilizationEnabledIfSupport = " + sessionOptions.videoStabilizationEnabled + " mode = " + sessionOptions.stabilizationMode + " type = " + this.stabilizationType);

        // Edge mode options 1..4 map to OFF, FAST, HIGH_QUALITY and ZERO_SHUTTER_LAG; others leave the request unchanged
        int edgeMode = CaptureRequest.EDGE_MODE_OFF;
        boolean applyEdgeMode = true;
        switch (sessionOptions.edgeMode.ordinal()) {
            case 1:
                edgeMode = CaptureRequest.EDGE_MODE_OFF;
                break;
            case 2:
                edgeMode = CaptureRequest.EDGE_MODE_FAST;
                break;
            case 3:
                edgeMode = CaptureRequest.EDGE_MODE_HIGH_QUALITY;
                break;
            case 4:
                edgeMode = CaptureRequest.EDGE_MODE_ZERO_SHUTTER_LAG;
                break;
            default:
                applyEdgeMode = false;
        }
        // Written only when the device lists the mode and the template set a different one; for
        // example ordinal 2 picks FAST, and a template already on FAST is left as it is.
        if (applyEdgeMode && CommonUtils.containsInt(this.characteristics.get(CameraCharacteristics.EDGE_AVAILABLE_EDGE_MODES), edgeMode) && this.requestBuilder.get(CaptureRequest.EDGE_MODE) != null && this.requestBuilder.get(CaptureRequest.EDGE_MODE).intValue() != edgeMode) {
            com.kwai.camerasdk.log.Log.i("Camera2Session", "set edge mode : " + edgeMode);
            this.requestBuilder.set(CaptureRequest.EDGE_MODE, edgeMode);
        }

        try {
            this.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                // Runs on the handler thread. If stop ran while configuration was pending,
                // cameraDevice is null and the session is not adopted and no callback fires.
                @Override
                public void onConfigured(@NonNull CameraCaptureSession session) {
                    Camera2Session.this.checkCameraThread();
                    com.kwai.camerasdk.log.Log.d("Camera2Session", "capture session is configured.");
                    if (Camera2Session.this.cameraDevice == null) {
                        com.kwai.camerasdk.log.Log.e("Camera2Session", "onConfigured: cameraDevice == null");
                    } else {
                        Camera2Session.this.captureSession = session;
                        // On failure startPreview has already reported it to sessionCallback; stop
                        // then releases the readers and the device.
                        if (Camera2Session.this.startPreview()) {
                            com.kwai.camerasdk.log.Log.d("Camera2Session", "Capture device started successfully.");
                            Camera2Session.this.sessionCallback.onSessionCreated(Camera2Session.this);
                        } else {
                            Camera2Session.this.stop();
                        }
                    }
                }

                // The failed session is closed and the error reported; the device itself stays
                // open until stop runs.
                @Override
                public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                    session.close();
                    Camera2Session.this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_2_CONFIGURE_CAPTURE_SESSION_FAILED, new CreateCaptureRequestException("onConfigureFailed"));
                }
            }, this.handler);
        } catch (CreateCaptureRequestException e) {
            this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_2_CREATE_CAPTURE_SESSION_FAILED, e);
        }

    }

    /**
     * Starts or replaces the repeating preview request. Returns false after reporting the failure,
     * and is reused by isSizeSupported to push a new fps range.
     */
    public boolean startPreview() {
        try {
            this.setCaptureRequest(true);
            return true;
        } catch (SetCaptureRequestException e) {
            e.printStackTrace();
            com.kwai.camerasdk.log.Log.e("Camera2Session", e.getMessage());
            this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, ErrorCode.CAMERA_2_SET_CAPTURE_REQUEST_FAILED, e);
            return false;
        }
    }

    /**
     * Copies the calculator's results across: selectedSize becomes previewSize, the calculator's
     * previewSize becomes previewCropSize, its pictureSize goes to the picture control's
     * previewSize, and displaySize goes to the picture control's pictureSize. This method can only
     * clear the picture control's enabled flag, never set it.
     */
    public final void applyPreviewCalculator(PreviewSizeCalculator previewSizeCalculator) {
        this.previewSize = previewSizeCalculator.selectedSize;
        this.previewCropSize = previewSizeCalculator.previewSize;
        this.previewScaleRatio = previewSizeCalculator.previewScale;
        Camera2PictureControl pictureControl = this.pictureCapture;
        CameraSize pictureSize = previewSizeCalculator.pictureSize;
        CameraSize pictureCropSize = previewSizeCalculator.displaySize;
        float scale = previewSizeCalculator.downscale;
        boolean useYuvOutput = this.sessionOptions.useYuvOutputForCamera2TakePicture;
        pictureControl.previewSize = pictureSize;
        pictureControl.pictureSize = pictureCropSize;
        pictureControl.scale = scale;
        if (pictureSize == null || pictureSize.width == 0 || pictureSize.height == 0) {
            pictureControl.enabled = false;
        }

        // The format must match the one getPictureSizes used, so that the chosen size is valid for
        // it.
        pictureControl.imageFormat = useYuvOutput ? ImageFormat.YUV_420_888 : ImageFormat.JPEG;
        com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution resolutionRequest previewSize = " + this.cameraConfig.previewSize.width + "x" + this.cameraConfig.previewSize.height + " MaxPreviewSize = " + this.cameraConfig.maxDimension + " CanCrop = " + this.cameraConfig.allowUpscale);
        if (this.cameraConfig.thumbnailSize != null) {
            com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution requestChangePreviewSize = " + this.cameraConfig.thumbnailSize.width + "x" + this.cameraConfig.thumbnailSize.height);
        }

        com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution previewSize = " + this.previewSize.width + "x" + this.previewSize.height);
        com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution previewCropSize = " + this.previewCropSize.width + "x" + this.previewCropSize.height);
        com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution previewScaleRatio = " + this.previewScaleRatio);
        com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution pictureSize = " + this.pictureCapture.pictureSize.width + "x" + this.pictureCapture.pictureSize.height);
        com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution pictureCropSize = " + this.pictureCapture.pictureSize.width + "x" + this.pictureCapture.pictureSize.height);
        com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution pictureScaleRatio = " + this.pictureCapture.scale);
        com.kwai.camerasdk.log.Log.i("Camera2Session", "initResolution useYuvOutputForCamera2TakePicture = " + this.sessionOptions.useYuvOutputForCamera2TakePicture);
    }

    /**
     * Decides whether the image listener trusts sensor timestamps as elapsedRealtime values.
     */
    public final void readTimestampSource(CameraCharacteristics characteristics) {
        int timestampSource = characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE);
        this.timestampIsRealtime = timestampSource == CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME;
    }

    /**
     * Takes the first camera whose lens faces the requested way, otherwise the first listed
     * camera. For example ids ["0", "1"] with "1" facing front give "1" for frontCamera true. An
     * empty list throws IllegalArgumentException.
     */
    public final void selectCameraId(boolean frontCamera) throws IllegalArgumentException {
        String[] cameraIds;
        try {
            cameraIds = this.cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            com.kwai.camerasdk.log.Log.d("Camera2Session", "camera access exception: " + e);
            // An access failure is treated as an empty list, which leads to the exception below.
            cameraIds = new String[0];
        }

        for (String id : cameraIds) {
            boolean matches;
            if (frontCamera) {
                CameraCharacteristics characteristics = this.getCharacteristics(id);
                // A camera whose characteristics cannot be read yields null and simply does not
                // match.
                matches = characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_FRONT;

                if (matches) {
                    this.cameraId = id;
                    break;
                }
            }

            if (!frontCamera) {
                CameraCharacteristics characteristics = this.getCharacteristics(id);
                matches = characteristics != null && characteristics.get(CameraCharacteristics.LENS_FACING) == CameraCharacteristics.LENS_FACING_BACK;

                if (matches) {
                    this.cameraId = id;
                    break;
                }
            }
        }

        if (this.cameraId == null) {
            if (cameraIds.length <= 0) {
                throw new IllegalArgumentException("Cannot find camera.");
            }

            this.cameraId = cameraIds[0];
        }

    }

    /**
     * Largest upper bound across fpsRanges; for [15,30], [7,60] and [30,30] it returns 60, and 0
     * before any session has filled the list.
     */
    @Override
    public int getMaxPreviewFps() {
        ArrayList<Range<Integer>> ranges = this.fpsRanges;
        int maxFps = 0;
        if (ranges == null) {
            return 0;
        }
        for (Range<Integer> range : ranges) {
            if (range.getUpper() > maxFps) {
                maxFps = range.getUpper();
            }
        }
        return maxFps;
    }

    /**
     * The flash controller created in the constructor; its flashMode decides the path
     * takePictureInternal takes.
     */
    @Override
    @NonNull
    public FlashControl getFlashControl() {
        return this.flashController;
    }

    /**
     * YUV_420_888 output sizes, the same format the preview reader uses; an empty array if
     * characteristics were never loaded.
     */
    @Override
    public CameraSize[] getRecordingSizes() {
        if (this.characteristics != null) {
            StreamConfigurationMap map = this.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            return CameraSize.fromSizes(map.getOutputSizes(ImageFormat.YUV_420_888));
        } else {
            com.kwai.camerasdk.log.Log.e("Camera2Session", "getRecordingSizes in wrong state");
            return new CameraSize[0];
        }
    }

    /**
     * False once applyPreviewCalculator found no usable picture size.
     */
    @Override
    public boolean isTakePictureSupported() {
        return this.pictureCapture.enabled;
    }

    /**
     * Uses YUV_420_888 or JPEG to match the picture reader format; an empty array when there are
     * no characteristics or no stream map.
     */
    @Override
    public CameraSize[] getPictureSizes() {
        if (this.characteristics != null) {
            StreamConfigurationMap map = this.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return new CameraSize[0];
            } else {
                int format = this.sessionOptions.useYuvOutputForCamera2TakePicture ? ImageFormat.YUV_420_888 : ImageFormat.JPEG;
                return CameraSize.fromSizes(map.getOutputSizes(format));
            }
        } else {
            com.kwai.camerasdk.log.Log.e("Camera2Session", "getPictureSizes in wrong state");
            return new CameraSize[0];
        }
    }

    @Override
    public StabilizationType getVideoStabilizationType() {
        return stabilizationType;
    }

    @Override
    public CameraSize getPictureCropSize() {
        return this.pictureCapture.pictureSize;
    }

    /**
     * Prefers the latest capture result and falls back to the cached value, which stays 0 until a
     * result reports a positive focal length.
     */
    @Override
    public float getFocalLength() {
        if (this.captureResult != null) {
            Float focalLength = this.captureResult.get(CaptureResult.LENS_FOCAL_LENGTH);
            float target = focalLength == null ? 0.0F : focalLength;
            if (target > 0.0f) {
                this.focalLength = target;
            }

            return this.focalLength;
        } else {
            com.kwai.camerasdk.log.Log.e("Camera2Session", "getFocalLength: captureResult is null");
            return this.focalLength;
        }
    }

    /**
     * Reads the value straight from characteristics, so they must be loaded; refreshResolution
     * relies on this.
     */
    @Override
    public int getSensorOrientation() {
        return this.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    @Override
    public AutoExposureControl getAutoExposureControl() {
        return this.focusController;
    }

    @Override
    public CameraSize getPreviewSize() {
        return this.previewSize;
    }

    @Override
    public boolean isPictureHdrSupported() {
        // 18 is the HDR scene mode
        return this.characteristics != null && CommonUtils.containsInt(this.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES), CaptureRequest.CONTROL_SCENE_MODE_HDR);
    }

    /**
     * Computed once as 2·atan(sensorWidth / (2·focal)) in degrees. For example a 5.6 mm wide
     * sensor with a 4.0 mm lens gives atan(0.7) ≈ 0.611 rad, doubled to about 70°. It stays 0 and
     * is retried on the next call while focal length or sensor size is unknown.
     */
    @Override
    public float getHorizontalViewAngle() {
        if (this.horizontalViewAngle <= 0.0f) {
            if (this.characteristics != null) {
                SizeF physicalSize = this.characteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE);
                float focalLength = this.getFocalLength();
                if (physicalSize != null && focalLength > 0.0f) {
                    float viewAngleRadians = (float) (Math.atan((double) (physicalSize.getWidth() / (focalLength * 2.0F))) * 2.0);
                    this.horizontalViewAngle = (float) Math.toDegrees((double) viewAngleRadians);
                }
            } else {
                com.kwai.camerasdk.log.Log.e("Camera2Session", "getHorizontalViewAngle: characteristics is null ");
                this.horizontalViewAngle = 0.0f;
            }
        }

        // Any value above 100 degrees is replaced by 65 and that replacement is what gets cached.
        if (this.horizontalViewAngle > 100.0f) {
            com.kwai.camerasdk.log.Log.e("Camera2Session", "getHorizontalViewAngle error value : " + this.horizontalViewAngle);
            this.horizontalViewAngle = 65.0f;
        }

        return this.horizontalViewAngle;
    }

    @Override
    public boolean isAutoFocusSupported() {
        return this.sessionOptions.frontCamera;
    }

    /**
     * Throws IllegalStateException unless called on the handler's Looper thread, which is where
     * camera state is mutated.
     */
    public final void checkCameraThread() {
        if (Thread.currentThread() != this.handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    /**
     * Must run on the camera thread. Release order is capture session, then preview reader, device
     * and picture reader; each field is nulled so a second call does nothing and onConfigured can
     * detect the stop.
     */
    @Override
    public void stop() {
        this.checkCameraThread();
        Log.d("Camera2Session", "Camera2Session stopping...");
        if (this.captureSession != null) {
            try {
                this.captureSession.close();
            } catch (Throwable ignored) {
            }

            this.captureSession = null;
        }

        if (this.imageReader != null) {
            this.imageReader.close();
            this.imageReader = null;
        }

        if (this.cameraDevice != null) {
            this.cameraDevice.close();
            this.cameraDevice = null;
        }

        Camera2PictureControl pictureControl = this.pictureCapture;
        if (pictureControl.imageReader != null) {
            pictureControl.imageReader.close();
            pictureControl.imageReader = null;
        }
        Log.d("Camera2Session", "Camera2Session stop done");
    }

    /**
     * Sets lens OIS on only when the lens lists it and reports whether it did; requestBuilder must
     * already exist.
     */
    public final boolean enableOis() {
        if (this.hasOisMode()) {
            this.requestBuilder.set(CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE, CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Back camera: (sensor + 360 − display) mod 360; front: (sensor + display) mod 360. For
     * example a back sensor at 90 with display 90 gives 0, and a front sensor at 270 with display
     * 0 gives 270. Without characteristics the sensor is taken as 270 for front and 90 for back.
     */
    public int getImageRotation() {
        int rotationDegrees = CommonUtils.getDisplayRotation(context);
        int selectedOrientation;
        if (!this.sessionOptions.frontCamera) {
            selectedOrientation = 360 - rotationDegrees;
        } else {
            selectedOrientation = rotationDegrees;
        }

        int frameRotation = (this.characteristics == null ? this.sessionOptions.frontCamera ? 270 : 90 : this.characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)) + selectedOrientation;
        return frameRotation % 360;
    }

    /**
     * Returns a YUV reader holding at most 2 images at previewSize, recreating it after a size
     * change so the session surface and frame conversion agree on dimensions.
     */
    public ImageReader getPreviewReader() {
        if (this.imageReader == null) {
            this.imageReader = ImageReader.newInstance(this.previewSize.width, this.previewSize.height, ImageFormat.YUV_420_888, 2);
            this.imageReader.setOnImageAvailableListener(this.imageAvailableListener, this.handler);
        } else if (this.imageReader.getWidth() != this.previewSize.width || this.imageReader.getHeight() != this.previewSize.height) {
            this.imageReader.close();
            this.imageReader = ImageReader.newInstance(this.previewSize.width, this.previewSize.height, ImageFormat.YUV_420_888, 2);
            this.imageReader.setOnImageAvailableListener(this.imageAvailableListener, this.handler);
        }
        return this.imageReader;
    }

    /**
     * Runs on the handler thread for each preview image and turns it into a VideoFrame; bad
     * timestamps and non-increasing presentation times drop the image.
     */
    public final ImageReader.OnImageAvailableListener imageAvailableListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {
            // Taken first so the fallback timestamp is as close as possible to delivery.
            long captureCompleteNs = System.nanoTime();

            if (Camera2Session.this.frameListener == null) {
                return;
            }

            // acquireNextImage can return null when nothing is pending, and then there is nothing
            // to deliver.
            Image image = imageReader.acquireNextImage();
            if (image == null) {
                return;
            } else {
                // Only the first frame after opening asks downstream to reset its pipeline.
                boolean isResetPipeLine = Camera2Session.this.openTime != 0;
                if (Camera2Session.this.openTime != 0) {
                    if (Camera2Session.this.timestampIsRealtime) {
                        long elapsedRealtimeNs = SystemClock.elapsedRealtimeNanos();
                        long diffTimeMs = Math.abs(TimeUnit.NANOSECONDS.toMillis(SystemClock.elapsedRealtimeNanos() - image.getTimestamp()));
                        // A sensor clock more than a second off elapsedRealtime is not trusted for timestamps
                        if (diffTimeMs > 1000L) {
                            Camera2Session.this.timestampIsRealtime = false;
                            // Reports the signed difference in ms. For example a sensor timestamp
                            // 3 s behind elapsedRealtime reports 3000, and later frames use the
                            // nanoTime fallback.
                            frameListener.onFunctionFailed(ErrorCode.CAMERA_2_SENSOR_TIME_STAMP_ERROR, (int) TimeUnit.NANOSECONDS.toMillis(elapsedRealtimeNs - image.getTimestamp()));
                            Log.e("Camera2Session", "CAMERA_2_SENSOR_TIME_STAMP_ERROR : time stamp diff = " + TimeUnit.NANOSECONDS.toMillis(elapsedRealtimeNs - image.getTimestamp()));
                        } else {
                            // Computed only on the first frame while timestamps are trusted, and
                            // reused for every later frame.
                            Camera2Session.this.timestampOffset = System.nanoTime() - SystemClock.elapsedRealtimeNanos();
                        }
                    }

                    long openTime = Camera2Session.this.openTime;
                    long now = SystemClock.uptimeMillis();
                    Camera2Session.this.sessionCallback.onReceivedFirstFrame(openTime, now);
                    Camera2Session.this.openTime = 0L;
                }

                // With trusted timestamps, pts = sensor timestamp + offset, on the nanoTime clock;
                // otherwise it is the delivery time taken at entry.
                final long ptsNs;
                if (Camera2Session.this.timestampIsRealtime) {
                    ptsNs = image.getTimestamp() + Camera2Session.this.timestampOffset;
                } else {
                    ptsNs = captureCompleteNs;
                }

                // For example lastPtsNs 1,000,000 and a new pts of 999,000 drop the frame and
                // report the 1,000 ns gap, cast to int.
                if (Camera2Session.this.lastPtsNs >= ptsNs) {
                    Log.e("Camera2Session", "error lastPtsNs(" + Camera2Session.this.lastPtsNs + ") >= ptsNs(" + ptsNs + ")");
                    Camera2Session.this.frameListener.onFunctionFailed(ErrorCode.CAMERA_2_PTS_ERROR, (int) (Camera2Session.this.lastPtsNs - ptsNs));
                    image.close();
                    return;
                }

                Camera2Session.this.lastPtsNs = ptsNs;
                // The monitor gets the pts in ms, on the same clock as the frames.
                FrameMonitor monitor = Camera2Session.this.frameMonitorRef.get();
                if (monitor != null) {
                    monitor.receiveFrame(ThreadName.kCameraFrameProcessThread, TimeUnit.NANOSECONDS.toMillis(ptsNs));
                }

                CameraSize size = Camera2Session.this.previewSize;
                // The converter's width can differ from previewSize.width; that difference is
                // passed to applyFrameAttributes below, while the height always comes from
                // previewSize.
                FrameBuffer frameBuffer = Camera2Session.this.imageConverter.readFrame(image, size);
                YuvFrameReader converter = Camera2Session.this.imageConverter;
                int pixelLayout = converter.pixelLayout;
                int frameWidth = converter.width;
                // VideoFrame timestamps are in ms, converted from the ns pts.
                VideoFrame videoFrame = VideoFrame.fromCpuFrame(frameBuffer, frameWidth, Camera2Session.this.previewSize.height, pixelLayout, TimeUnit.NANOSECONDS.toMillis(ptsNs));
                FrameTransform.Builder transformBuilder = FrameTransform.newBuilder();
                transformBuilder.setRotation(Camera2Session.this.getImageRotation());
                transformBuilder.setMirror(Camera2Session.this.sessionOptions.frontCamera);
                videoFrame = videoFrame.withTransform(transformBuilder.build());
                videoFrame.attributes.setCaptureMetadata(Camera2Session.this.metadataBuilder.build());
                videoFrame.attributes.setHorizontalViewAngle(Camera2Session.this.getHorizontalViewAngle());
                // After the deadline, frameLimit 0 marks exactly one frame and disarms. Otherwise
                // frames get indexes 0 to frameLimit−1 with the count set; for example a limit of
                // 3 marks three frames, and the fourth disarms without being marked.
                if (Camera2Session.this.timeout != null && CommonUtils.nanoTimeMillis() - Camera2Session.this.timeout.deadline >= 0L) {
                    if (Camera2Session.this.frameLimit == 0) {
                        videoFrame.attributes.setMarkedFrame(true);
                        Camera2Session.this.timeout = null;
                    } else if (Camera2Session.this.frameCount < Camera2Session.this.frameLimit) {
                        FrameMarkInfo.Builder markInfo = FrameMarkInfo.getDefaultInstance().toBuilder();
                        markInfo.setIndex(Camera2Session.this.frameCount++);
                        markInfo.setCount(Camera2Session.this.frameLimit);
                        videoFrame.attributes.setFrameMarkInfo(markInfo.build());
                        videoFrame.attributes.setMarkedFrame(true);
                    } else {
                        Camera2Session.this.timeout = null;
                    }
                }

                CommonUtils.applyFrameAttributes(videoFrame, Camera2Session.this.previewScaleRatio, Camera2Session.this.previewCropSize, frameWidth - Camera2Session.this.previewSize.width);
                videoFrame.attributes.setColorRange(ColorRange.kBt601FullRange);
                videoFrame.attributes.setIsFrontCamera(Camera2Session.this.sessionOptions.frontCamera);
                videoFrame.attributes.setResetPipeline(isResetPipeLine);
                videoFrame.attributes.setFrameSource(FrameSource.kFrameSourcePreview);
                Camera2Session.this.frameListener.onVideoFrame(Camera2Session.this, videoFrame);
            }
        }
    };

    /**
     * Decides whether the display rotation and sensor orientation differ by 90 degrees, then feeds
     * the supported preview and picture sizes to PreviewSizeCalculator. It changes sizes only in
     * memory; callers restart the session when a new size must reach the camera.
     */
    public final void refreshResolution() {
        int rotationDegree = CommonUtils.getDisplayRotation(this.context);
        boolean isTransposed = CommonUtils.isRotated90(rotationDegree, this.getSensorOrientation());
        CameraSize[] previewSizes = this.getPreviewSizes();
        CameraSize[] pictureSizes = this.getPictureSizes();
        this.applyPreviewCalculator(new PreviewSizeCalculator(this.cameraConfig, isTransposed, previewSizes, pictureSizes));
    }

    /**
     * True only if the lens lists OIS ON among its available modes; false without characteristics.
     */
    public final boolean hasOisMode() {
        if (this.characteristics != null && this.characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION) != null) {
            int[] allOpticalStabilization = this.characteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_OPTICAL_STABILIZATION);
            for (int os : allOpticalStabilization) {
                if (os == CaptureRequest.LENS_OPTICAL_STABILIZATION_MODE_ON) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * System video stabilization is considered only for the record stream, and then only when the
     * camera lists mode ON.
     */
    public final boolean isVideoStabilizationSupported() {
        if (this.sessionOptions.streamType != CameraMode2.kCameraRecordStream) {
            return false;
        }
        if (this.characteristics != null && this.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES) != null) {
            int[] videoStabilizationModes = this.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_VIDEO_STABILIZATION_MODES);
            for (int os : videoStabilizationModes) {
                if (os == CaptureRequest.CONTROL_VIDEO_STABILIZATION_MODE_ON) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Vendor feature code 2 is the one createPreviewSession maps to vendor EIS.
     */
    public final boolean hasVendorEis() {
        ArrayList<Integer> stabilizations = this.stabilizationSupport.getSupportedFeatures(this.cameraId, this.previewSize);
        return stabilizations != null && stabilizations.contains(2);
    }

    /**
     * Always YUV_420_888 sizes, matching the preview reader format; an empty array when there are
     * no characteristics or no stream map.
     */
    @Override
    public CameraSize[] getPreviewSizes() {
        if (this.characteristics != null) {
            StreamConfigurationMap map = this.characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            if (map == null) {
                return new CameraSize[0];
            } else {
                int format = ImageFormat.YUV_420_888;
                return CameraSize.fromSizes(map.getOutputSizes(format));
            }
        } else {
            com.kwai.camerasdk.log.Log.e("Camera2Session", "getPreviewSizes in wrong state");
            return new CameraSize[0];
        }
    }

    /**
     * Created once in the constructor and shared with the picture control.
     */
    @NonNull
    public final Camera2ZoomControl getZoomControl() {
        return this.zoomControl;
    }

    /**
     * If any listed range covers the request, the exact range (minFps, maxFps) is set. For example
     * with [15,30] listed, a request of 20 to 30 sets [20,30]. A minFps of 0 or less, or no
     * covering range, falls back to setMaxFpsRange; min above max only logs and returns false.
     */
    public final boolean applyFpsRange(int minFps, int maxFps) {
        if (minFps > maxFps) {
            com.kwai.camerasdk.log.Log.e("Camera2Session", "setRangeFpsSupportCustomRange error : minFps = " + minFps + " maxFps = " + maxFps);
            return false;
        } else if (minFps <= 0) {
            return this.setMaxFpsRange(maxFps);
        } else {
            Range<Integer> finalRange = null;
            for (Range<Integer> range : this.fpsRanges) {
                if (range.getUpper() >= maxFps && minFps >= range.getLower()) {
                    finalRange = new Range<>(minFps, maxFps);
                    break;
                }
            }

            if (finalRange != null) {
                com.kwai.camerasdk.log.Log.d("Camera2Session", "setPreviewFpsRange : " + finalRange.getLower() + " ~ " + finalRange.getUpper());
                this.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, finalRange);
                return true;
            } else {
                return this.setMaxFpsRange(maxFps);
            }
        }
    }

    /**
     * Sends the current request, repeating or once, with a callback that keeps captureResult and
     * metadataBuilder current. Without a capture session or device it only logs and returns
     * without throwing; send failures are rethrown as SetCaptureRequestException.
     */
    public void setCaptureRequest(boolean isRepeating) throws SetCaptureRequestException {
        this.metadataBuilder.clear();
        CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
            // Exposure is converted from ns to seconds, and ISO gain is sensitivity divided by the
            // device's minimum ISO.
            @Override
            public void onCaptureCompleted(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull TotalCaptureResult result) {
                Camera2Session.this.captureResult = result;
                if (frameListener != null) {
                    metadataBuilder.clear();
                    metadataBuilder.setTimestamp(CommonUtils.nanoTimeMillis());
                    if (result.get(CaptureResult.SENSOR_EXPOSURE_TIME) != null) {
                        // For example 33,333,333 ns becomes about 0.0333 s.
                        metadataBuilder.setExposureTime(result.get(CaptureResult.SENSOR_EXPOSURE_TIME).longValue() / 1000.0F / 1000.0F / 1000.0F);
                    }

                    if (result.get(CaptureResult.SENSOR_SENSITIVITY) != null) {
                        int isoMin = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE).getLower();
                        int isoMax = characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE).getUpper();
                        metadataBuilder.setMaxIso(isoMax);
                        float minIso = isoMin;
                        metadataBuilder.setMinIso(minIso);
                        // For example a minimum ISO of 100 and a sensitivity of 400 give a gain of
                        // 4.0.
                        metadataBuilder.setIsoGain(result.get(CaptureResult.SENSOR_SENSITIVITY).intValue() / minIso);
                        if (characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY) != null) {
                            // Max analog gain uses the same ratio to the minimum ISO.
                            metadataBuilder.setMaxAnalogGain(characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY).intValue() / minIso);
                        }
                    }
                }
            }

            // Partial results also update captureResult, so getFocalLength can read whichever
            // arrived last.
            @Override
            public void onCaptureProgressed(@NonNull CameraCaptureSession session, @NonNull CaptureRequest request, @NonNull CaptureResult partialResult) {
                Camera2Session.this.captureResult = partialResult;
            }
        };
        if (this.captureSession == null) {
            com.kwai.camerasdk.log.Log.e("Camera2Session", "setCaptureRequest captureSession == null");
        } else if (this.cameraDevice == null) {
            com.kwai.camerasdk.log.Log.e("Camera2Session", "setCaptureRequest cameraDevice == null");
        } else {
            try {
                if (isRepeating) {
                    this.captureSession.setRepeatingRequest(this.requestBuilder.build(), captureCallback, this.handler);
                } else {
                    this.captureSession.capture(this.requestBuilder.build(), captureCallback, this.handler);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
                throw new SetCaptureRequestException(e.getMessage());
            } catch (SecurityException e) {
                e.printStackTrace();
                throw new SetCaptureRequestException(e.getMessage());
            } catch (IllegalStateException e) {
                e.printStackTrace();
                throw new SetCaptureRequestException(e.getMessage());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                throw new SetCaptureRequestException(e.getMessage());
            }
        }
    }

    /**
     * Clamps the request to the session's configured range, applies it, then resends the repeating
     * request; for example options 15 to 30 and a request of 10 to 60 apply 15 to 30.
     */
    @Override
    public boolean isSizeSupported(int minFps, int maxFps) {
        int clampedMaxFps = Math.min(maxFps, this.sessionOptions.maxFps);
        this.applyFpsRange(Math.max(minFps, this.sessionOptions.minFps), clampedMaxFps);
        return this.startPreview();
    }

    /**
     * ZSL is not implemented for Camera2; the call only logs.
     */
    @Override
    public void setZeroShutterLagEnabled(boolean enabled) {
        com.kwai.camerasdk.log.Log.i("Camera2Session", "Camera2 do not support ZSL currently.");
    }

    @Override
    public CameraSize getPreviewCropSize() {
        return this.previewCropSize;
    }

    /**
     * Wraps the device's session errors in CreateCaptureRequestException so createPreviewSession
     * reports them through one path.
     */
    public void createCaptureSession(@NonNull List<Surface> outputs, @NonNull CameraCaptureSession.StateCallback callback, Handler handler) throws CreateCaptureRequestException {
        try {
            this.cameraDevice.createCaptureSession(outputs, callback, handler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestException(e.getMessage());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestException(e.getMessage());
        } catch (IllegalStateException e) {
            e.printStackTrace();
            throw new CreateCaptureRequestException(e.getMessage());
        }
    }

    /**
     * Returns null instead of throwing, and selectCameraId treats null as not matching.
     */
    public final CameraCharacteristics getCharacteristics(String cameraId) {
        try {
            return this.cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Logging only; it reads seven static characteristics and changes no state.
     */
    public final void logCharacteristics(CameraCharacteristics characteristics) {
        String characteristicsLog = "INFO_SUPPORTED_HARDWARE_LEVEL : " + characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        com.kwai.camerasdk.log.Log.d("Camera2Session", characteristicsLog);
        characteristicsLog = "SENSOR_INFO_EXPOSURE_TIME_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE);
        com.kwai.camerasdk.log.Log.d("Camera2Session", characteristicsLog);
        characteristicsLog = "SENSOR_INFO_SENSITIVITY_RANGE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE);
        com.kwai.camerasdk.log.Log.d("Camera2Session", characteristicsLog);
        characteristicsLog = "SENSOR_MAX_ANALOG_SENSITIVITY : " + characteristics.get(CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY);
        com.kwai.camerasdk.log.Log.d("Camera2Session", characteristicsLog);
        characteristicsLog = "CONTROL_AE_COMPENSATION_STEP : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
        com.kwai.camerasdk.log.Log.d("Camera2Session", characteristicsLog);
        characteristicsLog = "CONTROL_AE_COMPENSATION_RANGE : " + characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
        com.kwai.camerasdk.log.Log.d("Camera2Session", characteristicsLog);
        characteristicsLog = "SENSOR_INFO_TIMESTAMP_SOURCE : " + characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE);
        com.kwai.camerasdk.log.Log.d("Camera2Session", characteristicsLog);
    }

    /**
     * Acts only on a real change. The flag is stored first, but the session is rebuilt only when
     * the current mode has some backing feature, such as system or vendor EIS for EIS mode;
     * otherwise the flag changes with no restart.
     */
    @Override
    public void setVideoStabilizationEnabled(boolean enabled) {
        if (enabled != this.sessionOptions.videoStabilizationEnabled) {
            this.sessionOptions.videoStabilizationEnabled = enabled;
            switch (sessionOptions.stabilizationMode) {
                case kStabilizationModeAuto:
                    if (!this.isVideoStabilizationSupported() && !this.hasVendorEis() && !this.hasVendorOis()) {
                        return;
                    }
                    break;
                case kStabilizationModeEIS:
                    if (!this.isVideoStabilizationSupported() && !this.hasVendorEis()) {
                        return;
                    }
                    break;
                case kStabilizationModeOIS:
                    if (!this.hasOisMode() && !this.hasVendorOis()) {
                        return;
                    }
                    break;
                default:
                    return;
            }
            this.restartSession();
        }

    }

    /**
     * Stores the range into the options first, so the clamping in isSizeSupported then leaves it
     * unchanged.
     */
    @Override
    public boolean isPreviewSupported(int minFps, int maxFps) {
        sessionOptions.minFps = minFps;
        sessionOptions.maxFps = maxFps;
        return isSizeSupported(minFps, maxFps);
    }

    /**
     * Among listed ranges containing maxFps, takes the one with the lowest lower bound and sets
     * (that lower, maxFps). For example [15,30] and [24,30] with maxFps 30 give [15,30]; no match
     * returns false and leaves the request unchanged.
     */
    public final boolean setMaxFpsRange(int maxFps) {
        Range<Integer> finalRange = null;
        for (Range<Integer> range : this.fpsRanges) {
            if (range.getUpper() >= maxFps && maxFps >= range.getLower()
                    && (finalRange == null || range.getLower() < finalRange.getLower())) {
                finalRange = range;
            }
        }

        if (finalRange != null) {
            Range<Integer> targetRange = new Range<>(finalRange.getLower(), maxFps);
            com.kwai.camerasdk.log.Log.d("Camera2Session", "setPreviewFpsRange : " + targetRange.getLower() + " ~ " + targetRange.getUpper());
            this.requestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, targetRange);
            return true;
        }

        return false;
    }

    /**
     * Without flash ON or AUTO, the picture is taken at once. Otherwise an AF trigger is sent if
     * AF AUTO is available, then an AE precapture trigger with the flash AE mode, both reported to
     * an AeAfLockCallback. Triggers are set back to IDLE afterwards so later request builds do not
     * resend them. With flash ON, capturePending is left true instead of restoring the AE mode;
     * errors are only logged.
     */
    @Override
    public void takePictureInternal(CameraDevice2.PictureCallback callback, boolean burst) {
        Camera2PictureControl pictureControl = this.pictureCapture;
        if (pictureControl.enabled) {
            pictureControl.startTime = SystemClock.uptimeMillis();
            pictureControl.capturePending = false;
            FlashControl.FlashMode flashMode = pictureControl.camera.flashController.flashMode;
            if (flashMode != FlashControl.FlashMode.FLASH_MODE_ON && flashMode != FlashControl.FlashMode.FLASH_MODE_AUTO) {
                pictureControl.takePicture(false);
            } else {
                boolean afSupported = CommonUtils.containsInt(pictureControl.camera.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), CaptureRequest.CONTROL_AF_MODE_AUTO);
                Camera2PictureControl.AeAfLockCallback precaptureCallback = pictureControl.new AeAfLockCallback(afSupported);
                try {
                    if (afSupported) {
                        pictureControl.camera.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
                        Camera2Session session = pictureControl.camera;
                        session.captureSession.capture(session.requestBuilder.build(), precaptureCallback, pictureControl.camera.handler);
                        pictureControl.camera.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
                    }
                    Camera2Session session = pictureControl.camera;
                    session.flashController.applyFlashAeMode(session.requestBuilder);
                    pictureControl.camera.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                    Camera2Session precaptureSession = pictureControl.camera;
                    precaptureSession.captureSession.capture(precaptureSession.requestBuilder.build(), precaptureCallback, pictureControl.camera.handler);
                    Camera2Session currentSession = pictureControl.camera;
                    if (currentSession.flashController.flashMode != FlashControl.FlashMode.FLASH_MODE_ON) {
                        currentSession.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);
                        Camera2Session restoreSession = pictureControl.camera;
                        restoreSession.flashController.applyAeModeOn(restoreSession.requestBuilder);
                    } else {
                        pictureControl.capturePending = true;
                    }
                } catch (CameraAccessException e) {
                    Log.e("Camera2PictureControl", "take picture error.");
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Arms frame marking: frames delivered after delayMs from now, on the
     * CommonUtils.nanoTimeMillis clock, are marked, and frameLimit decides how many.
     */
    @Override
    public void onFrameTimestamp(long delayMs, int frameLimit) {
        this.timeout = new Timeout();
        this.timeout.deadline = CommonUtils.nanoTimeMillis() + delayMs;
        this.frameLimit = frameLimit;
        this.frameCount = 0;
    }

    /**
     * Only recomputes sizes in memory; no session restart happens here.
     */
    @Override
    public void setPreviewSize(CameraSize size) {
        this.cameraConfig.thumbnailSize = size;
        this.refreshResolution();
    }

    /**
     * Recomputes sizes for the new request and restarts only when the selected preview size
     * actually changed, so an unchanged result keeps the running session.
     */
    @Override
    public void setRecordingFps(int width, int height, int maxPreviewSize) {
        this.cameraConfig.previewSize = new CameraSize(width, height);
        this.cameraConfig.maxDimension = maxPreviewSize;
        boolean isTransposed = CommonUtils.isRotated90(CommonUtils.getDisplayRotation(this.context), this.getSensorOrientation());
        PreviewSizeCalculator calculator = new PreviewSizeCalculator(this.cameraConfig, isTransposed, this.getPreviewSizes(), this.getPictureSizes());
        CameraSize currentPreviewSize = this.previewSize;
        CameraSize newPreviewSize;
        boolean previewSizeChanged = currentPreviewSize != null && (newPreviewSize = calculator.selectedSize) != null && !currentPreviewSize.equals(newPreviewSize);
        this.applyPreviewCalculator(calculator);
        if (previewSizeChanged) {
            this.restartSession();
        }
    }

    /**
     * Returns early when both the size and the output format are unchanged. Otherwise it
     * recomputes sizes and restarts when the format changed or the calculator's picture size
     * differs from the current one, so the picture reader is rebuilt with matching dimensions.
     */
    @Override
    public void setPictureCaptureConfig(int width, int height, boolean useYuvOutput) {
        boolean configChanged = this.sessionOptions.useYuvOutputForCamera2TakePicture != useYuvOutput;
        CameraSize pictureSize = new CameraSize(width, height);
        if (pictureSize.equals(this.cameraConfig.pictureSize) && !configChanged) {
            Log.e("Camera2Session", "the same picture config");
            return;
        }
        this.sessionOptions.useYuvOutputForCamera2TakePicture = useYuvOutput;
        this.cameraConfig.pictureSize = pictureSize;
        boolean isTransposed = CommonUtils.isRotated90(CommonUtils.getDisplayRotation(this.context), this.getSensorOrientation());
        PreviewSizeCalculator calculator = new PreviewSizeCalculator(this.cameraConfig, isTransposed, this.getPreviewSizes(), this.getPictureSizes());
        CameraSize currentPictureSize = this.pictureCapture.pictureSize;
        if (currentPictureSize != null) {
            CameraSize newPictureSize = calculator.pictureSize;
            if (newPictureSize != null && !currentPictureSize.equals(newPictureSize)) {
                configChanged = true;
            }
        }
        this.applyPreviewCalculator(calculator);
        if (configChanged) {
            this.restartSession();
        }
    }

    /**
     * Held weakly; passing null stops frame monitoring.
     */
    @Override
    public void setFrameMonitor(FrameMonitor monitor) {
        this.frameMonitorRef = new WeakReference<>(monitor);
    }

    /**
     * Subclasses pick the template and any extra keys; the preview surface is added as a target
     * afterwards, and failure must be thrown as CreateCaptureRequestException.
     */
    public abstract CaptureRequest.Builder createRequestBuilder(CameraDevice device, List<Surface> surfaces) throws CreateCaptureRequestException;

    /**
     * Preview HDR is always reported as unsupported, and setHdrEnabled below does nothing.
     */
    @Override
    public boolean isPreviewHdrSupported() {
        return false;
    }

    @Override
    public void setHdrEnabled(boolean enabled) {
    }

    /**
     * Device callbacks posted to the handler; disconnect and error both release everything through
     * stop before reporting to sessionCallback.
     */
    public class DeviceStateCallback extends CameraDevice.StateCallback {

        /**
         * Logging only; stop has already cleared the fields by the time the device reports closed.
         */
        @Override
        public void onClosed(@NonNull CameraDevice device) {
            com.kwai.camerasdk.log.Log.d("Camera2Session", "Camera device is closed");
        }

        /**
         * Reported as DISCONNECTED, which separates it from the ERROR reason used in onError.
         */
        @Override
        public void onDisconnected(@NonNull CameraDevice device) {
            Camera2Session.this.checkCameraThread();
            com.kwai.camerasdk.log.Log.e("Camera2Session", "Camera onDisconnected");
            Camera2Session.this.stop();
            Camera2Session.this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.DISCONNECTED, app.camera.proto.ErrorCode.CAMERA_DISCONNECTED, new Exception("Camera2 OnDisconnected"));
        }

        /**
         * The Camera2 error code is carried only as the exception message.
         */
        @Override
        public void onError(@NonNull CameraDevice device, int error) {
            Camera2Session.this.checkCameraThread();
            com.kwai.camerasdk.log.Log.e("Camera2Session", "Camera onError errorCode = " + error);
            Camera2Session.this.stop();
            Camera2Session.this.sessionCallback.onSessionCreateFailed(CameraApi.DisconnectReason.ERROR, app.camera.proto.ErrorCode.CAMREA_2_ONERROR, new Exception("" + error));
        }

        /**
         * The device is stored before the session is built, because createPreviewSession and
         * onConfigured both read cameraDevice.
         */
        @Override
        public void onOpened(@NonNull CameraDevice device) {
            Camera2Session.this.checkCameraThread();
            com.kwai.camerasdk.log.Log.d("Camera2Session", "Camera Opened");
            Camera2Session.this.cameraDevice = device;
            Camera2Session.this.createPreviewSession();
        }
    }

    /**
     * Deadline in ms on the CommonUtils.nanoTimeMillis clock; the private constructor means only
     * the enclosing session creates one, in onFrameTimestamp.
     */
    public class Timeout {
        public long deadline = 0L;

        private Timeout() {
        }
    }
}
