package app.camera.core;

import app.camera.proto.LayoutMode;

public class CaptureRequest2 {

  public LayoutMode format;
  public int width;
  public int height;
  /**
   * Not set by the constructor, so it stays 0 until assigned.
   */
  public int rotation;
  /**
   * How many frames after the request are marked to be captured; one unless set.
   */
  public int frameCount = 1;

  public CaptureRequest2(int width, int height, LayoutMode format) {
    this.width = width;
    this.height = height;
    this.format = format;
  }

}
