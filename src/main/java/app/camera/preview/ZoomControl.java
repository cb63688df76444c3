/*
 * Declares zoom control: support check, minimum and maximum zoom and step count, reading the zoom,
 * setting it as an int or float, a listener, and reset.
 */
package app.camera.preview;

import androidx.annotation.NonNull;

public interface ZoomControl {
  boolean isZoomSupported();

  float getMinZoom();

  float getMaxZoom();

  int getMaxZoomSteps();

  float getZoom();

  void setZoom(int zoom);

  void setZoom(float zoom);

  void setOnZoomListener(@NonNull ZoomControl.OnZoomListener listener);

  void reset();

  interface OnZoomListener {
  }
}
