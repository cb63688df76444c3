/*
 * Picture-in-picture processor. setWindowRect sends the window's position and size to the native
 * processor, and onVideoFrame forwards each frame to it.
 */
package com.kwai.camerasdk.preprocess;

import camera.preprocess.AbstractPreProcessor;

import android.graphics.RectF;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

@Keep
public class PipProcessor extends AbstractPreProcessor {
  public static final String TAG = "PipProcessor";

  public void setWindowRect(RectF rect) {
    // Converts RectF edges to origin plus size. For example, left 10, top 20, right 110, bottom 70
    // gives x 10, y 20, width 100, height 50.
    nativeSetWindowRect(nativeProcessor, rect.left, rect.top, rect.width(), rect.height());
  }

  public void onVideoFrame(VideoFrame videoFrame) {
    nativeOnVideoFrame(nativeProcessor, videoFrame);
  }

  @Override
  public long createNativeResource() {
    return nativeCreatePipProcessor();
  }

  @Override
  public void releaseNativeResource() {
    nativeReleasePipProcessor(nativeProcessor);
  }

  private native long nativeCreatePipProcessor();

  private native void nativeReleasePipProcessor(long processor);

  private native void nativeOnVideoFrame(long processor, VideoFrame videoFrame);

  private native void nativeSetWindowRect(
      long processor,
      float x, float y,
      float width, float height);

}
