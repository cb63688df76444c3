package app.sdk.yoda.cache;

import app.hybrid.HybridManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Index of the files of each unpacked offline package (relative path to file), built on first use
 * and dropped when the package changes.
 */
public final class PackageCache {
    private static final Map<String, Map<String, File>> INDEX = new ConcurrentHashMap<>();

    private PackageCache() {
    }

    /** Forgets the package's index; the next lookup reads its directory again. */
    public static synchronized void update(String hyId) {
        if (hyId != null) INDEX.remove(hyId);
    }

    /** The package's files by path relative to its directory (empty when it is not unpacked). */
    public static synchronized Map<String, File> files(String hyId) {
        Map<String, File> files = INDEX.get(hyId);
        if (files == null) {
            files = new HashMap<>();
            File dir = new File(HybridManager.resolveHybridDir(hyId));
            collect(dir, "", files);
            INDEX.put(hyId, files);
        }
        return files;
    }

    private static void collect(File dir, String prefix, Map<String, File> out) {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String path = prefix + child.getName();
            if (child.isDirectory()) {
                collect(child, path + "/", out);
            } else {
                out.put(path, child);
            }
        }
    }
}
