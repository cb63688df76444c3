/*
 * Stores the selected flash mode and turns it into Camera2 AE-mode and flash-mode keys.
 * setFlashMode writes them straight to the session's shared request builder for preview, while the
 * apply helpers write to a builder supplied by the caller, such as one used for a still capture.
 * reset fills the supported-mode list from the device's flash availability.
 */
package app.camera.camera2.control;

import app.camera.preview.FlashControl;

import android.annotation.TargetApi;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;

import androidx.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class Camera2FlashController implements FlashControl {
    public FlashMode flashMode = FlashMode.FLASH_MODE_OFF;
    /**
     * Stays empty until reset is called.
     */
    public FlashMode[] supportedFlashModes = new FlashMode[0];

    public final Camera2Session session;

    public Camera2FlashController(@NonNull Camera2Session session) {
        this.session = session;
    }

    @Override
    @NonNull
    public FlashMode getFlashMode() {
        return flashMode;
    }

    @Override
    @NonNull
    public FlashMode[] getSupportedFlashModes() {
        return supportedFlashModes;
    }

    @Override
    public void reset() {
        Boolean available = session.characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        if (available) {
            // Any device with a flash unit gets every FlashMode value; there is no finer
            // capability check.
            this.supportedFlashModes = FlashMode.values();
        } else {
            this.supportedFlashModes = new FlashMode[0];
        }
    }

    @Override
    public void setFlashMode(@NonNull FlashMode mode) {
        if (flashMode == mode) {
            return;
        }
        // The mode is stored even when there is no request builder yet, so applyFlashAeMode and
        // applyTorch still see it later.
        flashMode = mode;

        if (session.requestBuilder != null) {
            switch (flashMode) {
                // Torch keeps normal auto-exposure and holds the flash on continuously.
                case FLASH_MODE_TORCH:
                    session.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    session.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
                    break;
                case FLASH_MODE_ON:
                    // ON forces AE to always fire the flash and requests a single flash pulse.
                    session.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                    session.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_SINGLE);
                    break;
                // OFF, AUTO and RED_EYE all leave the preview flash off; AUTO and RED_EYE only
                // take effect through applyFlashAeMode.
                default:
                    session.requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    session.requestBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
                    break;
            }

            // Preview is restarted only when a capture session exists; otherwise the builder keeps
            // the keys until preview next starts.
            if (session.captureSession != null) {
                session.startPreview();
            }
        }
    }

    public void applyAeModeOn(CaptureRequest.Builder builder) {
        if (builder == null) {
            return;
        }
        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
    }

    /**
     * OFF and TORCH have no case here, so for them the builder's current AE mode is left
     * unchanged.
     */
    public void applyFlashAeMode(CaptureRequest.Builder builder) {
        if (builder == null) {
            return;
        }

        switch (flashMode) {
            case FLASH_MODE_ON:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
                break;
            case FLASH_MODE_AUTO:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH);
                break;
            case FLASH_MODE_RED_EYE:
                builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH_REDEYE);
                break;

        }
    }

    public void applyTorch(CaptureRequest.Builder builder, boolean isOn) {
        if (builder == null) {
            return;
        }
        // ON forces the flash on, AUTO and RED_EYE keep the caller's isOn, and every other mode
        // forces it off; for example, isOn true with OFF writes FLASH_MODE_OFF.
        switch (flashMode) {
            case FLASH_MODE_ON:
                isOn = true;
                break;
            case FLASH_MODE_AUTO:
            case FLASH_MODE_RED_EYE:
                break;
            default:
                isOn = false;
                break;
        }
        builder.set(CaptureRequest.FLASH_MODE, isOn ? CaptureRequest.FLASH_MODE_SINGLE : CaptureRequest.FLASH_MODE_OFF);
    }
}
