/*
 * Carries a target width and height, size limits, an upscale flag and an aspect ratio for
 * PreviewSizeCalculator. findClosestSize looks for the nearest larger match in a size list, and
 * getScale derives a shrink factor against the target.
 */
package app.camera.preview;

import app.camera.proto.AspectRatio;
import app.camera.support.CameraSize;

public class SizeRequest {
  public int width;
  public int height;
  public int maxSize;
  public int minSize;
  public boolean allowUpscale;
  public AspectRatio aspectRatio;


  public SizeRequest(int width, int height, int maxSize, int minSize, boolean allowUpscale, AspectRatio aspectRatio) {
    this.width = width;
    this.height = height;
    this.maxSize = maxSize;
    this.minSize = minSize;
    this.allowUpscale = allowUpscale;
    this.aspectRatio = aspectRatio;
  }

  /**
   * Among sizes matching the ratio, prefers the shortest one with width w and height above h, then
   * the narrowest one with height h and width above w, then the smallest-area one larger in both;
   * null if none match.
   */
  public final CameraSize findClosestSize(int w, int h, CameraSize[] supportedSizes, AspectRatio _screenRatio) {
    CameraSize defOption = null;
    for (CameraSize size : supportedSizes) {
      if (PreviewSizeCalculator.matchesAspect(size, _screenRatio) && size.width == w && size.height > h && (defOption == null || defOption.height > size.height)) {
        defOption = size;
      }
    }
    if (defOption == null) {
      for (CameraSize size : supportedSizes) {
        if (PreviewSizeCalculator.matchesAspect(size, _screenRatio) && size.height == h && size.width > w && (defOption == null || defOption.width > size.width)) {
          defOption = size;
        }
      }
    }
    if (defOption == null) {
      for (CameraSize elem : supportedSizes) {
        if (PreviewSizeCalculator.matchesAspect(elem, _screenRatio) && elem.height > h && elem.width > w && (defOption == null || (defOption.width * defOption.height) > (elem.height * elem.width))) {
          defOption = elem;
        }
      }
    }
    return defOption;
  }

  /**
   * Returns 1 unless desiredSize exceeds the target in both dimensions; otherwise it takes the
   * larger of the two side ratios so the scaled size still covers the target, e.g. 1440x1080
   * against 1280x720 gives 1280/1440, about 0.889.
   */
  public float getScale(CameraSize desiredSize) {
    float previewRatio = 1.0f;
    CameraSize maxPreviewSize = new CameraSize(width, height);
    if (desiredSize.height > maxPreviewSize.height && desiredSize.width > maxPreviewSize.width) {
      float rw = 1.0f * desiredSize.height / desiredSize.width;
      float rp = 1.0f * maxPreviewSize.height / maxPreviewSize.width;
      if (rw > rp) {
        previewRatio = 1.0f * maxPreviewSize.width / desiredSize.width;
      } else {
        previewRatio = 1.0f * maxPreviewSize.height / desiredSize.height;
      }
    }
    return previewRatio;
  }
}
