/*
 * Picks a log directory: the requested path if it exists or can be created, else a fixed folder
 * under DEFAULT_DIR, else the app's internal files directory.
 */
package im.storage;

import androidx.annotation.NonNull;
import app.util6.CommonUtils;

import android.annotation.SuppressLint;
import android.content.Context;

import java.io.File;

public class LogDirResolver {
    @SuppressLint("SdCardPath")
    public static File DEFAULT_DIR = new File("/mnt/sdcard/app_config/.files");

    public static File resolveLogDir(@NonNull Context context, @NonNull String logRootDir) {
        if (!CommonUtils.isEmptyText(logRootDir)) {
            File rootDir = new File(logRootDir);
            if (rootDir.exists()) {
                return rootDir;
            }
            // mkdirs returns false for a directory that already exists, so existence is checked
            // first; a failed creation falls through to the default folder.
            if (rootDir.mkdirs()) {
                return rootDir;
            }
        }
        File kwaiImDir = new File(DEFAULT_DIR + File.separator + "kwaiimsdk", "kwaisignal");
        if (kwaiImDir.exists()) {
            return kwaiImDir;
        }
        if (kwaiImDir.mkdirs()) {
            return kwaiImDir;
        }
        return context.getFilesDir();
    }
}
