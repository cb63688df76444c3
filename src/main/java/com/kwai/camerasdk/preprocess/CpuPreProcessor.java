/*
 * Base class for CPU-side video processors that get frames in onVideoFrame. Each constructor
 * creates the native processor right away and may name a native class to build it from.
 */
package com.kwai.camerasdk.preprocess;

import camera.preprocess.AbstractPreProcessor;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

@Keep
public abstract class CpuPreProcessor extends AbstractPreProcessor {
  public final static String TAG = "CpuPreProcessor";

  public CpuPreProcessor() {
    nativeProcessor = nativeCreateCpuPreProcessor(null);
  }

  public CpuPreProcessor(String nativeClassName) {
    nativeProcessor = nativeCreateCpuPreProcessor(nativeClassName);
  }

  public abstract void onVideoFrame(VideoFrame videoFrame);

  @Override
  public long createNativeResource() {
    // Returns 0 because the constructors have already set nativeProcessor.
    return 0;
  }

  @Override
  public void releaseNativeResource() {
    nativeReleaseCpuPreProcessor(nativeProcessor);
  }

  private native long nativeCreateCpuPreProcessor(String nativeClassName);

  private native void nativeReleaseCpuPreProcessor(long processor);

}
