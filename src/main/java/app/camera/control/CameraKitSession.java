/*
 * Drives one CameraKit camera mode as a CameraApi session. The constructor stops any previous
 * session, picks a camera id, reads that mode's characteristics, picks preview and picture sizes,
 * and then asks CameraKit to create the mode on this session's handler. Later size requests go
 * through PreviewSizeCalculator and applyResolution, and they reopen the camera only when the
 * chosen size actually changes. Flash, exposure, picture and zoom work sits in controller objects
 * built with a reference back to this session, and they read its public fields directly. Opening
 * and stopping must run on the Looper thread that constructed the session.
 */
package app.camera.control;

import androidx.annotation.NonNull;
import app.camera.core.CameraApi;
import app.camera.core.CameraApi.DisconnectReason;
import app.camera.core.CameraApi.ModeListener;
import app.camera.core.CameraApi.FocusListener;
import app.camera.core.CameraDevice2;
import app.camera.core.CameraParams;
import app.camera.core.YuvFrameReader;
import app.camera.preview.AutoExposureControl;
import app.camera.preview.FlashControl;
import app.camera.preview.PreviewSizeCalculator;
import app.camera.preview.ViewportConfig;
import app.camera.preview.ZoomControl;
import app.camera.proto.CaptureMetadata;
import app.camera.proto.ColorRange;
import app.camera.proto.ErrorCode;
import app.camera.proto.FrameSource;
import app.camera.proto.FrameTransform;
import app.camera.proto.StabilizationType;
import app.camera.proto.ThreadName;
import app.camera.support.CameraSize;
import app.reflect.util.ArrayUtils;
import app.util6.CommonUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Size;

import com.huawei.camera.camerakit.ActionDataCallback;
import com.huawei.camera.camerakit.ActionStateCallback;
import com.huawei.camera.camerakit.CameraDeviceCallback;
import com.huawei.camera.camerakit.CameraKit;
import com.huawei.camera.camerakit.Mode;
import com.huawei.camera.camerakit.ModeCharacteristics;
import com.huawei.camera.camerakit.ModeStateCallback;
import com.huawei.camera.camerakit.RequestKey;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Most state is held in public fields that the helper controllers read and write directly, such as
 * ZoomController reading characteristics and mode, so changing a field's meaning affects them too.
 */
@TargetApi(28)
public abstract class CameraKitSession implements CameraApi {
    /**
     * Set by chooseCamera; when CameraKit gives no instance it stays null and construction is
     * reported as failed.
     */
    public CameraKit kit;
    /**
     * Chosen by chooseCamera and then used for both getModeCharacteristics and createMode.
     */
    public String cameraId;
    /**
     * Released and cleared by stopInternal; ZoomController and setHdrEnabled call it directly.
     */
    public Mode mode;
    public ImageReader imageReader;
    /**
     * Filled by applyResolution from the calculator's selectedSize and compared in setRecordingFps
     * to decide whether the camera must be reopened.
     */
    public CameraSize previewSize;
    public CameraSize previewCropSize;
    public MediaRecorder recorder;
    /**
     * Pending deadline armed by onFrameTimestamp; null when none is pending.
     */
    public Timeout timeout;
    /**
     * Uptime in milliseconds stamped by openMode; 0 means no open is being timed.
     */
    public long openStartTime = 0L;
    /**
     * Becomes true only when updateTimestampSource finds a realtime timestamp source.
     */
    public boolean timestampIsRealtime = false;
    public YuvFrameReader frameConverter = new YuvFrameReader();
    public boolean forceKeyFrame = false;
    public float previewScaleRatio = 1.0f;
    public CaptureMetadata.Builder attributesBuilder = CaptureMetadata.DEFAULT_INSTANCE.toBuilder();
    public StabilizationType stabilizationType = StabilizationType.kStabilizationTypeNone;
    /**
     * Held weakly so the session does not keep the monitor alive; starts out empty.
     */
    public WeakReference<FrameMonitor> frameMonitor = new WeakReference<>(null);
    /**
     * Within this class only IDLE and INITIALIZING are ever assigned; reopenCamera checks this
     * value.
     */
    public SessionState state = SessionState.IDLE;
    /**
     * Used to filter cameras in chooseCamera, as the key for getModeCharacteristics and as the
     * type passed to createMode.
     */
    public int modeType = 5;
    /**
     * Registered on the handler in chooseCamera and unregistered in stopInternal.
     */
    public final CameraDeviceCallback deviceCallback = new CameraDeviceCallback() {};
    public final ModeStateCallback modeStateCallback;
    public final Context context;
    public final FocusListener sessionCallback;
    public final ModeListener frameListener;
    public ViewportConfig resolutionConfig;
    public final CameraParams sessionConfig;
    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the
     * constructing thread; assertHandlerThread checks against that thread.
     */
    public final Handler handler;
    public final FlashController captureController;
    public final AfAeController stateControl;
    public final PictureController sizeState;
    public final ZoomController zoomController;
    /**
     * Null until the constructor loads it; several getters return empty arrays or false while it
     * is null.
     */
    public ModeCharacteristics characteristics;

    /**
     * The steps run in a fixed order: fields and controllers first, because each controller keeps
     * this reference, then the previous session is stopped, then camera choice, characteristics,
     * timestamp source, resolution and finally openMode. Any exception from the later steps is
     * passed to onSessionCreateFailed and not rethrown, so callers learn of the failure only
     * through that callback.
     */
    public CameraKitSession(CameraKitSession previousSession, Context context, FocusListener callback, ModeListener frameListener, ViewportConfig config, CameraParams sessionConfig) {
        new ActionStateCallback() {};
        new ActionDataCallback() {};
        modeStateCallback = new ModeStateCallback() {};
        new ImageReader.OnImageAvailableListener() {
            @Override
            public void onImageAvailable(ImageReader reader) {
                long timeNano = System.nanoTime();
                long realtimeNano;
                if (timestampIsRealtime) {
                    realtimeNano = SystemClock.elapsedRealtimeNanos();
                } else {
                    realtimeNano = 0L;
                }
                if (CameraKitSession.this.frameListener != null) {
                    Image androidImage = reader.acquireNextImage();
                    if (androidImage == null) {
                        return;
                    }

                    if (openStartTime != 0L) {
                        if (timestampIsRealtime && Math.abs(TimeUnit.NANOSECONDS.toMillis(realtimeNano - androidImage.getTimestamp())) > 1000L) {
                            timestampIsRealtime = false;
                            CameraKitSession.this.frameListener.onFunctionFailed(ErrorCode.CAMERA_KIT_ERROR,
                                    (int) TimeUnit.NANOSECONDS.toMillis(realtimeNano - androidImage.getTimestamp()));
                            Log.e("CameraKitSession", "CAMERA_KIT_ERROR : time stamp diff = " + TimeUnit.NANOSECONDS.toMillis(realtimeNano - androidImage.getTimestamp()));
                        }
                        sessionCallback.onReceivedFirstFrame(openStartTime, SystemClock.uptimeMillis());
                        openStartTime = 0L;
                    }
                    // Move the frame time back by the age of the sensor timestamp
                    if (timestampIsRealtime) {
                        timeNano -= realtimeNano - androidImage.getTimestamp();
                    }
                    FrameMonitor monitor = frameMonitor.get();
                    if (monitor != null) {
                        monitor.receiveFrame(ThreadName.kCameraFrameProcessThread, TimeUnit.NANOSECONDS.toMillis(timeNano));
                    }
                    FrameBuffer buffer = frameConverter.readFrame(androidImage, previewSize);
                    VideoFrame videoFrame = VideoFrame.fromCpuFrame(buffer, frameConverter.width, previewSize.height,
	                    frameConverter.pixelLayout, TimeUnit.NANOSECONDS.toMillis(timeNano));
                    FrameTransform.Builder transform = FrameTransform.newBuilder();
                    transform.setRotation(computeFrameRotation());
                    transform.setMirror(CameraKitSession.this.sessionConfig.frontCamera);
                    videoFrame = videoFrame.withTransform(transform.build());
                    videoFrame.attributes.setCaptureMetadata(attributesBuilder.build());
                    videoFrame.attributes.setHorizontalViewAngle(getHorizontalViewAngle());
                    videoFrame.attributes.setForceKeyFrame(forceKeyFrame);
                    videoFrame.attributes.setFrameSource(FrameSource.kFrameSourcePreview);
                    forceKeyFrame = false;
                    if (timeout != null && CommonUtils.nanoTimeMillis() - timeout.deadline >= 0L) {
                        videoFrame.attributes.setForceKeyFrame(true);
                        timeout = null;
                    }
                    CommonUtils.applyFrameAttributes(videoFrame, previewScaleRatio, previewCropSize, frameConverter.width - previewSize.width);
                    videoFrame.attributes.setColorRange(ColorRange.kBt601FullRange);
                    videoFrame.attributes.setIsFrontCamera(CameraKitSession.this.sessionConfig.frontCamera);
                    CameraKitSession.this.frameListener.onVideoFrame(CameraKitSession.this, videoFrame);
                }
            }
        };
        this.context = context;
        sessionCallback = callback;
        this.frameListener = frameListener;
        resolutionConfig = config;
        this.sessionConfig = sessionConfig;
        handler = new Handler();
        captureController = new FlashController(this);
        stateControl = new AfAeController(this);
        sizeState = new PictureController(this, true);
        zoomController = new ZoomController(this);
        Log.d("CameraKitSession", "Create CameraKitSession");
        // Stopping the old session first releases its mode and reader before this one opens. Its
        // stopInternal asserts the old session's handler thread, so both sessions must be built on
        // the same Looper thread.
        if (previousSession != null) {
            previousSession.stopInternal();
        }
        try {
            Log.d("CameraKitSession", "start to open camera");
            chooseCamera(this.sessionConfig.frontCamera);
            // Characteristics must be loaded before updateTimestampSource and updateResolution,
            // because both read them.
            characteristics = kit.getModeCharacteristics(cameraId, modeType);
            updateTimestampSource();
            updateResolution();
            Log.d("CameraKitSession", "Create sessionging....");
            // The handler was created on this same thread, so the assertHandlerThread check inside
            // openMode passes here.
            openMode();
        } catch (Exception e) {
            Log.d("CameraKitSession", "Create camera failed: " + e);
            sessionCallback.onSessionCreateFailed(DisconnectReason.ERROR, ErrorCode.CAMERA_KIT_ERROR, e);
        }
    }

    /**
     * Copies one calculator result into the session and the picture controller, then logs it.
     * Picture capture is switched off when no picture size was found or its width is 0, and
     * nothing here turns it back on.
     */
    public final void applyResolution(final PreviewSizeCalculator resolutionSelector) {
        Log.d("CameraKitSession", "initResolution ResolutionSelector");
        // Setup preview size and crop params
        previewSize = resolutionSelector.selectedSize;
        previewCropSize = resolutionSelector.previewSize;
        previewScaleRatio = resolutionSelector.previewScale;

        sizeState.pictureSize = resolutionSelector.pictureSize;
        sizeState.pictureCropSize = resolutionSelector.displaySize;
        sizeState.pictureScaleRatio = resolutionSelector.downscale;
        if (sizeState.pictureSize == null || sizeState.pictureSize.width == 0) {
            sizeState.enabled = false;
        }

        Log.i("CameraKitSession", "initResolution resolutionRequest previewSize = " + resolutionConfig.previewSize.width + "x" + resolutionConfig.previewSize.height
                                  + " MaxPreviewSize = " + resolutionConfig.maxDimension + " CanCrop = " + resolutionConfig.allowUpscale);
        if (resolutionConfig.changePreviewSize != null) {
            Log.i("CameraKitSession", "initResolution requestChangePreviewSize = " + resolutionConfig.changePreviewSize.width
                                      + "x" + resolutionConfig.changePreviewSize.height);
        }
        Log.i("CameraKitSession", "initResolution previewSize = " + previewSize.width + "x" + previewSize.height);
        Log.i("CameraKitSession", "initResolution previewCropSize = " + previewCropSize.width + "x" + previewCropSize.height);
        Log.i("CameraKitSession", "initResolution previewScaleRatio = " + previewScaleRatio);
        if (sizeState.pictureSize != null) {
            Log.i("CameraKitSession", "initResolution pictureSize = " + sizeState.pictureSize.width + "x" + sizeState.pictureSize.height);
        }
        Log.i("CameraKitSession", "initResolution pictureCropSize = " + sizeState.pictureCropSize.width + "x" + sizeState.pictureCropSize.height);
        Log.i("CameraKitSession", "initResolution pictureScaleRatio = " + sizeState.pictureScaleRatio);
    }

    @Override
    public CameraSize[] getPreviewSizes() {
        ModeCharacteristics characteristics = this.characteristics;
        if (characteristics != null) {
            List<Size> supportedSizes = characteristics.getSupportedPreviewSizes(SurfaceTexture.class);
            CameraSize[] result = new CameraSize[supportedSizes.size()];
            for (int i = 0; i < supportedSizes.size(); i++) {
                result[i] = new CameraSize(supportedSizes.get(i).getWidth(), supportedSizes.get(i).getHeight());
            }
            return result;
        }
        Log.e("CameraKitSession", "getPreviewSizes in wrong state");
        return new CameraSize[0];
    }

    @Override
    @NonNull
    public ZoomControl getZoomControl() {
        return zoomController;
    }

    /**
     * Gets the CameraKit instance and registers the device callback on this session's handler. It
     * then takes the first id whose supported modes include modeType and whose facing type matches
     * the request: 0 when frontCamera is set, 1 when it is not. It throws IllegalArgumentException
     * when there is no instance or no camera ids.
     */
    public final void chooseCamera(boolean frontCamera) throws IllegalArgumentException {
	    Log.d("CameraKitSession", "choose camera");
	    kit = CameraKit.getInstance(context);
	    if (kit == null) {
		    throw new IllegalArgumentException("This device does't not support camerakit");
	    }
	    kit.registerCameraDeviceCallback(deviceCallback, handler);
	    String[] cameraIds = kit.getCameraIdList();
	    if (cameraIds == null || cameraIds.length == 0) {
		    throw new IllegalArgumentException("This device does't have avaiable camera!");
	    }
	    Log.d("CameraKitSession", "Current mode: " + modeType);
	    for (String id : cameraIds) {
		    int[] supportedModes = kit.getSupportedModes(id);
		    Log.d("CameraKitSession", "cameraId: " + kit.getCameraInfo(id).getFacingType() + ", supportedModes: " );
		    if (ArrayUtils.contains(supportedModes, modeType)
		            && (kit.getCameraInfo(id).getFacingType() == 0 && frontCamera || kit.getCameraInfo(id).getFacingType() == 1 && !frontCamera)) {
			    cameraId = id;
			    break;
		    }
	    }
	    // Example: with ids "0" and "1" and neither supporting modeType, the loop leaves cameraId
	    // null, so "0" is used.
	    if (cameraId == null) {
		    cameraId = cameraIds[0];
	    }
    }

    @Override
    @NonNull
    public AutoExposureControl getAutoExposureControl() {
        return stateControl;
    }

    @Override
    public CameraSize[] getRecordingSizes() {
        ModeCharacteristics characteristics = this.characteristics;
        if (characteristics != null) {
            Map<Integer, List<Size>> videoSizes = characteristics.getSupportedVideoSizes(MediaRecorder.class);
            if (videoSizes != null && videoSizes.containsKey(30)) {
                List<Size> sizes = videoSizes.get(30);
                if (sizes != null && sizes.size() > 0) {
                    CameraSize[] result = new CameraSize[sizes.size()];
                    for (int i = 0; i < sizes.size(); i++) {
                        result[i] = new CameraSize(sizes.get(i).getWidth(), sizes.get(i).getHeight());
                    }
                    return result;
                }
            }
        }
        return new CameraSize[0];
    }

    @Override
    public CameraSize[] getPictureSizes() {
        List<Size> captureSizes = characteristics.getSupportedCaptureSizes(256);
        CameraSize[] result = new CameraSize[captureSizes.size()];
        for (int i = 0; i < captureSizes.size(); i++) {
            Size size = captureSizes.get(i);
            result[i] = new CameraSize(size.getWidth(), size.getHeight());
        }
        return result;
    }

    @Override
    public StabilizationType getVideoStabilizationType() {
        return stabilizationType;
    }

    @Override
    public CameraSize getPictureCropSize() {
        return sizeState.pictureCropSize;
    }

    @Override
    public int getSensorOrientation() {
        return characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
    }

    @Override
    @NonNull
    public FlashControl getFlashControl() {
        return captureController;
    }

    @Override
    public CameraSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public boolean isPictureHdrSupported() {
        ModeCharacteristics characteristics = this.characteristics;
        if (characteristics != null && characteristics.getSupportedParameters() != null) {
            return this.characteristics.getSupportedParameters().contains(RequestKey.HW_SENSOR_HDR);
        }
        return false;
    }

    @Override
    public boolean isAutoFocusSupported() {
        return sessionConfig.frontCamera;
    }

    /**
     * Throws IllegalStateException unless called on the handler's Looper thread; openMode and
     * stopInternal both call it first.
     */
    public final void assertHandlerThread() {
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong Thread");
        }
    }

    @Override
    public void stop() {
        stopInternal();
    }

    /**
     * Adds the display rotation to the sensor orientation, negating the display rotation for the
     * back camera. Example: back camera, display 90, sensor 90 gives (270 + 90) % 360 = 0; front
     * camera, display 90, sensor 270 gives (90 + 270) % 360 = 0. Without characteristics the
     * sensor value falls back to 270 for front and 90 for back.
     */
    public int computeFrameRotation() {
        int displayOrientation = CommonUtils.getDisplayRotation(context);
        if (!sessionConfig.frontCamera) {
            displayOrientation = 360 - displayOrientation;
        }
        int sensorOrientation = characteristics != null ? characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) :
                          (sessionConfig.frontCamera ? 270 : 90);
        return (displayOrientation + sensorOrientation) % 360;
    }

    /**
     * Recomputes sizes from the current resolutionConfig using the current display and sensor
     * orientation, then applies them without reopening the camera.
     */
    public final void updateResolution() {
        Log.d("CameraKitSession", "initResolution");
        boolean rotate90 = CommonUtils.isRotated90(CommonUtils.getDisplayRotation(context), getSensorOrientation());
        CameraSize[] surfaceSizes = getPreviewSizes();
        CameraSize[] pictureSizes = getPictureSizes();

        PreviewSizeCalculator calculator = new PreviewSizeCalculator(resolutionConfig, rotate90,
	        surfaceSizes, pictureSizes);
        applyResolution(calculator);
    }

    /**
     * Sets the state to INITIALIZING and stamps openStartTime in uptime milliseconds. It reports
     * that time through onPrepareOpen before CameraKit is asked to create the mode, and the mode
     * state callback is delivered on this session's handler.
     */
    public final void openMode() {
        assertHandlerThread();
        Log.d("CameraKitSession", "Opening camera");
        state = SessionState.INITIALIZING;
        Log.d("CameraKitSession", "set mode status: " + state);
        openStartTime = SystemClock.uptimeMillis();
	    sessionCallback.onPrepareOpen(openStartTime);
        kit.createMode(cameraId, modeType, modeStateCallback, handler);

	    Log.d("CameraKitSession", "Create mode cameraid: " + cameraId + " modetype:" + modeType + " statecallback: " + modeStateCallback + " threadhandler: " + handler);
    }

    /**
     * Stops and reopens the mode. It does nothing while state is INITIALIZING, so a reopen
     * requested during an open is dropped, not queued.
     */
    public final void reopenCamera() {
	    Log.d("CameraKitSession", "ReopenCamera");
	    if (state != SessionState.INITIALIZING) {
		    Log.d("CameraKitSession", "StopInternal");
		    stopInternal();
		    Log.d("CameraKitSession", "OpenCamra");
		    openMode();
	    }
    }

    /**
     * Only stops the preview; the mode stays allocated until stopInternal releases it.
     */
    public final void stopCaptureSession() {
	    Log.d("CameraKitSession", "stopCaptureSession");
	    Mode mode = this.mode;
	    if (mode != null) {
		    mode.stopPreview();
	    }
    }

    /**
     * Tears down in this order: stop the preview, unregister the device callback, close the
     * reader, release the mode, release the recorder, then release the picture controller. Each
     * resource field is nulled after release, so a second call skips it; stop and reopenCamera
     * both come through here.
     */
    public final void stopInternal() {
	    assertHandlerThread();
	    Log.d("CameraKitSession", "CameraKitSession stopping...");
	    stopCaptureSession();
	    kit.unregisterCameraDeviceCallback(deviceCallback);
	    if (imageReader != null) {
		    imageReader.close();
		    imageReader = null;
	    }
	    if (mode != null) {
		    Log.d("CameraKitSession", "mode.release(): " + mode);
		    mode.release();
		    mode = null;
	    }

	    if (recorder != null) {
		    recorder.release();
		    recorder = null;
	    }
	    sizeState.release();
	    Log.d("CameraKitSession", "CameraKitSession stop done");
    }

    /**
     * Leaves timestampIsRealtime unchanged (false by default) when the mode does not list the
     * timestamp source key.
     */
    public final void updateTimestampSource() {
        if (characteristics.getSupportedParameters().contains(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE)) {
            int timestampSource = characteristics.get(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE).intValue();
            timestampIsRealtime = (timestampSource == CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_REALTIME);
        }
    }

    @Override
    public void setHdrEnabled(boolean enabled) {
        Log.d("CameraKitSession", "set enable hdr: " + enabled);
        if (sessionConfig.frontCamera) {
            mode.setParameter(RequestKey.HW_SENSOR_HDR, enabled);
        }
    }

    @Override
    public CameraSize getPreviewCropSize() {
        return previewCropSize;
    }

    @Override
    public void setVideoStabilizationEnabled(boolean enabled) {
        CameraParams sessionConfig = this.sessionConfig;
        if (enabled == sessionConfig.stabilizationEnabled) {
            return;
        }
        sessionConfig.stabilizationEnabled = enabled;
        int ordinal = sessionConfig.stabilizationMode.ordinal();
        if (ordinal != 3 && ordinal != 4) {
            return;
        }
        Log.d("CameraKitSession", "Restart capture session due to stabilization changed: " + enabled);
        reopenCamera();
    }

    @Override
    public void takePictureInternal(final CameraDevice2.PictureCallback callback, final boolean shutterSound) {
        PictureController sizeState = this.sizeState;
        if (sizeState.enabled && !sizeState.takePicture(callback)) {
            onFrameTimestamp(0L, 0);
        }
    }

    @Override
    public void onFrameTimestamp(long delayMs, int no) {
        timeout = new Timeout();
        timeout.deadline = CommonUtils.nanoTimeMillis() + delayMs;
    }

    @Override
    public void setPreviewSize(CameraSize req) {
        Log.d("CameraKitSession", "update preview resolution: " + req);
        resolutionConfig.changePreviewSize = req;
        updateResolution();
    }

    @Override
    public void setRecordingFps(int w, int h, int maxSize) {
        resolutionConfig.previewSize = new CameraSize(w, h);
        resolutionConfig.maxDimension = maxSize;
        boolean rotated = CommonUtils.isRotated90(CommonUtils.getDisplayRotation(context), getSensorOrientation());
        PreviewSizeCalculator calculator = new PreviewSizeCalculator(resolutionConfig, rotated, getPreviewSizes(),
                getPictureSizes());
        // Must be computed before applyResolution overwrites previewSize, or the comparison would
        // always see equal sizes.
        boolean resetPreview = previewSize != null && calculator.selectedSize != null && !previewSize.equals(calculator.selectedSize);
        applyResolution(calculator);
        if (resetPreview) {
            Log.d("CameraKitSession", "Restart capture sessoion due to resetRequestPreviewSize width: " + w + ", height: " + h + ", maxSize: " + maxSize);
            reopenCamera();
        }
    }

    @Override
    public void setPictureCaptureConfig(int w, int h, boolean flipped) {
        CameraSize picture = new CameraSize(w, h);
        if (picture.equals(resolutionConfig.pictureSize)) {
            Log.e("CameraKitSession", "the same picture config");
            return;
        }
        resolutionConfig.pictureSize = picture;
        boolean rotated = CommonUtils.isRotated90(CommonUtils.getDisplayRotation(context), getSensorOrientation());
        PreviewSizeCalculator resolutionSelector = new PreviewSizeCalculator(resolutionConfig, rotated, getPreviewSizes(),
                getPictureSizes());
        // Taken before applyResolution replaces sizeState.pictureSize, for the same reason as in
        // setRecordingFps.
        boolean resize = sizeState.pictureSize != null && resolutionSelector.pictureSize != null && !sizeState.pictureSize.equals(resolutionSelector.pictureSize);
        applyResolution(resolutionSelector);

        if (resize) {
            Log.d("CameraKitSession", "Restart capture sessoion due to updateRequestPictureConfig width: " + w + ", height: " + h);
            reopenCamera();
        }
    }

    @Override
    public boolean isPreviewSupported(int fps, int zoom) {
        CameraParams sessionConfig = this.sessionConfig;
        sessionConfig.fps = fps;
        sessionConfig.zoom = zoom;
        return true;
    }

    @Override
    public boolean isPreviewHdrSupported() {
        return isPictureHdrSupported();
    }

    @Override
    public void setFrameMonitor(FrameMonitor monitor) {
        // Wraps the monitor weakly; passing null clears it.
        this.frameMonitor = new WeakReference<FrameMonitor>(monitor);
    }

    @Override
    public boolean isSizeSupported(int width, int height) {
        return true;
    }

    @Override
    public void setZeroShutterLagEnabled(boolean locked) {}

    @Override
    public int getMaxPreviewFps() {
        return 30;
    }

    @Override
    public boolean isTakePictureSupported() {
        return false;
    }

    @Override
    public float getFocalLength() {
        return 4.6f;
    }

    @Override
    public float getHorizontalViewAngle() {
        return 65.0f;
    }

    /**
     * Lifecycle values for state; the session code itself only sets IDLE and INITIALIZING.
     */
    public enum SessionState {
        IDLE,
        INITIALIZING,
        INITIALIZED,
        RELEASING,
        RELEASED,
        ERROROCCURED
    }

    /**
     * Single deadline holder created by onFrameTimestamp; deadline is in milliseconds on the
     * CommonUtils.nanoTimeMillis clock.
     */
    public class Timeout {
        public long deadline = 0L;
    }
}
