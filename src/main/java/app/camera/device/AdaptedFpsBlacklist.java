package app.camera.device;

/**
 * Devices on which the camera's frame rate must not be adapted at run time, each written as
 * "brand(model)" (matched against Build.BRAND or Build.MANUFACTURER and Build.MODEL). The list
 * starts empty; a device configuration may set entries.
 */
public final class AdaptedFpsBlacklist {
    public static volatile String[] devices = new String[0];

    private AdaptedFpsBlacklist() {
    }
}
