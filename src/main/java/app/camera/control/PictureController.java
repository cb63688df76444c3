/*
 * Runs still capture on a CameraKitSession. takePicture returns false when the controller is
 * disabled, when the current mode reports no capture support, or when session.mode.takePicture
 * throws. Otherwise it returns true.
 */
package app.camera.control;

import app.camera.core.CameraDevice2;
import app.camera.support.CameraSize;

import android.os.SystemClock;

import com.kwai.camerasdk.log.Log;

public class PictureController {
    public final CameraKitSession session;
    public boolean enabled = true;
    public CameraSize previewSize;
    public CameraSize pictureSize;
    /** The part of the picture that is kept, and its scale to the requested size. */
    public CameraSize pictureCropSize;
    public float pictureScaleRatio = 1.0f;
    public float zoomRatio;

    public PictureController(CameraKitSession mode, boolean isSurfaceSupported) {
        this.session = mode;
    }

    public boolean takePicture(CameraDevice2.PictureCallback callback) {
        if (!enabled) return false;
        if (!session.mode.getModeCharacteristics().isCaptureSupported()) {
            Log.d("CameraKitPictureController", "current mode not support capture image!");
            return false;
        }
        SystemClock.uptimeMillis();
        // Any Exception from the mode is logged and turned into false, so no error reaches the
        // caller.
        try {
            session.mode.takePicture();
        } catch (Exception e) {
            Log.d("CameraKitPictureController", "Take picture failed: " + e);
            return false;
        }
        // True means only that the capture request was issued, not that a picture has arrived.
        return true;
    }

    public void release() {
    }
}
