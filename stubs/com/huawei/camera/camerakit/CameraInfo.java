// Stands in for the Huawei CameraKit SDK's camera description (see CameraKit).
package com.huawei.camera.camerakit;

public class CameraInfo {
    /** 0 front, 1 back. */
    public int getFacingType() {
        return 1;
    }
}
