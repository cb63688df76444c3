/*
 * Owns a native drawer, created in the constructor, that draws a VideoFrame into a given rectangle
 * with optional flipping and a layout mode.
 */
package com.kwai.camerasdk.render;

import app.camera.proto.LayoutMode;

import com.kwai.camerasdk.video.VideoFrame;

public class GlDrawer {
  public long nativeHandle;

  public GlDrawer() {
    nativeHandle = nativeCreateDrawer();
  }

  private native long nativeCreateDrawer();

  private native void nativeDrawFrame(long drawer, VideoFrame frame, int x, int y, int w, int h,
      boolean flip, int layoutType);

  private native void nativeDestroy(long drawer);

  /**
   * Zeroing the handle after destroy makes any later release call do nothing.
   */
  public void release() {
    if (nativeHandle != 0) {
      nativeDestroy(nativeHandle);
      nativeHandle = 0;
    }
  }

  public void drawFrame(VideoFrame frame, int x, int y, int w, int h, boolean flip,
      LayoutMode layoutMode) {
    nativeDrawFrame(nativeHandle, frame, x, y, w, h, flip, layoutMode.getNumber());
  }
}
