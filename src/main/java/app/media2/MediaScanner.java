/*
 * Asks the Android media scanner to scan the external storage root path and reports completion
 * through the given listener.
 */
package app.media2;

import app.AppContext;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

public class MediaScanner {

    /**
     * 专辑封面 Uri: content://media/external/audio/albumart
     */
    public final static Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    public static void scanFile(MediaScannerConnection.OnScanCompletedListener listener) {
        // Passing null mime types lets the scanner infer types from the path. Any throwable is
        // printed and swallowed, so the caller never sees an error.
        try {
            MediaScannerConnection.scanFile(AppContext.getApp(), new String[]{
                    Environment.getExternalStorageDirectory().getAbsolutePath()
            }, null, listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
