/*
 * Holds a preview's width and height plus minimum dimensions, and crops a picture size to the
 * preview's aspect ratio.
 */
package app.camera.preview;

import app.camera.support.CameraSize;

public class PreviewLayout {
  public int width;
  public int height;
  public int minWidth;
  public int minHeight;

  public PreviewLayout(int w, int h, int minW, int minH) {
    width = w;
    height = h;
    minWidth = minW;
    minHeight = minH;
  }

  public CameraSize fitToAspect(CameraSize picture, CameraSize preview) {
    int pictureWidth = picture.width;
    int pictureHeight = picture.height;
    int previewHeight = preview.height;
    int previewWidth = preview.width;

    float previewRatio = (float) previewHeight / (float) previewWidth;
    float pictureRatio = (float) pictureHeight / (float) pictureWidth;

    int targetWidth;
    int targetHeight;
    // A preview relatively taller than the picture keeps the picture's height and narrows the
    // width; otherwise it keeps the width and lowers the height, so the result fits inside the
    // picture, e.g. picture 4000x3000 with preview 1920x1080 gives 4000x2250.
    if (previewRatio > pictureRatio) {
      targetWidth = (int) ((1.0 * previewWidth * pictureHeight) / previewHeight);
      targetHeight = pictureHeight;
    } else {
      targetWidth = pictureWidth;
      targetHeight = (int) ((1.0 * previewHeight * pictureWidth) / previewWidth);
    }
    return new CameraSize(targetWidth, targetHeight);
  }
}
