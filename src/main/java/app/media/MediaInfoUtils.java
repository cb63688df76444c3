package app.media;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Reads facts about a local audio or video file from its container.
 */
public final class MediaInfoUtils {
    private MediaInfoUtils() {
    }

    /**
     * The file's duration in milliseconds, or 0 when the file cannot be read or states none.
     */
    public static long getDuration(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0L;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return TextUtils.isEmpty(duration) ? 0L : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0L;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Releasing a retriever that never opened a source can fail; nothing is held then.
            }
        }
    }
}
