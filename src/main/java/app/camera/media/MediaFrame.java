/*
 * Abstract frame whose mediaType() is compared against the video (0) and audio (1) constants.
 */
package app.camera.media;

@SuppressWarnings("all")
public abstract class MediaFrame {

    public abstract int mediaType();

    public static final int kMediaDataTypeVideo = 0;
    public static final int kMediaDataTypeAudio = 1;
}
