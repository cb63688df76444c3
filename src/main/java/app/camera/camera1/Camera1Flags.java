package app.camera.camera1;

/**
 * Switches of the Camera1 backend that hold for the whole process.
 */
public final class Camera1Flags {
    /**
     * When set, taken pictures are not given EXIF data (orientation and size).
     */
    public static volatile boolean skipExif = false;

    private Camera1Flags() {
    }
}
