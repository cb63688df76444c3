/*
 * Publishes one lowercase image-extension list; the other arrays built in the static initializer
 * stay local to it.
 */
package app.media.file;

public final class MediaExtensions {
    public static final String[] IMAGE_EXTENSIONS;

    static {
        String[] jpegExtensions = {"jpg", "jpeg"};
        IMAGE_EXTENSIONS = new String[]{"jpg", "jpeg", "png", "bmp"};
        String[] animatedFileExtensions = {"jif", "gif", "mp4"};
        String[] videoExtensions = {"3pg", "asf", "avi", "avs", "flv", "m4v", "mkv", "mov", "mp4", "mpeg", "wav", "wmv", "jif"};
    }
}
