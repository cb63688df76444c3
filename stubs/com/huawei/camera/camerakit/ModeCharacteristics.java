// Stands in for the Huawei CameraKit SDK's mode characteristics (see CameraKit): it lists no
// sizes and no parameters.
package com.huawei.camera.camerakit;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Size;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ModeCharacteristics {
    public <T> List<Size> getSupportedPreviewSizes(Class<T> clazz) {
        return Collections.emptyList();
    }

    public <T> Map<Integer, List<Size>> getSupportedVideoSizes(Class<T> clazz) {
        return Collections.emptyMap();
    }

    public List<Size> getSupportedCaptureSizes(int format) {
        return Collections.emptyList();
    }

    public List<CaptureRequest.Key<?>> getSupportedParameters() {
        return Collections.emptyList();
    }

    public int[] getSupportedFlashMode() {
        return new int[0];
    }

    public float[] getSupportedZoom() {
        return new float[0];
    }

    public boolean isCaptureSupported() {
        return false;
    }

    /**
     * Every key reads as null in this stub, unlike CameraKit, which returns the mode's value for
     * each key it supports.
     */
    public <T> T get(CameraCharacteristics.Key<T> key) {
        return null;
    }
}
