/*
 * Connects a native camera engine to the Java-side camera, recorders, render views, face detector
 * and GL preprocessors. The constructor creates an EGL base, a handler thread and the native
 * context, then builds the stats, frame observer, recorders, frame router and frame monitor. Each
 * of these objects takes the native handle. setCameraMediaSource registers this object as the
 * camera's sink, so frames reach onFrame and are forwarded to the frame observer by media type.
 * Render threads are kept per id, and dispose releases them before it tears down the native state
 * and the EGL context. After dispose, calls that add or remove surfaces or processors do nothing.
 */
package com.kwai.camerasdk;

import app.camera.capture.CaptureImageController;
import app.camera.core.CameraDevice2;
import app.camera.compat.CompatHelper;
import app.camera.sdk.face.VideoFaceDetector;
import app.camera.media.MediaFrame;
import app.camera.media.MediaFrameSink;
import app.camera.sdk.proto.DaenerysConfig;
import app.camera.sdk.proto.DetectorType;
import app.camera.sdk.proto.FaceDetectConfig;
import app.camera.sdk.proto.ProcessorSlot;
import app.camera.sdk.proto.RecorderType;
import app.camera.sdk.proto.TrackingMode;
import app.camera.recorder.Recorder;
import app.camera.recorder.RecorderWrapper;
import camera.render.RenderThreadAware;
import app.camera.support.NativeLibLoader;
import camera.preprocess.AbstractPreProcessor;
import androidx.annotation.NonNull;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Keep;

import com.kwai.camerasdk.audio.AudioFrame;
import com.kwai.camerasdk.face.FaceDetectorContext;
import com.kwai.camerasdk.face.FaceDetectorContext.VideoFaceDetectorImpl;
import com.kwai.camerasdk.log.DaenerysLogObserver;
import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.mediarecorder.MediaRecorderImpl;
import com.kwai.camerasdk.monitor.FrameMonitor;
import com.kwai.camerasdk.preprocess.GlPreProcessorGroup;
import com.kwai.camerasdk.render.NativeRenderThread;
import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.render.VideoSurfaceView;
import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.camerasdk.videoCapture.DaenerysFrameObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Daenerys implements MediaFrameSink {
  /**
   * Passed whole to Log.setLogParam; by default logging goes to the console only, at level 0, with
   * a file size limit of 5 * 1024 * 1024 = 5242880 bytes and a file count of 3.
   */
  @Keep
  public static class LogParam {
    public int logLevel = 0;
    public boolean isConsoleEnable = true;
    public boolean isFileEnable = false;
    public String filePath;
    public int maxFileSize = 5 * 1024 * 1024;
    public int maxFileNum = 3;
    public DaenerysLogObserver logCb = null;
  }

  /**
   * Static and global: it sets logging through Log without needing an instance.
   */
  public static void setLogParam(LogParam param) {
    Log.setLogParam(param);
  }

  static {
    // Runs when the class is initialized, so the native libraries are loaded before any native
    // method of this class is called.
    NativeLibLoader.loadNativeLibs();
  }

  /**
   * Handle returned by nativeStormBorn and passed as the first argument to every instance native
   * call; dispose leaves the field unchanged.
   */
  public final long nativeContext;
  /**
   * Bound to the dedicated "DaenerysMainThread" thread; dispose posts teardown here, and its last
   * posted task quits the looper.
   */
  public final Handler handler;
  public final DaenerysFrameObserver frameObserver;
  /**
   * Copied from the config; decides whether dispose destroys native state inline on the caller's
   * thread or on the handler thread.
   */
  public boolean synchronous;

  private native long nativeStormBorn(Object context, Object EGL);

  private native void nativeInit(long nativeContext, byte[] config, Object context);

  private native void nativeDestroy(long nativeContext);

  private native long nativeGetRenderThread(long nativeContext, int threadType);

  private native void nativeSetMediaCallback(
      long nativeContext,
      int videoWidth,
      int videoHeight,
      int framerate,
      int pixelFormat,
      MediaCallback mediaCallback);

  private native void nativeSetCameraController(long nativeContext, long cameraInterface);

  private native void nativeSetVideoSourceConverter(long nativeContext,
      VideoSourceConverter converter);

  private native void nativeSetFaceDetectorContext(long nativeContext, long faceDetectContext,
      int detectType);

  private native void nativeAddGLPreProcessorAtGroup(long nativeContext, long preProcessor,
      int slot, boolean cpu, boolean needTexture);

  private native void nativeRemoveGLPreProcessorFromGroup(long nativeContext, long preProcessor,
      int slot);

  private native long nativeGetMediaRecorder(long nativeContext, int recorderType);

  private native void nativeExecuteRenderThreadRunnable(long nativeContext);

  private native void nativeSetLimitedResolutionEnabled(long nativeContext, boolean enabled);

  private native void nativeSetFrameResolutionLocked(long nativeContext, boolean locked);

  private native void nativeSetFrameRateAdapterCallback(long nativeContext,
      FrameRateAdapterCallback callback);

  private native void nativePause(long nativeContext);

  private native void nativeResume(long nativeContext);

  private native void nativeReclaimMemory(long nativeContext);

  private native long nativeCreateGlProcessorGroup(long nativeContext);

  private native void nativeInsertGLPreProcessorGroupAtSlot(long nativeContext, long preProcessor,
      int slot);

  private native void nativeRemoveGLPreProcessorGroupAtSlot(long nativeContext, long preProcessor,
      int slot);

  private native void nativeAddGLPreProcessorGroupAtGroup(long nativeContext, long preProcessor,
      int slot, boolean cpu, boolean needTexture);

  private native void nativeRemoveGLPreProcessorGroupFromGroup(long nativeContext,
      long preProcessor, int slot);

  private native void nativeAddAudioProcessor(long nativeContext, long preProcessor, boolean cpu);

  private native void nativeRemoveAudioProcessor(long nativeContext, long preProcessor);

  private native void nativeSetBlackImageCheckerCallback(
      long nativeContext, BlackImageCheckerCallback blackFrameCallback);

  private native String nativeProbeRuntimeConnection(long nativeContext);

  public static native String nativeGetVersion();

  /**
   * Set at the end of dispose; it makes dispose, setRenderSurface and the preprocessor add and
   * remove methods return early.
   */
  public boolean disposed = false;

  /**
   * Holds at most one render thread per id, because setRenderSurface releases the old entry before
   * it puts a new one.
   */
  public HashMap<Integer, NativeRenderThread> renderThreads = new HashMap<Integer, NativeRenderThread>();
  public final Recorder rawRecorder;

  public final StatsHolder stats;
  public EglBase eglBase;
  public FaceDetectorContext faceDetectorContext;
  public CaptureImageController frameRouter;
  public RecorderWrapper mainRecorder;
  public WeakReference<CameraControllerImpl> cameraController;
  public FrameMonitor frameMonitor;
  public DaenerysConfig config;

  /**
   * Order matters: eglBase must exist before nativeStormBorn, which receives its EGL context. The
   * native context must exist before nativeInit and before every helper built from it. frameRouter
   * needs mainRecorder.
   */
  public Daenerys(@NonNull Context context, @NonNull DaenerysConfig config,
      EglBase.Context renderContext) {
    eglBase = EglBase.create(renderContext, EglBase.DEFAULT_CONFIG);
    this.config = config;
    synchronous = config.synchronous;

    HandlerThread handlerThread;
    handlerThread = new HandlerThread("DaenerysMainThread");
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());
    this.nativeContext = nativeStormBorn(context, eglBase.getEglContext());
    // The config is sent to native code as its serialized protobuf bytes.
    nativeInit(nativeContext, config.toByteArray(), context);

    stats = new StatsHolder(nativeContext, context.getApplicationContext());
    frameObserver = new DaenerysFrameObserver(nativeContext);

    // Both recorders wrap native recorder handles looked up by type: kMain for the wrapper, which
    // also takes the config, and kRaw for the raw recorder.
    mainRecorder =
        new RecorderWrapper(nativeGetMediaRecorder(nativeContext, RecorderType.kMain.getNumber()),
            config);
    rawRecorder = new MediaRecorderImpl(
        nativeGetMediaRecorder(nativeContext, RecorderType.kRaw.getNumber()));
    frameRouter = new CaptureImageController(mainRecorder);
    frameMonitor = new FrameMonitor(nativeContext, config.frameMonitorEnabled);
  }

  public Recorder getMainRecorder() {
    return mainRecorder;
  }

  public long getNativeContext() {
    return this.nativeContext;
  }

  public StatsHolder getStats() {
    return this.stats;
  }

  /**
   * Does something only when CompatHelper.enabled is set and a face detector context exists that
   * is not disposed. It sends a video detector config that uses GPU, fast tracking and a 0 to 60
   * fps range, with the minimum face ratio taken from config.frameQualityLevel. Called by
   * setFaceDetectorContext after the native context is registered.
   */
  public final void updateFaceDetectConfig() {
    if (CompatHelper.enabled) {
      FaceDetectConfig.Builder builder = FaceDetectConfig.DEFAULT_INSTANCE.toBuilder();
      builder.setUseCpu(false);
      builder.setTrackingMode(TrackingMode.kTrackingFast);
      builder.setMaxFps(60);
      builder.setMinFps(0);
      builder.setMinFaceRatio(config.frameQualityLevel);
      FaceDetectConfig detectConfig = builder.build();
      FaceDetectorContext detectorContext = this.faceDetectorContext;
      if (detectorContext != null) {
        VideoFaceDetector faceDetect =
            (VideoFaceDetectorImpl) detectorContext.getVideoFaceDetector();
        // the video detector is configured through the native handle of the context owning it
        if (!detectorContext.disposed) {
          detectorContext.nativeSetFaceDetectConfig(
              detectorContext.nativeContext, DetectorType.kVideoDetector.getNumber(),
              detectConfig.toByteArray());
        }
      }
    }
  }

  /**
   * Undoes setCameraMediaSource, and needs it to have run first, because cameraController is only
   * assigned there. If the weakly held controller has already been collected, nothing is detached.
   * The native controller is cleared last, with handle 0.
   */
  public void removeCameraMediaSource() {
    Log.i("Daenerys", "removeCameraMediaSource");
    CameraControllerImpl control = this.cameraController.get();
    if (control != null) {
      frameRouter.setCamera(null);
      control.removeSink(this);
      mainRecorder.setStatesListener(null);
      rawRecorder.setStatesListener(null);
      control.setStats(null);
      nativeSetCameraController(nativeContext, 0);
    }
  }

  /**
   * The camera must be a CameraControllerImpl, or the cast throws. The controller is held weakly,
   * so this object does not keep the camera alive. Both inner recorders of the main recorder
   * report state to the controller, while the raw recorder's listener is cleared. The controller's
   * native handle is passed to native code last, after the Java-side wiring is done.
   */
  public void setCameraMediaSource(@NonNull CameraDevice2 camera) {
    Log.i("Daenerys", "setCameraMediaSource");
    camera.addSink(this);
    CameraControllerImpl control = (CameraControllerImpl) camera;
    this.cameraController = new WeakReference<>(control);
    mainRecorder.mediaRecorderImpl.setStatesListener(control);
    mainRecorder.androidRecorder.setStatesListener(control);
    rawRecorder.setStatesListener(null);
    control.setStats(stats);
    control.setFrameMonitor(frameMonitor);
    frameRouter.setCamera(control);
    this.nativeSetCameraController(nativeContext, control.getNativeCameraController());
  }

  /**
   * Synchronized on this instance. A null context detaches the detector by sending handle 0. A
   * non-null one is registered and then configured through updateFaceDetectConfig. The priority
   * argument is sent as the native detect type.
   */
  public synchronized void setFaceDetectorContext(FaceDetectorContext context, int priority) {
    Log.i("Daenerys", "setFaceDetectorContext");
    this.faceDetectorContext = context;
    if (this.faceDetectorContext != null) {
      nativeSetFaceDetectorContext(nativeContext, context.getNativeContext(), priority);
      updateFaceDetectConfig();
    } else {
      nativeSetFaceDetectorContext(nativeContext, 0, priority);
    }
  }

  public void setPreviewVideoSurfaceView(VideoSurfaceView view) {
    Log.i("Daenerys", "setPreviewVideoSurfaceView");
    setRenderSurface(view);
  }

  /**
   * Uses render thread id 0.
   */
  public void setRenderSurface(RenderThreadAware renderView) { setRenderSurface(renderView, 0); }

  /**
   * The frame router has a single listener, so the last view set for any id receives routed
   * frames. A null view clears that id's render thread and also clears the router's listener, even
   * if other ids still have views.
   */
  public void setRenderSurface(RenderThreadAware renderView, int renderThreadId) {
    if (disposed) {
      return;
    }

    // 如果有老的渲染线程，需要先清除
    if (renderThreads.get(renderThreadId) != null) {
      renderThreads.get(renderThreadId).release();
      renderThreads.remove(renderThreadId);
    }
    // 创建渲染线程
    if (renderView != null) {
      // Each id gets its own native render thread handle from the engine.
      NativeRenderThread renderThread =
          new NativeRenderThread(nativeGetRenderThread(nativeContext, renderThreadId));
      renderView.setRenderThread(renderThread);
      renderThreads.put(renderThreadId, renderThread);
    }

    // 注册FrameRouter
    frameRouter.setFrameListener(renderView);
  }

  public CaptureImageController getFrameRouter() {
    return frameRouter;
  }

  @Override
  public void onFrame(MediaFrame frame) {
    // media type 0 is video, 1 is audio
    if (frame.mediaType() == 0) {
      VideoFrame nativeFrame = (VideoFrame) frame;
      frameObserver.onVideoFrame(nativeFrame);
    } else if (frame.mediaType() == 1) {
      AudioFrame nativeFrame = (AudioFrame) frame;
      frameObserver.onAudioFrame(nativeFrame);
    }
  }

  /**
   * A GlPreProcessorGroup is passed by its native group handle through the group-specific native
   * call, and any other processor by its native processor handle. The cpu flag is always false.
   */
  public void addGLPreProcessorAtGroup(
      AbstractPreProcessor preProcessor, ProcessorSlot slot, boolean needTexture) {
    Log.i("Daenerys", "addGLPreProcessorAtGroup");
    if (disposed) {
      return;
    }
    if (preProcessor instanceof GlPreProcessorGroup) {
      GlPreProcessorGroup nativePreProcessorGroup = (GlPreProcessorGroup) preProcessor;
      nativeAddGLPreProcessorGroupAtGroup(nativeContext, nativePreProcessorGroup.getNativeGroup(),
          slot.getNumber(), false, needTexture);
    } else {
      nativeAddGLPreProcessorAtGroup(
          nativeContext, preProcessor.getNativeProcessor(), slot.getNumber(), false, needTexture);
    }
  }

  /**
   * Uses the same instanceof check as addGLPreProcessorAtGroup, so a group is removed through its
   * group handle rather than a processor handle.
   */
  public void removeGLPreProcessorFromGroup(
      AbstractPreProcessor preProcessor, ProcessorSlot slot) {
    Log.i("Daenerys", "removeGLPreProcessorFromGroup");
    if (disposed) {
      return;
    }
    if (preProcessor instanceof GlPreProcessorGroup) {
      GlPreProcessorGroup nativePreProcessorGroup = (GlPreProcessorGroup) preProcessor;
      nativeRemoveGLPreProcessorGroupFromGroup(
          nativeContext, nativePreProcessorGroup.getNativeGroup(), slot.getNumber());
    } else {
      nativeRemoveGLPreProcessorFromGroup(
          nativeContext, preProcessor.getNativeProcessor(), slot.getNumber());
    }
  }

  /**
   * Runs at most once. Render threads are released on the caller's thread first. Native teardown
   * runs inline when synchronous is set, and is posted otherwise. The callback runs on whichever
   * thread does the teardown.
   */
  public void dispose(final Runnable callback) {
    if (disposed) {
      return;
    }
    Log.i("Daenerys", "dispose: ");

    for (Map.Entry<Integer, NativeRenderThread> entry : renderThreads.entrySet()) {
      NativeRenderThread renderThread = entry.getValue();
      if (renderThread != null) {
        renderThread.release();
      }
    }
    renderThreads.clear();

    // Stats are disposed before the native context is destroyed, and the frame observer is
    // released after it.
    Runnable destroyCaptureRunnable = new Runnable() {
      @Override
      public void run() {
        stats.dispose();
        destroy(Daenerys.this, nativeContext);
        frameObserver.release();
        Log.i("Daenerys", "Daenerys successfully disposed.");
        if (callback != null) {
          callback.run();
        }
      }
    };
    if (synchronous) {
      destroyCaptureRunnable.run();
    } else {
      handler.post(destroyCaptureRunnable);
    }

    // Always posted, even when synchronous is set. The handler runs tasks in order, so in
    // asynchronous mode the EGL release follows native teardown. Quitting the looper ends the
    // handler thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        eglBase.release();
        handler.getLooper().quit();
      }
    });
    // In asynchronous mode, native teardown may still be pending when this flag is set.
    disposed = true;
  }

  /**
   * Static, so it can be called before any instance exists; it defers to CameraControllerImpl.
   */
  static public int getNumberOfCameras(Context context) {
    return CameraControllerImpl.getNumberOfCameras(context);
  }

  /**
   * Static helper that dispose's teardown runnable uses to run nativeDestroy on the given handle.
   */
  public static void destroy(Daenerys daenerys, final long nativeContext) {
    daenerys.nativeDestroy(nativeContext);
  }
}
