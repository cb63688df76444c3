/*
 * Mutable bundle of preview sizing settings: requested preview, picture, video and thumbnail
 * sizes, dimension limits, upscale flag and aspect ratio, which PreviewSizeCalculator reads
 * through a clone.
 */
package app.camera.preview;

import app.camera.proto.AspectRatio;
import app.camera.support.CameraSize;

public class ViewportConfig {
  public CameraSize previewSize;
  public CameraSize pictureSize;
  public CameraSize videoSize;
  public CameraSize thumbnailSize;
  /**
   * Maximum preview frame size
   */
  public int maxDimension;
  /**
   * Becomes SizeRequest.minSize; a ratio-matched preview candidate with either side below it is
   * dropped.
   */
  public int minDimension;

  public AspectRatio aspectRatio = AspectRatio.kAspectRatioNone;
  public boolean allowUpscale;
  /**
   * A preview size asked for while the camera runs; applied without reopening it.
   */
  public CameraSize changePreviewSize;

  /**
   * Copies each non-null size into a new CameraSize, so PreviewSizeCalculator can transpose or
   * replace sizes on its copy without changing this object; null sizes stay null, and the scalars
   * and aspectRatio are copied as they are.
   */
  @Override
  public ViewportConfig clone() {
    final ViewportConfig clone = new ViewportConfig();
    if (this.previewSize != null) {
      clone.previewSize = new CameraSize(this.previewSize.width, this.previewSize.height);
    }
    if (this.pictureSize != null) {
      clone.pictureSize = new CameraSize(this.pictureSize.width, this.pictureSize.height);
    }
    if (this.videoSize != null) {
      clone.videoSize = new CameraSize(this.videoSize.width, this.videoSize.height);
    }
    if (this.thumbnailSize != null) {
      clone.thumbnailSize = new CameraSize(this.thumbnailSize.width, this.thumbnailSize.height);
    }
    clone.maxDimension = this.maxDimension;
    clone.minDimension = this.minDimension;
    clone.allowUpscale = this.allowUpscale;
    if (this.changePreviewSize != null) {
      clone.changePreviewSize = new CameraSize(this.changePreviewSize.width, this.changePreviewSize.height);
    }
    clone.aspectRatio = this.aspectRatio;
    return clone;
  }
}
