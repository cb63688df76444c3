/*
 * Wraps one native face detector and one native sensor manager, both created in the constructor,
 * with a SensorUtils object built on the same sensor manager handle. Detection passes a video
 * frame to native code and parses each returned byte array as a Face message. Almost every public
 * method is synchronized, returns early once dispose has run, and forwards its arguments to native
 * code with enums turned into their numbers. Sensor pause and resume are driven by the lifecycle
 * methods and by the ignore-sensor flag. dispose marks the object dead and destroys the native
 * objects on a new thread.
 */
package com.kwai.camerasdk.face;

import app.camera.capture.CameraSdkException;
import app.camera.compat.CompatHelper;
import app.camera.capture.event.CaptureTarget;
import app.camera.sdk.proto.BundleConverter;
import app.camera.sdk.proto.DetectorType;
import app.camera.sdk.proto.FaceDetectInitMode;
import app.camera.sdk.proto.FaceDetectorType;
import app.camera.sdk.proto.TestDetectMode;
import app.camera.proto.Face;
import app.camera.sdk.face.VideoFaceDetector;
import app.camera.support.CameraOwner;
import app.camera.support.NativeLibLoader;

import android.content.Context;

import androidx.annotation.Keep;

import com.google.protobuf.InvalidProtocolBufferException;
import com.kwai.camerasdk.utils.SensorUtils;
import com.kwai.camerasdk.video.VideoFrame;

import java.util.ArrayList;
import java.util.List;

@Keep
public class FaceDetectorContext {

    public static final String TAG = "FaceDetectorContext";

    static {
        // Loads the native libraries when the class initializes, before any native method of this
        // class can run.
        NativeLibLoader.loadNativeLibs();
    }

    /**
     * Handle returned by nativeInit and passed to every native detector call; dispose hands it to
     * nativeDestroy but does not clear it, so getNativeContext still returns it afterwards.
     */
    public long nativeContext;
    /**
     * Handle from nativeInitSensorManager, shared by nativeInit, SensorUtils and nativeDestroy.
     */
    public long nativeSensorManager;
    public Context context;
    /**
     * Volatile because onModelMissingCallback reads it without the lock; dispose sets it to true
     * under the lock and nothing sets it back, after which every guarded method returns early.
     */
    public volatile boolean disposed = false;
    /**
     * Becomes true after the first setData call that reaches native code, and every later setData
     * call then does nothing.
     */
    public boolean faceDetectInitialized = false;
    public SensorUtils sensorUtils;
    public ModelMissingListener modelMissingListener;
    /**
     * Also read by onResume, which skips resuming sensors while it is true.
     */
    public boolean ignoreSensorUpdate = false;

    public interface ModelMissingListener {
    }

    public FaceDetectorContext(Context context, FaceDetectorType faceDetectorType) {
        this(context, faceDetectorType, FaceDetectInitMode.kFaceDetectInitAuto);
    }

    public FaceDetectorContext(Context context, FaceDetectorType faceDetectorType, FaceDetectInitMode initFlag) {
       this(context, faceDetectorType, initFlag, false);
    }

    /**
     * The sensor manager is created first because both nativeInit and SensorUtils take its handle;
     * the ignoreSensorUpdate value goes to SensorUtils here but is not sent through
     * nativeIgnoreSensorUpdate.
     */
    public FaceDetectorContext(Context context, FaceDetectorType faceDetectorType, FaceDetectInitMode initFlag, boolean ignoreSensorUpdate) {
        this.context = context;
        nativeSensorManager = nativeInitSensorManager();
        nativeContext = nativeInit(nativeSensorManager, faceDetectorType.getNumber(), initFlag.getNumber());
        sensorUtils = new SensorUtils(context, nativeSensorManager, ignoreSensorUpdate);
        this.ignoreSensorUpdate = ignoreSensorUpdate;
    }

    private void onModelMissingCallback(int errorCode, String message){
        if (disposed){
            return;
        }
    }

    public void setModelMissingListener(ModelMissingListener modelMissingListener) {
    }

    /**
     * Returns an empty list, never null, when disposed or when native code returns null. Each
     * native entry is parsed as one Face; a parse failure is printed and ends the loop, so the
     * list keeps only the faces parsed before it. For example, three entries with a bad second one
     * yield a single face. The number of eventReporter selects the native detector path.
     */
    public synchronized List<Face> detectFacesFromFrame(VideoFrame videoFrame, DetectorType eventReporter) {
        if (disposed) {
            return new ArrayList<>();
        }

        byte[][] facesBytesArray = nativeDetectFacesFromFrame(nativeContext, videoFrame, eventReporter.getNumber());
        List<Face> fault = new ArrayList<>();
        if (facesBytesArray != null) {
            try {
                for (byte[] faceBytes : facesBytesArray) {
                    fault.add(Face.parseFrom(faceBytes));
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return fault;
    }

    /**
     * Marks the object disposed under the lock, so no guarded method reaches native code after
     * this; a second call returns at once. Sensor release and native destruction then run on a new
     * thread, so the caller does not wait for them.
     */
    public synchronized void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;

        new Thread(new Runnable() {
            @Override
            public void run() {
                sensorUtils.release();
                nativeDestroy(nativeContext, nativeSensorManager);
            }
        }).start();
    }

    /**
     * Returns the stored handle without checking disposed.
     */
    public long getNativeContext() {
        return nativeContext;
    }

    public long getNativeSensorManager() {
        return nativeSensorManager;
    }

    public CameraOwner getSensorController() {
        return sensorUtils;
    }

    /**
     * Reports kYcnnFaceDetect after dispose instead of querying native state; otherwise the native
     * number is mapped back through forNumber, which gives null for a number the enum does not
     * define.
     */
    public synchronized FaceDetectorType getType() {
        if (disposed) {
            return FaceDetectorType.kYcnnFaceDetect;
        }

        return FaceDetectorType.forNumber(nativeGetType(nativeContext));
    }

    public synchronized void setType(FaceDetectorType type) {
        if (disposed) {
            return;
        }

        // Unlike the other setters, this one also passes the Android Context to native code.
        nativeSetType(context, nativeContext, type.getNumber());
    }

    /**
     * Each call makes a new adapter around this object, and all of those adapters share its lock
     * and its disposed state.
     */
    public synchronized CaptureTarget getVideoFaceDetector() {
        return new VideoFaceDetectorImpl(this);
    }

    /**
     * Detects faces on camera frames through this context's video detector.
     */
    public static class VideoFaceDetectorImpl implements VideoFaceDetector {
        /**
         * Detection is delegated to this object with kVideoDetector, so frames take the video path
         * in native code.
         */
        public final FaceDetectorContext context;

        public VideoFaceDetectorImpl(FaceDetectorContext context) {
            this.context = context;
        }

        @Override
        public List<Face> detectFaces(VideoFrame frame) {
            return context.detectFacesFromFrame(frame, DetectorType.kVideoDetector);
        }
    }

    public synchronized void prepareImageDetector() {
        if (disposed) {
            return;
        }

        // The image and video detectors are prepared separately, each identified by its
        // DetectorType number.
        nativePrepare(nativeContext, DetectorType.kImageDetector.getNumber());
    }

    public synchronized void prepareVideoDetector() {
        if (disposed) {
            return;
        }
        nativePrepare(nativeContext, DetectorType.kVideoDetector.getNumber());
    }

    public synchronized void setTestDetectMode(TestDetectMode testDetectMode) {
        if (disposed) {
            return;
        }
        nativeSetTestDetectMode(nativeContext, testDetectMode.getNumber());
    }

    public synchronized void setActivityRequestedOrientation(int activityRequestedOrientation) {
        if (disposed) {
            return;
        }

        sensorUtils.setActivityRequestedOrientation(activityRequestedOrientation);
    }

    public synchronized void onPause() {
        if (disposed) {
            return;
        }

        sensorUtils.onPause();
    }

    public synchronized void onResume() {
        if (disposed) {
            return;
        }

        // The resume is skipped while updates are ignored, so the sensors stay paused after
        // ignoreSensorUpdate(true).
        if (ignoreSensorUpdate) {
            return;
        }

        sensorUtils.onResume();
    }

    /**
     * Sets the native flag and the Java flag together, then pauses the sensors when ignoring and
     * resumes them otherwise; this resume does not depend on the lifecycle state.
     */
    public synchronized void ignoreSensorUpdate(boolean ignoreSensorUpdate) {
        if (disposed) {
            return;
        }

        nativeIgnoreSensorUpdate(nativeContext, ignoreSensorUpdate);
        this.ignoreSensorUpdate = ignoreSensorUpdate;
        if (ignoreSensorUpdate) {
            sensorUtils.onPause();
        } else {
            sensorUtils.onResume();
        }
    }

    public synchronized void setData(FaceDetectorType type, String jsonString)
            throws CameraSdkException.BaseCaptureException {
        if (disposed) {
            return;
        }

        // Applied at most once per object; when CompatHelper.enabled is false nothing is sent and
        // faceDetectInitialized stays false, so a later call can still go through.
        if (faceDetectInitialized) {
            return;
        }

        if (CompatHelper.enabled) {
            nativeSetData(nativeContext, type.getNumber(), jsonString);
            faceDetectInitialized = true;
        }
    }

    public synchronized void setBusinessAndABTestParam(BundleConverter bundleKey, String value) {
        if (disposed) {
            return;
        }

        nativeSetBusinessAndABTestParam(nativeContext, bundleKey.getNumber(), value);
    }

    public synchronized void setFirstFrameValid(boolean firstFrameValid) {
        if (disposed) {
            return;
        }

        nativeSetFirstFrameValid(nativeContext, firstFrameValid);
    }

    private native long nativeInitSensorManager();

    private native long nativeInit(long nativeSensorManager, int faceDetectorType, int initFlag);

    private native int nativeGetType(long nativeContext);

    private native void nativeSetType(Context context, long nativeContext, int type);

    private native void nativeSetEnableAdaptiveMinFaceSize(long nativeContext, int type,
            boolean value);

    /**
     * Returns one serialized Face per entry, or null, and detectFacesFromFrame handles both cases.
     */
    private native byte[][] nativeDetectFacesFromFrame(long nativeContext,
            VideoFrame videoFrame,
            int eventReporterType);

    private native void nativePrepare(long nativeContext, int eventReporterType);

    private native void nativeSetTestDetectMode(long nativeContext, int testDetectMode);

    private native void nativeIgnoreSensorUpdate(long nativeContext, boolean ignoreSensorUpdate);

    private native void nativeDestroy(long nativeContext, long nativeSensorManager);

    private native void nativeSetData(
            long nativeContext, int type, String jsonString);

    private native void nativeSetBusinessAndABTestParam(long nativeContext, long bundleKey,
            String value);

    private native void nativeSetFirstFrameValid(long nativeContext, boolean value);

    private native void nativeSetFaceDetectEnabled(long nativeContext, int type, boolean value);

    public final native void nativeSetFaceDetectConfig(long nativeContext, int type, byte[] data);

    private native byte[] nativeGetFaceDetectConfig(long nativeContext, int type);
}
