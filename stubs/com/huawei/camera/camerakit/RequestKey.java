// Stands in for the Huawei CameraKit SDK's request keys (see CameraKit).
package com.huawei.camera.camerakit;

import android.hardware.camera2.CaptureRequest;

public final class RequestKey {
    public static final CaptureRequest.Key<Boolean> HW_SENSOR_HDR =
            new CaptureRequest.Key<>("com.huawei.capture.metadata.sensorHdr", Boolean.class);

    private RequestKey() {
    }
}
