// Stand-in for the CGE engine's camera holder (org.wysaid.camera, a vendor-bundled library not on
// Maven Central). No camera is opened through it here, so stopping it only clears its state.
package org.wysaid.camera;

public final class CameraInstance {
    private static final CameraInstance INSTANCE = new CameraInstance();
    private volatile boolean previewing;

    private CameraInstance() {
    }

    public static CameraInstance getInstance() {
        return INSTANCE;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void stopCamera() {
        previewing = false;
    }
}
