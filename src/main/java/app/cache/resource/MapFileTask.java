/*
 * Adds an insertion-ordered key-to-file map to FileTask for messages carrying several files;
 * subclasses define putFile and getFileMap.
 */
package app.cache.resource;

import app.im.api2.MessageInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import androidx.annotation.NonNull;

public abstract class MapFileTask extends FileTask {
    public final Map<String, File> fileMap = new LinkedHashMap<>();

    public MapFileTask(MessageInfo protocol) {
        super(protocol);
    }

    public abstract void putFile(String key, String path);

    @NonNull
    public abstract Map<String, File> getFileMap();
}
