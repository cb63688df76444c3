/*
 * Declares flash control: reading the current mode, listing supported modes, choosing one
 * FlashMode value, and resetting.
 */
package app.camera.preview;

import androidx.annotation.NonNull;

public interface FlashControl {
  @NonNull
  FlashMode getFlashMode();

  @NonNull
  FlashControl.FlashMode[] getSupportedFlashModes();

  void setFlashMode(@NonNull FlashControl.FlashMode flashMode);

  void reset();

  enum FlashMode {
    FLASH_MODE_OFF,
    FLASH_MODE_ON,
    FLASH_MODE_TORCH,
    FLASH_MODE_AUTO,
    FLASH_MODE_RED_EYE;

  }
}
