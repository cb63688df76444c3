// Stands in for the Huawei CameraKit SDK's capture mode (see CameraKit).
package com.huawei.camera.camerakit;

import android.graphics.Rect;
import android.hardware.camera2.CaptureRequest;

public class Mode {
    public void stopPreview() {
    }

    public ModeCharacteristics getModeCharacteristics() {
        return new ModeCharacteristics();
    }

    /** No picture is taken without the vendor service. */
    public void takePicture() {
    }

    public void setFocus(int focusMode, Rect region) {
    }

    public void setFlashMode(int flashMode) {
    }

    public void setZoom(float zoom) {
    }

    public void release() {
    }

    public <T> int setParameter(CaptureRequest.Key<T> key, T value) {
        return -1;
    }
}
