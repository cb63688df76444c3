/*
 * Translates between FlashMode values and the integer flash codes used by the session: 0 auto, 1
 * off, 2 on, 3 torch. setFlashMode records and sends a mode only when it differs from the current
 * one. reset rebuilds the supported list from the session characteristics.
 */
package app.camera.control;

import androidx.annotation.NonNull;
import app.camera.preview.FlashControl;

import android.annotation.TargetApi;

@TargetApi(28)
public class FlashController implements FlashControl {
    public final CameraKitSession session;
    public FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
    public FlashMode[] supportedFlashModes = new FlashMode[0];

    public FlashController(CameraKitSession session) {
        this.session = session;
    }

    @Override
    public void setFlashMode(@NonNull FlashMode mode) {
        // Because equal modes return early, asking for OFF on a fresh controller sends nothing to
        // the session.
        if (this.flashMode == mode) return;
        flashMode = mode;
        // This local shadows the field; its default of 1 covers FLASH_MODE_OFF.
        int flashMode = 1;
        switch (this.flashMode) {
            case FLASH_MODE_AUTO:
                flashMode = 0;
                break;
            case FLASH_MODE_ON:
                flashMode = 2;
                break;
            case FLASH_MODE_TORCH:
                flashMode = 3;
                break;
        }
        session.mode.setFlashMode(flashMode);
    }

    @Override
    @NonNull
    public FlashMode getFlashMode() {
        return flashMode;
    }

    @NonNull
    @Override
    public FlashMode[] getSupportedFlashModes() {
        // The internal array is returned as is, so a caller writing into it changes this
        // controller's list.
        return supportedFlashModes;
    }

    @Override
    public void reset() {
        // reset needs session.characteristics in place; a null or empty result leaves an empty
        // supported list.
        final int[] flashes = session.characteristics.getSupportedFlashMode();
        if (flashes != null && flashes.length > 0) {
            supportedFlashModes = new FlashMode[flashes.length];
            for (int i = 0; i < flashes.length; i++) {
                // Codes outside 0 to 3 become OFF, so the list can hold OFF more than once.
                FlashMode mode = FlashMode.FLASH_MODE_OFF;
                switch (flashes[i]) {
                    case 0: {
                        mode = FlashMode.FLASH_MODE_AUTO;
                        break;
                    }
                    case 1: {
                        mode = FlashMode.FLASH_MODE_OFF;
                        break;
                    }
                    case 2: {
                        mode = FlashMode.FLASH_MODE_ON;
                        break;
                    }
                    case 3: {
                        mode = FlashMode.FLASH_MODE_TORCH;
                        break;
                    }
                }
                supportedFlashModes[i] = mode;
            }
        } else {
            supportedFlashModes = new FlashMode[0];
        }
    }

}
