/*
 * Declares auto-focus and auto-exposure control: switching between Auto and Tap modes, setting
 * weighted metering regions, and reading or setting exposure compensation with its minimum,
 * maximum and step.
 */
package app.camera.preview;

import android.graphics.Rect;

import app.camera.proto.LayoutMode;

public interface AutoExposureControl {
  void setAFAEAutoMode(boolean faceDetect);

  void setAFAETapMode();

  AutoExposureControl.AfAeMode getAFAEMode();

  void reset();

  void setAFAEMeteringRegions(Rect[] regions, int[] weights, int width, int height, LayoutMode layout);

  int getMinAECompensation();
  int getMaxAECompensation();
  float getExposureValueStep();
  float getAECompensation();
  void setAECompensation(float value);

  enum AfAeMode {
    Auto,
    Tap
  }
}
