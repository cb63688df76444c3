// Stands in for the Samsung camera SDK's NativeUtil (scamera_sdk_util.jar), which is not
// available; it has no native-heap release method, which the app's check only logs.
package com.samsung.android.sdk.camera.impl.internal;

public class NativeUtil {
}
