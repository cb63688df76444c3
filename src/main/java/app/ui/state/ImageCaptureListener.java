package app.ui.state;

import android.graphics.Bitmap;

import app.camera.capture.CaptureImageController;
import app.camera.proto.ErrorCode;

/**
 * Hears how a still-image capture from the preview ended: the bitmap taken, or the error code
 * that stopped it.
 */
public interface ImageCaptureListener extends CaptureImageController.CaptureCallback {
    void onCaptured(Bitmap bitmap);

    void onError(ErrorCode errorCode);
}
