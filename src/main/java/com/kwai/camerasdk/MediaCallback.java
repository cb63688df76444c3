/*
 * Abstract receiver of video frames that keeps a native handle and forwards the front-mirror
 * setting to it.
 */
package com.kwai.camerasdk;

import androidx.annotation.Keep;

import com.kwai.camerasdk.video.VideoFrame;

@Keep
public abstract class MediaCallback {
  public abstract void onVideoFrame(VideoFrame videoFrame);

  public long instance;
  public boolean isFrontMirror = true;

  /**
   * Keeps the flag on the Java side and also pushes it to the native handle stored in instance.
   */
  public void setFrontMirror(boolean enable) {
    isFrontMirror = enable;
    nativeSetFrontMirror(instance, isFrontMirror);
  }

  private void setNativeInstance(long instance) {
    this.instance = instance;
  }

  public native void nativeSetFrontMirror(long instance, boolean enable);
}
