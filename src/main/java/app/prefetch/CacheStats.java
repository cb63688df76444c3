/*
 * Turns a cache callback into a CacheStats, returning a new instance on every call, including when
 * the callback is null.
 */
package app.prefetch;

import com.kwai.cache.AcCallBackInfo;

public class CacheStats {

    public static CacheStats fromCallback(AcCallBackInfo cb, int code) {
        CacheStats stats = new CacheStats();
        if (cb != null) {
            long downloadBytes = cb.downloadBytes;
            long totalBytes = cb.totalBytes;
            int transferConsumeMs = cb.transferConsumeMs;
            String cdnStatJson = cb.cdnStatJson;
        }

        return stats;
    }
}
