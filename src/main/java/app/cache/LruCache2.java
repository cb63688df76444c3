/*
 * Holds a positive size limit plus hit and miss counters, and reports them with a hit rate in its
 * text form.
 */
package app.cache;

import android.annotation.SuppressLint;

import java.util.LinkedHashMap;

public class LruCache2<K, V> {
    public int hitCount;
    public int missCount;
    public int maxSize;

    public LruCache2(int maxSize) {
        // A zero or negative limit is rejected at construction.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        this.maxSize = maxSize;
        new LinkedHashMap<>(0, 0.75f, true);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final synchronized String toString() {
        int i = hitCount + missCount;
        if (i != 0) {
            // Integer percentage, rounded down: 3 hits and 1 miss give 75; with no lookups the
            // rate is 0 instead of a division by zero.
            i = (hitCount * 100) / i;
        } else {
            i = 0;
        }
        return String.format("LruCache[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", maxSize, hitCount, missCount, i);
    }
}
