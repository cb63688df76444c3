/*
 * Flash control for a legacy camera session, translating between the FlashMode enum and the
 * Camera.Parameters flash strings. reset reloads the driver's supported list into an enum array.
 * setFlashMode writes a mode only when the driver supports it, and falls back to keeping the
 * current mode or to off.
 */
package app.camera.camera1;

import app.camera.preview.FlashControl;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.log.Log;

import java.util.List;

public final class Camera1FlashController implements FlashControl {
  public final Camera1Session session;
  /**
   * The mode this controller last accepted, which may differ from what the driver holds until
   * reset or setFlashMode applies it.
   */
  public FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
  /**
   * Empty until reset has read the driver's list.
   */
  public FlashMode[] supportedFlashModes = new FlashMode[0];

  public Camera1FlashController(@NonNull Camera1Session session) {
    this.session = session;
  }

  @NonNull
  public static FlashMode parseFlashMode(@NonNull String mode) {
    switch (mode) {
      case Camera.Parameters.FLASH_MODE_AUTO:
        return FlashMode.FLASH_MODE_AUTO;
      case Camera.Parameters.FLASH_MODE_OFF:
        return FlashMode.FLASH_MODE_OFF;
      case Camera.Parameters.FLASH_MODE_ON:
        return FlashMode.FLASH_MODE_ON;
      case Camera.Parameters.FLASH_MODE_TORCH:
        return FlashMode.FLASH_MODE_TORCH;
      case Camera.Parameters.FLASH_MODE_RED_EYE:
        return FlashMode.FLASH_MODE_RED_EYE;
    }
    // Any string without a matching constant becomes FLASH_MODE_OFF, so the supported array can
    // hold OFF more than once.
    return FlashMode.FLASH_MODE_OFF;
  }

  @NonNull
  public static String flashModeToString(@NonNull FlashMode mode) {
    switch (mode) {
      case FLASH_MODE_AUTO:
        return Camera.Parameters.FLASH_MODE_AUTO;
      case FLASH_MODE_OFF:
        return Camera.Parameters.FLASH_MODE_OFF;
      case FLASH_MODE_ON:
        return Camera.Parameters.FLASH_MODE_ON;
      case FLASH_MODE_TORCH:
        return Camera.Parameters.FLASH_MODE_TORCH;
      case FLASH_MODE_RED_EYE:
        return Camera.Parameters.FLASH_MODE_RED_EYE;
    }
    return Camera.Parameters.FLASH_MODE_OFF;
  }

  @NonNull
  @Override
  public FlashMode[] getSupportedFlashModes() {
    return supportedFlashModes;
  }

  @NonNull
  @Override
  public FlashMode getFlashMode() {
    return flashMode;
  }

  @Override
  public void reset() {
    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return;
    }
    // Only the cached mode is reset here; no parameters are applied, so the driver keeps its
    // current flash setting.
    flashMode = FlashMode.FLASH_MODE_OFF;
    try {
      List<String> list = params.getSupportedFlashModes();
      // A null list leaves the previous supported array in place.
      if (list != null) {
        FlashMode[] supportedModes = new FlashMode[list.size()];
        int i = 0;
        for (String mode : list) {
          supportedModes[i] = parseFlashMode(mode);
          ++i;
        }
        supportedFlashModes = supportedModes;
      }
    } catch (RuntimeException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void setFlashMode(@NonNull FlashMode mode) {
    if (flashMode == mode) {
      return;
    }

    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return;
    }
    boolean needApply = true;
    String modeString = flashModeToString(mode);
    List<String> supportedModes = params.getSupportedFlashModes();
    // There are three outcomes. A supported target is written. Otherwise an unsupported target
    // with a still-supported current mode changes nothing. Otherwise the flash is forced off.
    if (supportedModes != null && supportedModes.contains(modeString)) {
      params.setFlashMode(modeString);
      flashMode = mode;
    } else {
      String oldModeString = flashModeToString(flashMode);
      // The current mode is still valid, so the request is dropped and no parameters are applied.
      if (supportedModes != null && supportedModes.contains(oldModeString)) {
        needApply = false;
      } else {
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        flashMode = FlashMode.FLASH_MODE_OFF;
      }
    }

    if (needApply) {
      Log.d("Camera1FlashController", "setFlashMode mode = " + flashMode);
      session.applyParameters(params);
    }
  }
}
