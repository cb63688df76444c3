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

  public CaptureRequest2(int width, int height, LayoutMode format) {
    this.width = width;
    this.height = height;
    this.format = format;
  }

}
