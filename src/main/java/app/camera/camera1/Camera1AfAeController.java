/*
 * Exposure and focus control for a legacy Android camera session, driven through the session's
 * Camera.Parameters. Exposure compensation is exchanged with callers as a float scaled by half the
 * driver's compensation span, and the driver's min, max and step are read lazily and cached. The
 * controller keeps an Auto or Tap mode. Auto uses a continuous focus mode with optional face
 * detection and no explicit areas. Tap switches to FOCUS_MODE_AUTO. Metering regions map a UI
 * rectangle into the driver's area space and then trigger a one-shot autofocus. Each parameter
 * change is pushed with session.applyParameters.
 */
package app.camera.camera1;

import app.camera.preview.AutoExposureControl;
import app.camera.proto.LayoutMode;
import app.camera.support.CameraSize;
import app.util6.CommonUtils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.log.Log;

import java.util.Arrays;

public class Camera1AfAeController implements AutoExposureControl {
  public final Camera1Session session;

  /**
   * Tracks the last face detection state this controller set, so repeated requests for the same
   * state return early.
   */
  public boolean faceDetectionEnabled = false;
  /**
   * The compensation limits and step use zero to mean not yet read, so a camera that really
   * reports zero is queried again on every call.
   */
  public int maxAeCompensation = 0;
  public int minAeCompensation = 0;
  public float exposureCompensationStep = 0.0f;
  /**
   * Last compensation index written to the driver; Integer.MIN_VALUE means none yet, so the first
   * setAECompensation call always goes through.
   */
  public int appliedAeCompensation = Integer.MIN_VALUE;
  public AfAeMode aeAfMode = AfAeMode.Auto;

  public Camera1AfAeController(@NonNull Camera1Session session) {
    this.session = session;
  }

  @Override
  public float getAECompensation() {
    if (!isAvailable()) {
      return 0;
    }

    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return 0;
    }

    // Dividing by the span and doubling maps the driver index to about -1..1 when the range is
    // symmetric: with min -12, max 12 and a current value of 6, the result is 6 / 24 * 2 = 0.5.
    int span = getMaxAECompensation() - getMinAECompensation();
    if (span == 0) {
      return 0;
    }

    return 1.0f * params.getExposureCompensation() / span * 2;
  }

  @Override
  public int getMaxAECompensation() {
    if (!isAvailable()) {
      return 0;
    }

    // Read from the parameters only while the cache still holds zero.
    if (maxAeCompensation == 0) {
      Camera.Parameters params = session.getCameraParameters();
      if (params == null) {
        return 0;
      }
      this.maxAeCompensation = params.getMaxExposureCompensation();
    }
    return this.maxAeCompensation;
  }

  @Override
  public int getMinAECompensation() {
    if (!isAvailable()) {
      return 0;
    }

    if (minAeCompensation == 0) {
      Camera.Parameters params = session.getCameraParameters();
      if (params == null) {
        return 0;
      }
      this.minAeCompensation = params.getMinExposureCompensation();
    }
    return this.minAeCompensation;
  }

  @Override
  public float getExposureValueStep() {
    if (!isAvailable()) {
      return 0;
    }

    if (exposureCompensationStep == 0.0f) {
      Camera.Parameters params = session.getCameraParameters();
      if (params == null) {
        return 0.0f;
      }
      exposureCompensationStep = params.getExposureCompensationStep();
    }
    return exposureCompensationStep;
  }

  @Override
  public AfAeMode getAFAEMode() {
    return aeAfMode;
  }

  public final void setFaceDetection(boolean enabled) {
    if (faceDetectionEnabled == enabled) {
      return;
    }

    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return;
    }

    // A camera that can detect zero faces does not support face detection, so the call is skipped
    // and the flag stays unchanged.
    if (params.getMaxNumDetectedFaces() <= 0) {
      return;
    }

    try {
      if (enabled) {
        session.camera.startFaceDetection();
      } else {
        session.camera.stopFaceDetection();
      }
    } catch (Exception e) {
      // ignore
    }
    // The flag is updated even when start or stop threw, because the exception is swallowed above.
    faceDetectionEnabled = enabled;
  }

  public final void applyFocusMode(AfAeMode mode) {
    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return;
    }

    String currentMode = params.getFocusMode();
    String supportedMode = currentMode;
    // Auto picks continuous video focus for a video session and continuous picture focus
    // otherwise, and Tap picks one-shot auto focus. Any other mode keeps the current focus mode.
    switch (mode) {
      case Auto:
        boolean isVideoSession = session instanceof Camera1VideoSession;
        if (isVideoSession) {
          supportedMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO;
        } else {
          supportedMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
        }
        break;
      case Tap:
        supportedMode = Camera.Parameters.FOCUS_MODE_AUTO;
        break;
    }

    // An unsupported mode leaves the camera untouched instead of applying a value the driver would
    // reject.
    if (!params.getSupportedFocusModes().contains(supportedMode)) {
      // Focus mode not supported by this camera.
      return;
    }

    // Parameters are pushed only when the focus mode really changes.
    if (!supportedMode.equals(currentMode)) {
      params.setFocusMode(supportedMode);
      session.applyParameters(params);
    }
  }

  @Override
  public void reset() {
    // Only the cached mode is reset; the camera's areas and focus mode are left as they are.
    aeAfMode = AfAeMode.Auto;
  }

  @Override
  public void setAECompensation(float aeSeekbarRange) {
    if (!isAvailable()) {
      return;
    }

    int maxAeValue = getMaxAECompensation();
    int mintAeValue = getMinAECompensation();

    if (maxAeValue <= mintAeValue) {
      return;
    }

    // The half span uses integer division before the multiply. With min -12 and max 12, an input
    // of 0.5 gives (int)(0.5 * 12) = 6. The result is then clamped to [min, max].
    int aeValue = (int) (aeSeekbarRange * (((maxAeValue - mintAeValue) / 2)));
    aeValue = Math.max(mintAeValue, aeValue);
    aeValue = Math.min(maxAeValue, aeValue);
    // The cache is set before the parameters are fetched, so a repeat of the same value never
    // reaches the driver.
    if (appliedAeCompensation == aeValue) {
      return;
    }
    appliedAeCompensation = aeValue;
    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return;
    }
    params.setExposureCompensation(aeValue);
    session.applyParameters(params);
  }

  @Override
  public void setAFAEAutoMode(boolean enableAutoFace) {
    if (!isAvailable()) {
      return;
    }

    Log.d("Camera1AFAEController", "setAFAEAutoMode enableAutoFace = " + enableAutoFace);
    // When already in Auto, only face detection is toggled, and areas and focus mode are not
    // touched again.
    if (aeAfMode == AfAeMode.Auto) {
      setFaceDetection(enableAutoFace);
      return;
    }

    aeAfMode = AfAeMode.Auto;
    Camera.Parameters params = session.getCameraParameters();
    if (params != null) {
      if (params.getMaxNumMeteringAreas() > 0) {
        // Passing null clears any tap areas so the driver goes back to its own metering and focus
        // choice.
        params.setMeteringAreas(null);
      }
      if (params.getMaxNumFocusAreas() > 0) {
        params.setFocusAreas(null);
      }
      session.applyParameters(params);
    }
    // The areas are cleared and applied before the focus mode switches back to continuous, and
    // face detection is handled last.
    applyFocusMode(aeAfMode);
    setFaceDetection(enableAutoFace);
  }

  @Override
  public void setAFAEMeteringRegions(Rect[] rects, int[] weights, int uiWidth, int uiHeight, LayoutMode layoutMode) {
    if (!isAvailable()) {
      return;
    }

    try {
      // Any pending one-shot focus is cancelled first so the new areas start a fresh focus pass. A
      // failure here is only logged.
      session.camera.cancelAutoFocus();
    } catch (RuntimeException e) {
      Log.e("Camera1AFAEController", "cancelAutoFocus failed");
    }
    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return;
    }

    // Camera.Area coordinates span -1000..1000 on both axes, so the preview matrix is built to map
    // UI coordinates into this box.
    Rect focusRect = new Rect(-1000, -1000, 1000, 1000);

    Camera1Session session = this.session;
    Matrix matrix = CommonUtils.computePreviewMatrix(
                session.params.fastMode, CommonUtils.getDisplayRotation(session.context), session.getSensorOrientation(), // sensor orientation
                new CameraSize(uiWidth, uiHeight), // Display
                session.previewSize,
                session.previewCropSize, layoutMode, focusRect);

    RectF metering = new RectF();
    // Only the first rectangle and the first weight are used. Any further entries are ignored.
    matrix.mapRect(metering, CommonUtils.rectToRectF(rects[0]));
    Rect aeAfRect = CommonUtils.rectFToRect(metering);


    // If clampRect reports failure against the area bounds, no areas are set and no focus is
    // triggered.
    if (!CommonUtils.clampRect(aeAfRect, new Rect(-1000, -1000, 1000, 1000))) {
      return;
    }

    Log.d("Camera1AFAEController", "max metering regions: " + params.getMaxNumMeteringAreas());

    if (params.getMaxNumMeteringAreas() > 0) {
      params.setMeteringAreas(
          Arrays.asList(new Camera.Area(aeAfRect, weights[0])));
    }
    if (params.getMaxNumFocusAreas() > 0) {
      params.setFocusAreas(
          Arrays.asList(new Camera.Area(aeAfRect, weights[0])));
    }
    // While recording, the continuous mode is swapped for FOCUS_MODE_AUTO so that autoFocus runs a
    // one-shot pass.
    if (session.params.recording) {
      params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    }
    session.applyParameters(params);
    try {
      Log.d("Camera1AFAEController","change focus mode to auto: " + session.params.recording);
      if (session.params.recording) {
        // When the one-shot pass finishes, the callback cancels it and restores the continuous
        // focus mode of Auto.
        session.camera.autoFocus(new Camera.AutoFocusCallback() {
          @Override
          public void onAutoFocus(boolean success, Camera camera) {
            session.camera.cancelAutoFocus();
            applyFocusMode(AfAeMode.Auto);
          }
        });
      } else {
        session.camera.autoFocus(null);
      }
    } catch (RuntimeException e) {
      Log.e("Camera1AFAEController", "autoFocus failed");
    }
  }

  @Override
  public void setAFAETapMode() {
    if (!isAvailable()) {
      return;
    }

    if (aeAfMode == AfAeMode.Tap) {
      return;
    }
    // Tap disables face detection and sets one-shot auto focus. The areas themselves come later
    // through setAFAEMeteringRegions.
    aeAfMode =AfAeMode.Tap;

    setFaceDetection(false);
    applyFocusMode(aeAfMode);
  }
  
  /**
   * Every public entry point except getAFAEMode, reset and the two direct helpers checks this
   * first, so no camera means a no-op or a zero result.
   */
  public final boolean isAvailable() {
    return session != null && session.camera != null;
  }
}
