package app.yoda.offline;

import app.sdk.yoda.cache.PackageCache;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Which offline packages are unpacked in this process; an unpacked package's file index is rebuilt. */
public final class OfflinePackageStore {
    private static final Set<String> UNZIPPED = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private OfflinePackageStore() {
    }

    public static void onPackageUnzipped(String hyId) {
        if (hyId == null) return;
        UNZIPPED.add(hyId);
        PackageCache.update(hyId);
    }

    public static boolean isUnzipped(String hyId) {
        return hyId != null && UNZIPPED.contains(hyId);
    }
}
