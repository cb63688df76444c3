// Stands in for the Oppo OMedia camera SDK, which is not available: no OMedia service is present
// on this device, so getInstance() answers null and the app's Oppo features stay off.
package sdk.vendor;

import android.util.Size;

public class OMediaHelper {
    public static OMediaHelper getInstance() {
        return null;
    }

    /** No feature is supported without the vendor service. */
    public static boolean isFeatureSupported(String capability, String featureName, Size previewSize) {
        return false;
    }

    public String getVersion(String appKey) {
        return null;
    }

    public String getSupportedCameraIds() {
        return null;
    }

    public String getCameraCapability(String cameraId) {
        return null;
    }

    public boolean updateParams(String params) {
        return false;
    }
}
