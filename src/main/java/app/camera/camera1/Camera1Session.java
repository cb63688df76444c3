/*
 * Runs one Android Camera API v1 session: it picks and opens a device, sizes preview and picture
 * output, chooses preview frame-rate ranges, and turns buffered preview callbacks and JPEG
 * captures into VideoFrames for the mode listener. The constructor either opens a fresh camera or
 * takes over the previous session's device, buffers, pool and texture, and then calls
 * startPreview. Results go to the focus listener. computeResolution and initResolution must fill
 * the size fields before startPreview, which reads previewSize and pictureSize. Three NV21 buffers
 * of frameSize bytes cycle between the camera and the preview callback. stop, restartPreview and
 * the preview callback must run on the thread whose looper the session's Handler was built on.
 */
package app.camera.camera1;

import app.camera.capture.CameraSdkException;
import app.camera.core.CameraApi;
import app.camera.core.CameraDevice2;
import app.camera.core.FrameBufferFactory;
import app.camera.core.CameraParams;
import camera.flash.CameraFlashMode;
import app.camera.preview.AutoExposureControl;
import app.camera.preview.FlashControl;
import app.camera.preview.PreviewSizeCalculator;
import app.camera.preview.ViewportConfig;
import app.camera.preview.ZoomControl;
import app.camera.proto.ColorRange;
import app.camera.proto.ErrorCode;
import app.camera.proto.FrameAttributes;
import app.camera.proto.FrameMetadata;
import app.camera.proto.FrameSource;
import app.camera.proto.FrameTransform;
import app.camera.proto.StabilizationMode;
import app.camera.proto.StabilizationType;
import app.camera.proto.ThreadName;
import app.camera.support.CameraSize;
import app.camera.support.ObjectPool;
import app.util6.CommonUtils;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.utils.JpegDecoder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera API v1
 *
 */

public abstract class Camera1Session implements CameraApi {
    private static final String TAG = "Camera1Session";
    public final Context context;
    /**
     * Gets session lifecycle events: create, create failure, resume, first frame and prepare-open.
     */
    public final FocusListener focusListener;
    /**
     * Gets every VideoFrame the session produces, from both preview and picture capture.
     */
    public final ModeListener modeListener;
    public final CameraParams params;
    /**
     * Built with the no-argument constructor, so it is bound to the constructing thread's looper;
     * checkIsOnCameraThread compares against that thread.
     */
    public final Handler handler;
    public final Camera1ZoomController zoomController;
    public final Camera1FlashController flashController;
    public final Camera1AfAeController afAeController;

    /**
     * Stays -1 until the constructor picks a device or copies the id from the previous session.
     */
    public int cameraId = -1;
    public Camera camera = null;
    public Camera.CameraInfo cameraInfo = null;
    /**
     * Refreshed on every startPreview from the live parameters, as are the two area counts below.
     */
    public List<Integer> supportedPictureFormats = null;
    public int maxMeteringAreas = 0;
    public int maxFocusAreas = 0;

    public ViewportConfig viewportConfig;
    /**
     * Dimensions the queued callback buffers were sized for; restartPreview compares it with
     * previewSize to decide whether to reallocate.
     */
    public CameraSize bufferSize;
    public CameraSize previewSize;
    public CameraSize previewCropSize;
    public float previewScaleRatio = 1.f;
    public CameraSize pictureSize;
    public CameraSize pictureCropSize;
    public float pictureScaleRatio = 1.f;

    /**
     * Byte length of one NV21 preview buffer, computed as width * height * 12 / 8, for example
     * 1280x720 gives 1,382,400; preview callbacks longer than this are dropped.
     */
    public int frameSize = 0;
    public Camera.ShutterCallback shutterCallback = null;
    public Camera.PictureCallback jpegCallback = null;
    public CameraDevice2.PictureCallback pictureCallback;
    /**
     * Holds fps ranges in thousandths of a frame per second, as the platform reports them;
     * loadFpsRanges fills it.
     */
    public List<int[]> fpsRanges = new ArrayList<int[]>();
    /**
     * Set by openCamera and cleared by the first preview frame, so only the first frame after a
     * fresh open is flagged and reported; a session that reuses a camera keeps it at 0.
     */
    public long firstFrameRequestTime = 0;
    public ObjectPool<FrameBuffer> frameBufferPool;
    public float horizontalViewAngle = 0;
    /**
     * Only non-null while stabilization is requested; each startPreview replaces it, so the
     * smoothing window starts over after every preview restart.
     */
    public CaptureTimings captureTimings;
    /**
     * Static, so every session shares it; startPreview sets it to JPEG when supported and
     * otherwise leaves the earlier value.
     */
    public static int pictureFormat;
    public boolean zslEnabled = false;
    /**
     * Set by setZeroShutterLagEnabled so that the next startPreview first turns the ZSL flash-mode
     * setting off before deciding again whether to enable it.
     */
    public boolean zslResetPending = false;
    public SurfaceTexture surfaceTexture;
    public StabilizationType stabilization = StabilizationType.kStabilizationTypeNone;
    public long takePictureStartTime = 0;
    public long takePictureDuration = 0;
    /**
     * Held weakly, so the session does not keep the monitor alive; a collected monitor just stops
     * receiving frame reports.
     */
    public WeakReference<FrameMonitor> frameMonitorRef = new WeakReference<>(null);
    /**
     * Set by onFrameTimestamp; the first preview frame at or past the deadline is marked captured,
     * and then this is cleared.
     */
    public Timeout timeout;
    public class Timeout {

        /**
         * Absolute time on the CommonUtils.nanoTimeMillis clock.
         */
        public long deadline = 0;
    }

    /**
     * Either reuses the previous session's open camera or stops that session and opens a new one.
     * Then it starts preview, reports onSessionCreated, and builds the JPEG and shutter callbacks.
     * Each failure reports onSessionCreateFailed and returns early, which leaves the callbacks
     * unset.
     */
    public Camera1Session(Camera1Session prevSession, Context context,
                          FocusListener focusListener, ModeListener cameraListener,
                          ViewportConfig viewportRequest,
                          CameraParams params) {
        this.context = context;
        this.focusListener = focusListener;
        this.modeListener = cameraListener;
        this.viewportConfig = viewportRequest;
        this.params = params;

        handler = new Handler();
        zoomController = new Camera1ZoomController(this);
        flashController = new Camera1FlashController(this);
        afAeController = new Camera1AfAeController(this);

        // Reuse needs the same fastMode and the very same viewportConfig object, since the check
        // compares references, not values.
        boolean needRecompute = true;
        if (prevSession != null
                && prevSession.params.fastMode == this.params.fastMode
                && prevSession.viewportConfig == this.viewportConfig) {
            needRecompute = false;
        }
        if (needRecompute) {
            if (prevSession != null) {
                // Stop the previous session before opening a new camera.
                prevSession.stop();
            }
            boolean bFoundCamera = false;
            try {
                boolean frontMode = this.params.fastMode;
                // When fastMode is true, only a front-facing device is accepted; when it is false,
                // only a back-facing one. The first match wins.
                for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                    if (frontMode) {
                        Camera.CameraInfo cameraInfo = getCameraInfo(i);
                        if (cameraInfo != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                            bFoundCamera = true;
                            cameraId = i;
                            break;
                        }
                    }
                    if (!frontMode) {
                        Camera.CameraInfo cameraInfo = getCameraInfo(i);
                        if (cameraInfo != null && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                            cameraId = i;
                            bFoundCamera = true;
                            break;
                        }
                    }
                }
                // When no device faces the wanted way, device 0 is used. An empty device list
                // throws, and the catch below reports that as an open failure.
                if (!bFoundCamera) {
                    if (Camera.getNumberOfCameras() > 0) {
                        cameraId = 0;
                    } else {
                        throw new IllegalArgumentException("Cannot find camera.");
                    }
                }
                openCamera();
            } catch (Exception e) {
                e.printStackTrace();
                this.focusListener.onSessionCreateFailed(DisconnectReason.ERROR,
                        ErrorCode.CAMERA_OPEN_FAILED, e);
                return;
            }
        } else {
            // The reused camera keeps its preview texture and buffers, but its sizes are
            // recomputed, because this session may carry a different viewport request.
            this.cameraId = prevSession.cameraId;
            this.camera = prevSession.camera;
            try {
                computeResolution();
            } catch (CameraSdkException.IllegalStateSdkException e) {
                if (this.camera != null) {
                    this.camera.release();
                    this.camera = null;
                }
                this.focusListener.onSessionCreateFailed(DisconnectReason.ERROR,
                        ErrorCode.CAMERA_OPEN_FAILED, e);
                return;
            }
            loadFpsRanges();
            // Buffers are not reallocated here; if the recomputed previewSize differs from the
            // inherited bufferSize, only restartPreview or tryRecoverPreviewCallBack resizes them.
            this.bufferSize = prevSession.bufferSize;
            this.frameSize = prevSession.frameSize;
            this.frameBufferPool = prevSession.frameBufferPool;
            this.surfaceTexture = prevSession.surfaceTexture;
        }
        // Read before startPreview because getFrameRotation, used by each preview frame, falls
        // back to a default orientation when this is null.
        this.cameraInfo = getCameraInfo(this.cameraId);
        try {
            startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            this.focusListener.onSessionCreateFailed(DisconnectReason.ERROR,
                    ErrorCode.CAMERA_START_PREVIEW_FAILED, e);
            return;
        }

        this.focusListener.onSessionCreated(this);

        this.jpegCallback = new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                // Time from takePictureInternal to JPEG arrival, in uptime milliseconds; it goes
                // into the metadata as the take-picture cost.
                takePictureDuration = SystemClock.uptimeMillis() - takePictureStartTime;

                long time = CommonUtils.nanoTimeMillis();
                JpegDecoder jpegDecoder = new JpegDecoder(data);
                // Rotation and mirroring come from the current display rotation and facing, the
                // same as for preview frames.
                VideoFrame jpegVideoFrame = jpegDecoder.toVideoFrame(time, getFrameRotation(), params.fastMode);
                ExifInterface exif = null;
                // When Camera1Flags.skipExif is set, no EXIF object is built and the attribute
                // writes below are skipped.
                if (!Camera1Flags.skipExif) {
                    exif = CommonUtils.createExifInterface(context, data);
                }
                if (exif != null) {
                    exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
                    exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, String.valueOf(pictureCropSize.width));
                    exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, String.valueOf(pictureCropSize.height));
                }
                FrameMetadata.Builder metaBuilder = FrameMetadata.getDefaultInstance().toBuilder();
                metaBuilder.setFromPreview(false)
                        .setPictureWidth(pictureSize.width)
                        .setPictureHeight(pictureSize.height)
                        .setSkipExif(Camera1Flags.skipExif)
                        .setZslEnabled(zslEnabled)
                        .setTakePictureCost(takePictureDuration)
                        .setProcessCost(CommonUtils.nanoTimeMillis() - time);
                FrameMetadata metadata = metaBuilder.build();
                CameraDevice2.PictureCallback pictureCallbackCopy = pictureCallback;
                // Undecodable JPEG data gives no frame; preview is still restarted below.
                if (jpegVideoFrame != null) {
                    // Crop and scale come from the picture fields (pictureScaleRatio,
                    // pictureCropSize), not the preview ones, so captured frames carry the picture
                    // geometry.
                    CommonUtils.applyFrameAttributes(jpegVideoFrame, pictureScaleRatio, pictureCropSize, 0);
                    FrameAttributes.Builder jpegAttr = jpegVideoFrame.attributes;
                    jpegAttr.setIsFrontCamera(Camera1Session.this.params.fastMode);
                    jpegAttr.setHorizontalViewAngle(getHorizontalViewAngle());
                    jpegAttr.setIsCaptured(true);
                    jpegAttr.setFrameSource(FrameSource.kFrameSourceTakePicture);
                    modeListener.onVideoFrame(Camera1Session.this, jpegVideoFrame);
                }

                Log.i(TAG, "Process Jpeg image buffer cost " + metadata.getProcessCost());
                // Released after the frame has been delivered, because the frame was built from
                // this decoder.
                jpegDecoder.release();
                // The platform stops preview once a picture is taken, so preview is started again
                // here; with ZSL enabled this restart is skipped.
                if (!zslEnabled) {
                    try {
                        startPreview();
                        focusListener.onSessionResumed();
                    } catch (Exception e) {
                        Log.e(TAG, "startPreview exception after take picture!");
                    }
                }
            }
        };

        this.shutterCallback = new Camera.ShutterCallback() {
            @Override
            public void onShutter() {
                Log.e(TAG, "onShutter.");
            }
        };
    }

    /**
     * Builds the full Camera.Parameters set from the current size and fps fields, applies it,
     * installs the buffered preview callback and starts preview. It throws
     * IllegalStateSdkException when parameters cannot be read. Any failure while starting the
     * callback or preview stops the session, which releases the camera, and then rethrows.
     */
    public void startPreview() throws RuntimeException {
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            throw new CameraSdkException.IllegalStateSdkException("error startPreview getCameraParameters");
        }
        // Optical stabilization reported as "on" or "still" is forced off; other values and a
        // missing key are left alone.
        String ois = cameraParameters.get("ois");
        if ("on".equals(ois) || "still".equals(ois)) {
            cameraParameters.set("ois", "off");
        }
        // Clears the ZSL flash-mode setting once after a toggle; the lowLight check further down
        // may turn it back on in the same call.
        if (zslResetPending) {
            CameraFlashMode.setFlashMode(cameraParameters, false);
            zslResetPending = false;
        }
        supportedPictureFormats = cameraParameters.getSupportedPictureFormats();
        maxMeteringAreas = cameraParameters.getMaxNumMeteringAreas();
        maxFocusAreas = cameraParameters.getMaxNumFocusAreas();
        Log.d(TAG, "meter " + maxMeteringAreas + ", focus " + maxFocusAreas);
        int maxFrameRate = 0;
        for (int frameRate : cameraParameters.getSupportedPreviewFrameRates()) {
            Log.d(TAG, "supported frame rate: " + frameRate);
            maxFrameRate = maxFrameRate < frameRate ? frameRate : maxFrameRate;
        }
        // Keeps the last JPEG entry found; if JPEG is not listed, the static pictureFormat keeps
        // whatever value it had before.
        for (int format : supportedPictureFormats) {
            Log.i(TAG, String.format("Picture format: %x", format));
            if (format == ImageFormat.JPEG) {
                this.pictureFormat = format;
            }
        }
        Camera tempCamera = this.camera;
        Log.d(TAG, "previewSize : " + previewSize.width + "x" + previewSize.height);
        Log.d(TAG, "pictureSize : " + pictureSize.width + "x" + pictureSize.height);
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        cameraParameters.setPreviewFormat(ImageFormat.NV21);
        cameraParameters.setJpegQuality(100);
        cameraParameters.setRotation(0);
        // params.fps is passed as the lower and params.zoom as the upper frame rate; see
        // applyFpsRange for how a range is chosen.
        applyFpsRange(this.params.fps, this.params.zoom, cameraParameters);
        String defaultAntibanding = cameraParameters.getAntibanding();
        if (defaultAntibanding != null
                && !Camera.Parameters.ANTIBANDING_AUTO.equals(defaultAntibanding)) {
            Log.d(TAG, "getAntibanding = " + defaultAntibanding);
            cameraParameters.setAntibanding(Camera.Parameters.ANTIBANDING_AUTO);
        }
        // The first apply happens before focus, ZSL and recording settings are added. If it fails,
        // the bounded fps selection rewrites the range in the same object, and applyParameters
        // below applies that together with the later settings.
        if (tempCamera != null) {
            try {
                tempCamera.setParameters(cameraParameters);
            } catch (Exception ex) {
                Log.e(TAG, "setParameters error : " + ex.toString());
                // 尝试使用 FPS Bounded 寻找设置
                Log.e(TAG, "try fallback fps");
                selectFpsRangeBounded(this.params.fps, this.params.zoom, cameraParameters);
            }
        }

        if (cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }

        cameraParameters.setPictureFormat(this.pictureFormat);
        this.zslEnabled = false;
        // ZSL is enabled only when lowLight is requested, isZslAvailable allows it (which needs
        // recordingHint off), and CameraFlashMode accepts the flash-mode change.
        if (this.params.lowLight) {
            if (isZslAvailable()) {
                if (CameraFlashMode.setFlashMode(cameraParameters, true)) {
                    this.zslEnabled = true;
                }
            }
        }
        Log.i(TAG, "request ZSL : " + this.params.lowLight + " ZSLEnabled : " + this.zslEnabled);

        Log.i(TAG, "recordingHint : " + this.params.recordingHint);

        stabilization = StabilizationType.kStabilizationTypeNone;
        if (this.params.recordingHint) {
            cameraParameters.setRecordingHint(true);
            Log.i(TAG, "setRecordingHint");
        }

        applyParameters(cameraParameters);

        // Hook for subclasses, called after the parameters are applied and before the preview
        // callback is installed.
        onCameraAttached(tempCamera);

        try {
            // Each callback smooths timestamps, reports the first frame, checks the thread and the
            // camera instance, wraps the bytes in a pooled FrameBuffer, builds a VideoFrame and
            // gives the byte array back to the camera.
            this.camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] bytes, Camera camera) {
                    long time = CommonUtils.nanoTimeMillis();
                    // Smooth timestamps over a sliding window of the last 10 frame intervals.
                    if (captureTimings != null) {
                        captureTimings.frameCount += 1;
                        // frameCount is incremented first, so the first frame gets index 1.
                        // Indices 1 to 3 only record arrival time, indices 4 to 13 fill the
                        // ten-entry interval list, and from index 14 on the list acts as a ring.
                        int currentIndex = captureTimings.frameCount;
                        // First 4 elements are throwaway.
                        if (currentIndex < 4) {
                            captureTimings.lastArrivalTime = time;
                        } else {
                            long lastFrameTime = time - captureTimings.lastArrivalTime;
                            if (currentIndex < 4 + 10) {
                                captureTimings.intervalSum += lastFrameTime;
                                captureTimings.intervals.add(lastFrameTime);
                                captureTimings.lastArrivalTime = time;
                                captureTimings.lastTimestamp = captureTimings.lastArrivalTime;
                            } else {
                                // Index 14 maps to slot 0, which holds the interval added at index
                                // 4, so the oldest interval is always the one replaced and
                                // intervalSum stays the sum of the latest ten.
                                int listIndex = (currentIndex - 4) % 10;
                                captureTimings.intervalSum -= captureTimings.intervals.get(listIndex);
                                captureTimings.intervalSum += lastFrameTime;
                                captureTimings.intervals.set(listIndex, lastFrameTime);
                                long averageCaptureTime = captureTimings.intervalSum / 10;
                                captureTimings.lastArrivalTime = time;
                                // Keeps stamps at least 33 ms apart. For example, lastTimestamp
                                // 1000 and arrival 1020 give 1033.
                                if (time - captureTimings.lastTimestamp < 0x21) {
                                    time = captureTimings.lastTimestamp + 0x21L;
                                } else {
                                    // Arrivals within 1.3 times the average gap are snapped to an
                                    // exact average step. With lastTimestamp 1000 and an average
                                    // of 40, an arrival at 1045 is below 1052 and becomes 1040,
                                    // while an arrival at 1060 is kept.
                                    float maxAllowedElapsed = averageCaptureTime * 1.3f + captureTimings.lastTimestamp;
                                    if (time < maxAllowedElapsed) {
                                        time = captureTimings.lastTimestamp + averageCaptureTime;
                                    }
                                }
                                // The next frame is measured from the adjusted stamp, so snapped
                                // frames stay evenly spaced, while lastArrivalTime keeps the raw
                                // time for the interval sums.
                                captureTimings.lastTimestamp = time;
                            }
                        }
                    }
                    boolean isFirstFrame = firstFrameRequestTime != 0;
                    if (firstFrameRequestTime != 0) {
                        long requestPreviewTime = firstFrameRequestTime;
                        long firstFrameTime = SystemClock.uptimeMillis();
                        focusListener.onReceivedFirstFrame(requestPreviewTime, firstFrameTime);
                        firstFrameRequestTime = 0;
                    }

                    // Throws IllegalStateException when the platform delivers callbacks on any
                    // thread other than the handler's.
                    checkIsOnCameraThread();
                    // Frames from a camera this session no longer holds are dropped, and their
                    // buffer is not handed back.
                    if (camera != Camera1Session.this.camera) {
                        Log.e(TAG, "callback from a different camera.");
                        return;
                    }
                    // A null buffer can mean the camera's actual preview size differs from ours;
                    // the recovery reallocates buffers for the reported size.
                    if (bytes == null) {
                        Log.e(TAG, "onPreviewFrame provide null bytes");
                        Log.i(TAG, "tryRecoveryPreviewCallBack return : " + tryRecoverPreviewCallBack());
                        return;
                    }
                    if (bytes.length > frameSize) {
                        Log.i(TAG, "error : bytes.length = " + bytes.length + " > frameSize = " + frameSize);
                        return;
                    }
                    FrameMonitor frameMonitor = frameMonitorRef.get();
                    if (frameMonitor != null) {
                        frameMonitor.receiveFrame(ThreadName.kCameraFrameProcessThread, time);
                    }
                    // Copies the bytes into a pooled buffer so that the original array can go back
                    // to the camera at the end of this callback.
                    FrameBuffer cpuFrame = frameBufferPool.obtain().put(bytes);

                    VideoFrame videoFrame = VideoFrame.fromCpuFrame(cpuFrame, previewSize.width,
                            previewSize.height, 2,
                            time);
                    FrameTransform.Builder builder = FrameTransform.newBuilder();
                    // Mirroring follows fastMode, the same flag that selected a front-facing
                    // device.
                    builder.setRotation(getFrameRotation());
                    builder.setMirror(params.fastMode);

                    videoFrame = videoFrame.withTransform(builder.build());
                    CommonUtils.applyFrameAttributes(
                            videoFrame, previewScaleRatio, previewCropSize, 0);
                    videoFrame.attributes.setColorRange(ColorRange.kBt601FullRange);
                    videoFrame.attributes.setIsFrontCamera(params.fastMode);
                    videoFrame.attributes.setHorizontalViewAngle(getHorizontalViewAngle());
                    videoFrame.attributes.setIsFirstFrame(isFirstFrame);
                    videoFrame.attributes.setFrameSource(FrameSource.kFrameSourcePreview);
                    if (timeout != null && CommonUtils.nanoTimeMillis() - timeout.deadline >= 0) {
                        videoFrame.attributes.setIsCaptured(true);
                        timeout = null;
                    }
                    modeListener.onVideoFrame(Camera1Session.this, videoFrame);
                    // Returning the array lets the camera fill it again; preview callbacks only
                    // receive buffers that were queued this way.
                    Camera1Session.this.camera.addCallbackBuffer(bytes);
                }
            });
            // The camera is already sending frames when captureTimings is created below, so any
            // frame that arrives first is not smoothed.
            this.camera.startPreview();
            if (this.params.stabilization) {
                captureTimings = new CaptureTimings();
            }
        } catch (Exception e) {
            Log.e(TAG, "start capture error.");
            stop();
            throw e;
        }
    }

    public void onCameraAttached(Camera camera) {
    }

    /**
     * Runs when the camera sends a null preview buffer. If the camera's current preview size
     * differs from previewSize, it adopts that size, sets frameSize from it, queues three new
     * buffers and replaces the frame pool. It returns false when the parameters or preview size
     * cannot be read or already match.
     */
    public final boolean tryRecoverPreviewCallBack() {
        Log.e(TAG, "tryRecoveryPreviewCallBack");
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            Log.e(TAG, "tryRecoveryPreviewCallBack parameters == null");
            return false;
        }
        Camera.Size size = cameraParameters.getPreviewSize();
        if (size == null) {
            Log.e(TAG, "tryRecoveryPreviewCallBack parameters.getPreviewSize == null");
            return false;
        }
        if (size.width == previewSize.width && size.height == previewSize.height) {
            Log.e(TAG, "tryRecoveryPreviewCallBack parameters.getPreviewSize == previewSize");
            return false;
        }
        this.previewSize = new CameraSize(size.width, size.height);
        this.bufferSize = this.previewSize;
        frameSize =
                this.bufferSize.width * this.bufferSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        for (int i = 0; i < 3; i++) {
            ByteBuffer buffer = ByteBuffer.allocate(frameSize);
            camera.addCallbackBuffer(buffer.array());
        }
        frameBufferPool = new ObjectPool<>(new FrameBufferFactory(frameSize));
        Log.e(TAG, "tryRecoveryPreviewCallBack end");
        return true;
    }

    /**
     * Copies the calculator's chosen sizes into the session fields as they come: selectedSize
     * becomes previewSize, previewSize becomes previewCropSize, and displaySize becomes
     * pictureCropSize. It does not touch the camera; callers apply the sizes themselves.
     */
    public final void initResolution(PreviewSizeCalculator previewSizeCalculator) {
        this.previewSize = previewSizeCalculator.selectedSize;
        this.previewCropSize = previewSizeCalculator.previewSize;
        this.previewScaleRatio = previewSizeCalculator.previewScale;
        this.pictureSize = previewSizeCalculator.pictureSize;
        this.pictureCropSize = previewSizeCalculator.displaySize;
        this.pictureScaleRatio = previewSizeCalculator.downscale;
        Log.i(TAG, "initResolution resolutionRequest previewSize = " + this.viewportConfig.previewSize.width + "x"
                + this.viewportConfig.previewSize.height + " MaxPreviewSize = "
                + this.viewportConfig.maxDimension + " CanCrop = " + this.viewportConfig.allowUpscale);
        if (this.viewportConfig.thumbnailSize != null) {
            Log.i(TAG, "initResolution requestChangePreviewSize = " + this.viewportConfig.thumbnailSize.width + "x"
                    + this.viewportConfig.thumbnailSize.height);
        }
        Log.i(TAG, "initResolution previewSize = " + this.previewSize.width + "x"
                + this.previewSize.height);
        Log.i(TAG, "initResolution previewCropSize = " + this.previewCropSize.width + "x"
                + this.previewCropSize.height);
        Log.i(TAG, "initResolution previewScaleRatio = " + this.previewScaleRatio);
        Log.i(TAG, "initResolution pictureSize = " + this.pictureSize.width + "x"
                + this.pictureSize.height);
        Log.i(TAG, "initResolution pictureCropSize = " + this.pictureCropSize.width + "x"
                + this.pictureCropSize.height);
        Log.i(TAG, "initResolution pictureScaleRatio = " + this.pictureScaleRatio);
    }

    /**
     * Narrows the request to the stored bounds: a zoom of 60 with params.zoom 30 becomes 30, and a
     * fps of 10 with params.fps 15 becomes 15. It applies the chosen range to the live camera, so
     * a true result also changes the device. It returns true when parameters cannot be read.
     */
    @Override
    public boolean isSizeSupported(int fps, int zoom) {
        zoom = Math.min(zoom, this.params.zoom);
        fps = Math.max(fps, this.params.fps);
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            return true;
        }
        applyFpsRange(fps, zoom, cameraParameters);
        return applyParameters(cameraParameters);
    }

    /**
     * Picks, among ranges that cover both minFps and maxFps (in thousandths), the one with the
     * smallest upper bound, with ties going to the highest lower bound. For 15 to 30 and ranges
     * [15000,30000], [7500,30000], [30000,30000] and [15000,60000], [30000,30000] is skipped
     * because its lower bound is above 15000, and [15000,30000] is chosen.
     */
    public final boolean selectFpsRangeBounded(int minFps, int maxFps, Camera.Parameters cameraParameters) {
        // With no positive lower bound, the choice falls to the range that contains maxFps alone.
        if (minFps <= 0) {
            return selectFpsRangeByMin(maxFps, cameraParameters);
        }

        int selectedMaxFps;
        int selectedMinFps;
        selectedMinFps = Integer.MIN_VALUE;
        selectedMaxFps = Integer.MAX_VALUE;
        for (int[] range : fpsRanges) {
            if (range == null || range.length != 2 || range[1] < 1000 * maxFps
                    || range[0] > 1000 * minFps) {
                continue;
            }
            if (range[1] < selectedMaxFps) {
                selectedMinFps = range[0];
                selectedMaxFps = range[1];
            } else if (range[1] == selectedMaxFps) {
                selectedMinFps = Math.max(selectedMinFps, range[0]);
            }
        }
        if (selectedMinFps != Integer.MIN_VALUE && selectedMaxFps != Integer.MAX_VALUE) {
            return setPreviewFpsRange(selectedMinFps, selectedMaxFps, cameraParameters);
        } else {
            return selectFpsRangeByMin(maxFps, cameraParameters);
        }
    }

    /**
     * Picks, among ranges that contain fps, the one with the lowest lower bound, with ties going
     * to the smallest upper bound. For 30 and ranges [15000,30000], [7500,30000] and [7500,60000],
     * [7500,30000] is chosen. It returns false when no range contains fps.
     */
    public final boolean selectFpsRangeByMin(int fps, Camera.Parameters cameraParameters) {
        int selectedMinFps;
        int selectedMaxFps;
        selectedMinFps = Integer.MAX_VALUE;
        selectedMaxFps = Integer.MIN_VALUE;
        for (int[] range : fpsRanges) {
            if (range == null || range.length != 2 || range[1] < 1000 * fps
                    || range[0] > 1000 * fps) {
                continue;
            }
            if (range[0] < selectedMinFps) {
                selectedMinFps = range[0];
                selectedMaxFps = range[1];
            } else if (range[0] == selectedMinFps) {
                selectedMaxFps = Math.min(selectedMaxFps, range[1]);
            }
        }
        if (selectedMinFps != Integer.MAX_VALUE && selectedMaxFps != Integer.MIN_VALUE) {
            return setPreviewFpsRange(selectedMinFps, selectedMaxFps, cameraParameters);
        } else {
            return false;
        }
    }

    /**
     * Writes only into the given parameters object and only when the range differs from its
     * current one; the caller must still apply the object. It always returns true.
     */
    public final boolean setPreviewFpsRange(int minFps, int maxFps, Camera.Parameters cameraParameters) {
        Log.d(TAG, "setPreviewFpsRange : selectFpsRange : " + minFps + " ~ " + maxFps);
        int[] curFps = new int[2];
        cameraParameters.getPreviewFpsRange(curFps);
        Log.d(TAG, "setPreviewFpsRange : getPreviewFpsRange = " + curFps[0] + "~" + curFps[1]);
        if (curFps[0] != minFps || curFps[1] != maxFps) {
            cameraParameters.setPreviewFpsRange(minFps, maxFps);
            Log.d(TAG, "setPreviewFpsRange : setPreviewFpsRange : " + minFps + " ~ " + maxFps);
        }
        return true;
    }

    /**
     * Returns null instead of throwing when the platform cannot describe the device at this index.
     */
    public final Camera.CameraInfo getCameraInfo(int id) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(id, cameraInfo);
        } catch (Exception e) {
            Log.d(TAG, "getCamerainfo failed on index " + id, e);
            return null;
        }
        return cameraInfo;
    }

    public final void checkIsOnCameraThread() {
        if (Thread.currentThread() != handler.getLooper().getThread()) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    /**
     * Must run on the camera thread. stopPreview and release are guarded separately, so release is
     * still tried when stopPreview throws. Afterwards camera and surfaceTexture are null, and
     * calls that need parameters see null.
     */
    @Override
    public void stop() {
        Log.d(TAG, "camera 1 stopping.");
        checkIsOnCameraThread();
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            try {
                camera.release();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        Log.d(TAG, "camera 1 stop done.");
    }

    /**
     * Returns null both when no camera is held and when reading the parameters throws; callers
     * treat null as the camera being unavailable.
     */
    public Camera.Parameters getCameraParameters() {
        if (camera == null) {
            return null;
        }
        Camera.Parameters cameraParameters = null;
        try {
            cameraParameters = camera.getParameters();
        } catch (Exception e) {
            Log.e(TAG, "getParameters error : " + e.toString());
        }
        return cameraParameters;
    }

    /**
     * Combines the display rotation with the sensor orientation; for back-facing output the
     * display rotation is subtracted from 360 first. For example, a back camera at orientation 90
     * with display rotation 90 gives (90 + 270) % 360 = 0, and with display rotation 0 it gives
     * (90 + 360) % 360 = 90.
     */
    public int getFrameRotation() {
        int rotation = CommonUtils.getDisplayRotation(context);
        if (!params.fastMode) {
            rotation = 360 - rotation;
        }
        // Without CameraInfo the orientation defaults to 270 when fastMode is set and 90
        // otherwise.
        int cameraRotation = cameraInfo == null ? (params.fastMode ? 270 : 90) :
                cameraInfo.orientation;
        return (cameraRotation + rotation) % 360;
    }

    /**
     * Rebuilds the list from the supported ranges and then appends the currently set range, so the
     * active range is always a candidate even when it is not listed and may appear twice. With no
     * camera the list stays empty.
     */
    public final void loadFpsRanges() {
        Camera.Parameters cameraParameters = getCameraParameters();
        this.fpsRanges.clear();
        if (cameraParameters != null) {
            List<int[]> ranges = cameraParameters.getSupportedPreviewFpsRange();
            if (ranges != null) {
                this.fpsRanges.addAll(ranges);
            }

            int[] curFps = new int[2];
            cameraParameters.getPreviewFpsRange(curFps);
            this.fpsRanges.add(curFps);
        }
    }

    /**
     * Throws when parameters cannot be read, and callers then release the camera.
     */
    public final void computeResolution() throws CameraSdkException.IllegalStateSdkException {
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            throw new CameraSdkException.IllegalStateSdkException("error initResolution getCameraParameters");
        }
        int displayRotation = CommonUtils.getDisplayRotation(context);
        // Whether the display and sensor are a quarter turn apart decides how the calculator
        // matches sizes against the viewport request.
        boolean rotate90 = CommonUtils.isRotated90(displayRotation, getSensorOrientation());
        CameraSize[] previewSizes = CameraSize.fromCameraSizes(cameraParameters.getSupportedPreviewSizes());
        CameraSize[] displaySizes = CameraSize.fromCameraSizes(cameraParameters.getSupportedPictureSizes());
        PreviewSizeCalculator previewSizeCalculator = new PreviewSizeCalculator(this.viewportConfig, rotate90,
                previewSizes,
                displaySizes);
        initResolution(previewSizeCalculator);
    }

    /**
     * Returns false whenever recordingHint is set, so video recording and ZSL are never combined.
     * Otherwise it accepts any of the three CameraFlashMode support checks.
     */
    public final boolean isZslAvailable() {
        if (this.params.recordingHint) {
            return false;
        }
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            return false;
        }
        return CameraFlashMode.supportsZsl(cameraParameters) || CameraFlashMode.isZsdSupported(cameraParameters)
                || CameraFlashMode.hasZsdModeValues(cameraParameters);
    }

    /**
     * Opens the device at cameraId and prepares it for startPreview: sizes, fps ranges, a preview
     * texture, three callback buffers, a frame pool and an error callback. Each failure releases
     * the camera, sets it to null and rethrows.
     */
    public final void openCamera() throws IOException, RuntimeException {
        // The same uptime value goes to onPrepareOpen and, through firstFrameRequestTime, to
        // onReceivedFirstFrame, so the listener can measure open-to-first-frame time.
        this.firstFrameRequestTime = SystemClock.uptimeMillis();
        this.focusListener.onPrepareOpen(this.firstFrameRequestTime);
        try {
            this.camera = Camera.open(this.cameraId);
        } catch (RuntimeException e) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
            throw e;
        }

        try {
            computeResolution();
        } catch (CameraSdkException.IllegalStateSdkException e) {
            camera.release();
            camera = null;
            throw e;
        }
        loadFpsRanges();
        // The preview needs a target before it can start. A SurfaceTexture built on texture name 0
        // serves that purpose, and frames are read from the callback buffers.
        this.surfaceTexture = new SurfaceTexture(0);
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            camera.release();
            camera = null;
            throw e;
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera.release();
            camera = null;
            throw e;
        }
        bufferSize = previewSize;
        frameSize =
                bufferSize.width * bufferSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        // Three buffers let the camera fill one while earlier frames are still being handled; each
        // is returned by addCallbackBuffer at the end of the preview callback.
        for (int i = 0; i < 3; i++) {
            ByteBuffer buffer = ByteBuffer.allocate(frameSize);
            camera.addCallbackBuffer(buffer.array());
        }
        frameBufferPool = new ObjectPool<>(new FrameBufferFactory(frameSize));
        this.camera.setErrorCallback(new Camera.ErrorCallback() {
            @Override
            public void onError(int errorType, Camera camera) {
                Log.e(TAG, "Camera error :" + errorType);
                // Only these three error types tear the session down; all other types are just
                // logged.
                if (errorType == Camera.CAMERA_ERROR_SERVER_DIED
                        || errorType == Camera.CAMERA_ERROR_UNKNOWN
                        || errorType == Camera.CAMERA_ERROR_EVICTED) {
                    stop();
                    focusListener.onSessionCreateFailed(DisconnectReason.ERROR,
                            ErrorCode.CAMERA_START_PREVIEW_FAILED,
                            new Exception("Camera Error " + errorType));
                }
            }
        });
    }

    /**
     * Caches the first positive value it reads. A failed read stores 0, so the next call tries
     * again. Any value above 100 is replaced with 65.
     */
    @Override
    public float getHorizontalViewAngle() {
        if (this.horizontalViewAngle <= 0) {
            Camera.Parameters cameraParameters = getCameraParameters();
            if (cameraParameters == null) {
                Log.e(TAG, "getHorizontalViewAngle: camera is null");
                horizontalViewAngle = 0.f;
            } else {
                try {
                    this.horizontalViewAngle = cameraParameters.getHorizontalViewAngle();
                } catch (Exception ex) {
                    horizontalViewAngle = 0.f;
                }
            }
        }
        if (this.horizontalViewAngle > 100) {
            Log.e(TAG, "getHorizontalViewAngle error value : " + this.horizontalViewAngle);
            this.horizontalViewAngle = 65.F;
        }
        return this.horizontalViewAngle;
    }

    @NonNull
    @Override
    public ZoomControl getZoomControl() {
        return this.zoomController;
    }

    @NonNull
    @Override
    public FlashControl getFlashControl() {
        return this.flashController;
    }

    @NonNull
    @Override
    public AutoExposureControl getAutoExposureControl() {
        return this.afAeController;
    }

    @Override
    public CameraSize[] getPreviewSizes() {
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters != null) {
            List<Camera.Size> sizes = cameraParameters.getSupportedPreviewSizes();
            return CommonUtils.sortPreviewSizes(sizes, true);
        } else {
            Log.e(TAG, "getPreviewSizes in wrong state");
            return new CameraSize[0];
        }
    }

    @Override
    public CameraSize[] getPictureSizes() {
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters != null) {
            List<Camera.Size> sizes = cameraParameters.getSupportedPictureSizes();
            return CommonUtils.sortPreviewSizes(sizes, true);
        } else {
            Log.e(TAG, "getPictureSizes in wrong state");
            return new CameraSize[0];
        }
    }

    @Override
    public CameraSize[] getRecordingSizes() {
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters != null) {
            List<Camera.Size> sizes = cameraParameters.getSupportedVideoSizes();
            return CommonUtils.sortPreviewSizes(sizes, true);
        } else {
            Log.e(TAG, "getRecordingSizes in wrong state");
            return new CameraSize[0];
        }
    }

    @Override
    public void setHdrEnabled(boolean enable) {
        if (enable == params.torch) {
            return;
        }
        params.torch = enable;
        if (params.exposureConfig == StabilizationMode.kStabilizationModeEIS) {
            return;
        }
    }

    @Override
    public void setVideoStabilizationEnabled(boolean enable) {
    }

    @Override
    public void setZeroShutterLagEnabled(boolean lock) {
        if (lock == params.lowLight) {
            return;
        }
        params.lowLight = lock;
        if (!isZslAvailable()) {
            return;
        }
        zslResetPending = true;
        restartPreview();
    }

    /**
     * Returns the largest bound across all ranges, converted from thousandths with integer
     * division; [15000,30000] and [30000,60000] give 60, and a top value of 29970 gives 29.
     */
    @Override
    public int getMaxPreviewFps() {
        if (this.fpsRanges == null) {
            return 0;
        }
        int maxInt = 0;
        for (int[] range : this.fpsRanges) {
            if (range == null) {
                continue;
            }
            for (int num : range) {
                if (num > maxInt) {
                    maxInt = num;
                }
            }
        }
        return maxInt / 1000;
    }

    /**
     * Returns 0 when CameraInfo for cameraId cannot be read.
     */
    @Override
    public int getSensorOrientation() {
        Camera.CameraInfo cameraInfo = getCameraInfo(this.cameraId);
        return cameraInfo == null ? 0 : cameraInfo.orientation;
    }

    @Override
    public void takePictureInternal(CameraDevice2.PictureCallback pictureCallback, boolean jpegService) {
        // Start time for the duration the JPEG callback computes when the picture arrives.
        this.takePictureStartTime = SystemClock.uptimeMillis();
        try {
            // With jpegService set, no shutter callback is passed, so onShutter is not logged. A
            // RuntimeException from the camera is logged and the picture is dropped.
            if (jpegService) {
                this.camera.takePicture(null, null, this.jpegCallback);
            } else {
                this.camera.takePicture(this.shutterCallback, null, this.jpegCallback);
            }
        } catch (RuntimeException e) {
            Log.e(TAG, "Take picture failed!");
        }
    }

    /**
     * The timeout is added to the current CommonUtils.nanoTimeMillis time; timescale is not used.
     */
    @Override
    public void onFrameTimestamp(long timeout, int timescale) {
        this.timeout = new Timeout();
        this.timeout.deadline = CommonUtils.nanoTimeMillis() + timeout;
    }

    /**
     * Returns false when no camera is held, when the parameters are null, or when the device
     * rejects them; only a successful setParameters returns true.
     */
    public boolean applyParameters(Camera.Parameters parameters) {
        Camera camera = this.camera;
        if (camera != null && parameters != null) {
            try {
                camera.setParameters(parameters);
                return true;
            } catch (Exception ex) {
                Log.e(TAG, "setParameters error : " + ex.toString());
                return false;
            }
        }
        return false;
    }

    /**
     * Stores the new size as thumbnailSize, recomputes every size field and restarts preview only
     * when previewSize actually changed. If the parameters cannot be read, the camera is released.
     */
    @Override
    public void setPreviewSize(CameraSize size) {
        this.viewportConfig.thumbnailSize = size;
        CameraSize oldPreviewSize = this.previewSize;
        try {
            computeResolution();
            if (oldPreviewSize != null && !oldPreviewSize.equals(this.previewSize)) {
                restartPreview();
            }
        } catch (CameraSdkException.IllegalStateSdkException e) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
    }

    /**
     * Replaces the viewport's preview size and maxDimension and recomputes the sizes. When the
     * selected preview size changes, the device is fully closed, reopened and restarted, and
     * onSessionCreated is reported again.
     */
    @Override
    public void setRecordingFps(int recordingWidth, int recordingHeight, int maxDimension) {

        this.viewportConfig.previewSize = new CameraSize(recordingWidth, recordingHeight);
        this.viewportConfig.maxDimension = maxDimension;
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            Log.e(TAG, "resetRequestPreviewSize error : cameraParameters == null");
            return;
        }
        int displayOrientation = CommonUtils.getDisplayRotation(context);
        boolean rotated90 = CommonUtils.isRotated90(displayOrientation, getSensorOrientation());
        CameraSize[] previewSizes = CameraSize.fromCameraSizes(cameraParameters.getSupportedPreviewSizes());
        CameraSize[] sizes = CameraSize.fromCameraSizes(cameraParameters.getSupportedPictureSizes());
        PreviewSizeCalculator calculator = new PreviewSizeCalculator(this.viewportConfig, rotated90, previewSizes,
                sizes);

        boolean needRestartCamera = false;
        if (this.previewSize != null && calculator.selectedSize != null) {
            if (!this.previewSize.equals(calculator.selectedSize)) {
                needRestartCamera = true;
            }
        }

        try {
            initResolution(calculator);
        } catch (CameraSdkException.IllegalStateSdkException e) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }

        // A new preview size needs reopening because the texture, buffers and pool are all sized
        // in openCamera.
        if (needRestartCamera) {
            stop();
            try {
                openCamera();
                startPreview();
                this.focusListener.onSessionCreated(this);
            } catch (Exception e) {
                e.printStackTrace();
                this.focusListener.onSessionCreateFailed(DisconnectReason.ERROR,
                        ErrorCode.CAMERA_OPEN_FAILED, e);
            }
        }
    }

    /**
     * Returns early when the video size equals the stored one. Otherwise it recomputes the sizes
     * and, only when the picture size changes, stores the new fields and pushes the new picture
     * size without restarting preview. Any exception on that path releases the camera.
     */
    @Override
    public void setPictureCaptureConfig(int recordingWidth, int recordingHeight, boolean recordingable) {
        CameraSize videoSize = new CameraSize(recordingWidth, recordingHeight);
        if (videoSize.equals(viewportConfig.videoSize)) {
            Log.e(TAG, "the same picture config");
            return;
        }
        viewportConfig.videoSize = videoSize;
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            Log.e(TAG, "resetRequestPreviewSize error : cameraParameters == null");
            return;
        }
        int displayOrientation = CommonUtils.getDisplayRotation(context);
        boolean rotated90 = CommonUtils.isRotated90(displayOrientation, getSensorOrientation());
        CameraSize[] previewSizes = CameraSize.fromCameraSizes(cameraParameters.getSupportedPreviewSizes());
        CameraSize[] sizes = CameraSize.fromCameraSizes(cameraParameters.getSupportedPictureSizes());
        PreviewSizeCalculator calculator = new PreviewSizeCalculator(this.viewportConfig, rotated90, previewSizes,
                sizes);
        boolean needRestartPreview = false;
        if (this.pictureSize != null && calculator.pictureSize != null) {
            if (!this.pictureSize.equals(calculator.pictureSize)) {
                needRestartPreview = true;
            }
        }
        try {
            if (needRestartPreview) {
                initResolution(calculator);
                cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
                applyParameters(cameraParameters);
            }
        } catch (Exception e) {
            if (this.camera != null) {
                this.camera.release();
                this.camera = null;
            }
        }
    }

    /**
     * Returns 0 when parameters cannot be read and 4.6 when reading the focal length throws.
     */
    @Override
    public float getFocalLength() {
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters == null) {
            Log.e(TAG, "getFocalLength: camera is null");
            return 0.f;
        } else {
            try {
                return cameraParameters.getFocalLength();
            } catch (Exception e) {
                return 4.6F;
            }
        }
    }

    /**
     * fps acts as the lower and zoom as the upper frame rate. With supportCustomFpsRange, any
     * listed range covering both lets the exact pair be set even if it is not itself listed: 20
     * and 30 with [15000,30000] available sets [20000,30000]. Without it, selectFpsRangeBounded
     * chooses among listed ranges.
     */
    public final void applyFpsRange(int fps, int zoom, Camera.Parameters cameraParameters) {
        int maxFps;
        int minFps;
        if (this.params.supportCustomFpsRange) {
            // An inverted request leaves the parameters unchanged.
            if (fps > zoom) {
                Log.e(TAG, "setRangeFpsSupportCustomRange error : minFps = " + fps + " maxFps = " + zoom);
                return;
            }
            if (fps > 0) {
                int[] selectFpsRange = null;
                for (int[] range : this.fpsRanges) {
                    if (range == null || range.length != 2
                            || range[1] < zoom * 1000 || range[0] > fps * 1000) {
                        continue;
                    }
                    selectFpsRange = new int[]{fps * 1000, zoom * 1000};
                    break;
                }
                if (selectFpsRange != null) {
                    setPreviewFpsRange(selectFpsRange[0], selectFpsRange[1], cameraParameters);
                } else {
                    // With no covering range, or no positive lower rate, only the upper rate is
                    // matched, and its range gets the smallest lower bound that contains it.
                    selectFpsRangeForFps(zoom, cameraParameters);
                }
                return;
            } else {
                selectFpsRangeForFps(zoom, cameraParameters);
            }
        } else {
            minFps = fps;
            maxFps = zoom;
            selectFpsRangeBounded(minFps, maxFps, cameraParameters);
        }
    }

    /**
     * Finds the range with the lowest lower bound among those that contain fps, keeping the first
     * one on ties, and sets the range from that lower bound to exactly fps. For 30 with
     * [15000,30000] and [7500,60000], it sets [7500,30000]. It returns false when none contains
     * fps.
     */
    public final boolean selectFpsRangeForFps(int fps, Camera.Parameters cameraParameters) {
        int minFpsPicked;
        int[] selectFpsRange = null;
        minFpsPicked = Integer.MAX_VALUE;
        for (int[] range : fpsRanges) {
            if (range == null || range.length != 2) {
                continue;
            }
            if (range[1] >= fps * 1000 && range[0] <= fps * 1000) {
                if (selectFpsRange == null || range[0] < minFpsPicked) {
                    minFpsPicked = range[0];
                    selectFpsRange = range;
                }
            }
        }
        if (selectFpsRange != null) {
            return setPreviewFpsRange(selectFpsRange[0], fps * 1000, cameraParameters);
        } else {
            return false;
        }
    }

    @Override
    public void setFrameMonitor(FrameMonitor frameMonitor) {
        frameMonitorRef = new WeakReference<>(frameMonitor);
    }

    /**
     * Must run on the camera thread. It stops preview, reallocates buffers and the pool only when
     * previewSize no longer matches bufferSize, starts preview again and reports onSessionResumed.
     */
    public final void restartPreview() {
        checkIsOnCameraThread();
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                Log.e(TAG, "stopPreview error.");
            }
        }
        // A null bufferSize skips reallocation, so the old buffers stay queued.
        if (bufferSize != null && !bufferSize.equals(previewSize)) {
            bufferSize = previewSize;
            frameSize =
                    bufferSize.width * bufferSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            for (int i = 0; i < 3; i++) {
                ByteBuffer buffer = ByteBuffer.allocate(frameSize);
                camera.addCallbackBuffer(buffer.array());
            }
            frameBufferPool = new ObjectPool<>(new FrameBufferFactory(frameSize));
        }
        startPreview();
        if (focusListener != null) {
            focusListener.onSessionResumed();
        }
    }

    @Override
    public boolean isPreviewHdrSupported() {
        return false;
    }

    @Override
    public StabilizationType getVideoStabilizationType() {
        return this.stabilization;
    }

    /**
     * Stores the pair in params before checking, so the clamping in isSizeSupported leaves it
     * unchanged and later startPreview calls use it.
     */
    @Override
    public boolean isPreviewSupported(int frameRate, int videoDimensions) {
        this.params.fps = frameRate;
        this.params.zoom = videoDimensions;
        return isSizeSupported(frameRate, videoDimensions);
    }

    /**
     * Mirrors params.fastMode, the flag that selects a front-facing device.
     */
    @Override
    public boolean isAutoFocusSupported() {
        if (this.params.fastMode) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isPictureHdrSupported() {
        Camera.Parameters cameraParameters = getCameraParameters();
        if (cameraParameters != null) {
            List<String> modes = cameraParameters.getSupportedSceneModes();
            if (modes != null && modes.contains(Camera.Parameters.SCENE_MODE_HDR)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only when picture sizes have been computed with both dimensions positive.
     */
    @Override
    public boolean isTakePictureSupported() {
        return this.pictureSize != null && this.pictureSize.width > 0 && this.pictureSize.height > 0;
    }

    @Override
    public CameraSize getPreviewCropSize() {
        return previewCropSize;
    }

    @Override
    public CameraSize getPreviewSize() {
        return previewSize;
    }

    @Override
    public CameraSize getPictureCropSize() {
        return pictureCropSize;
    }
}
