// Stands in for the Huawei CameraKit SDK, which is not available: the device has no CameraKit
// service, so getInstance() answers null and the app falls back to the Android camera APIs.
package com.huawei.camera.camerakit;

import android.content.Context;
import android.os.Handler;

public class CameraKit {
    public static CameraKit getInstance(Context context) {
        return null;
    }

    public void registerCameraDeviceCallback(CameraDeviceCallback callback, Handler handler) {
    }

    public void unregisterCameraDeviceCallback(CameraDeviceCallback callback) {
    }

    public String[] getCameraIdList() {
        return new String[0];
    }

    public int[] getSupportedModes(String cameraId) {
        return new int[0];
    }

    public CameraInfo getCameraInfo(String cameraId) {
        return null;
    }

    public ModeCharacteristics getModeCharacteristics(String cameraId, int modeType) {
        return null;
    }

    public void createMode(String cameraId, int modeType, ModeStateCallback callback, Handler handler) {
    }
}
