/*
 * Base class for GL video processors that draw each frame into an output texture in onDraw. The
 * constructor creates the native processor, optionally from a named native class. Later calls go
 * through that handle: they switch an external filter on or off, post Runnables to the GL thread
 * and read the last frame's size. setExternalFilterEnabled and post check released() first and do
 * nothing once the native side is gone.
 */
package com.kwai.camerasdk.preprocess;

import camera.preprocess.AbstractPreProcessor;
import app.camera.support.CameraSize;

import androidx.annotation.Keep;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.video.VideoFrame;

@Keep
public abstract class GlPreProcessor extends AbstractPreProcessor {
  public static final String TAG = "GlPreProcessor";

  public GlPreProcessor() {
    nativeProcessor = nativeCreateGlPreProcessor(null);
  }

  public GlPreProcessor(String nativeClassName) {
    nativeProcessor = nativeCreateGlPreProcessor(nativeClassName);
  }

  public abstract void onDraw(VideoFrame frame, int outTextureId);

  public abstract void onRenderThreadDestroy();

  @Override
  public long createNativeResource() {
    return 0;
  }

  @Override
  public void releaseNativeResource() {
    nativeReleaseGlPreProcessor(nativeProcessor);
  }

  public void setExternalFilterEnabled(boolean enable) {
    if (released()) {
      return;
    }
    nativeSetExternalFilterEnabled(nativeProcessor, enable);
  }

  /**
   * A null runnable or a released processor is logged as an error and dropped, so the runnable is
   * never queued.
   */
  public void post(Runnable runnable) {
    if (runnable == null) {
      Log.e(TAG, "post: wrong arg runnable is null");
      return;
    }
    if (released()) {
      Log.e(TAG, "native processor already released");
      return;
    }
    nativePostRunnableToGlThread(nativeProcessor, runnable);
  }

  /**
   * Builds a new CameraSize from two separate native queries, one for width and one for height.
   */
  public CameraSize getLastFrameSize() {
    return new CameraSize(nativeGetFrameWidth(nativeProcessor),
        nativeGetFrameHeight(nativeProcessor));
  }

  private native long nativeCreateGlPreProcessor(String nativeClassName);

  private native void nativeReleaseGlPreProcessor(long processor);

  private native void nativeSetExternalFilterEnabled(long processor, boolean neadExternalFilter);

  private native void nativePostRunnableToGlThread(long absNativeProcessor, Runnable runnable);

  private native int nativeGetFrameWidth(long absNativeProcessor);

  private native int nativeGetFrameHeight(long absNativeProcessor);
}
