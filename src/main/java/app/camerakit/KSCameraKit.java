package app.camerakit;

import app.camera.encode.EncodeTestManager;

/** The camera kit's process-wide settings. */
public final class KSCameraKit {
    private static final KSCameraKit instance = new KSCameraKit();

    public final KSCameraKitConfig ksCameraKitConfig = new KSCameraKitConfig();

    private KSCameraKit() {
    }

    public static KSCameraKit getInstance() {
        return instance;
    }

    /** How recordings are encoded. */
    public static final class KSCameraKitConfig {
        /** Hardware encoding once this device has passed the hardware encode compatibility test. */
        public boolean isUseHWEncode() {
            Boolean compatible = EncodeTestManager.SingletonHolder.instance.getCompatibility();
            return compatible != null && compatible;
        }
    }
}
