// Stands in for the Huawei CameraKit SDK's ActionStateCallback (see CameraKit); it has no events to report.
package com.huawei.camera.camerakit;

public abstract class ActionStateCallback {
}
