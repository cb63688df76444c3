/*
 * Keeps one process-wide LruCache of bitmaps keyed by url, created lazily by getInstance or
 * initialize, which evicts the least recently used entries once their total kilobytes pass the
 * limit.
 */
package app.network.core;

import android.graphics.Bitmap;
import android.util.LruCache;

/** The networking client's in-memory bitmap cache (an eighth of the VM heap, by bytes). */
public final class ImageLoader {
    private static volatile ImageLoader sInstance;

    private final LruCache<String, Bitmap> cache;

    private ImageLoader() {
        // The limit is in kilobytes, e.g. a 256 MB heap gives 32768.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizes must be in kilobytes to match the limit's unit.
                return value.getByteCount() / 1024;
            }
        };
    }

    /** Creates the loader once; later calls keep it. */
    public static void initialize() {
        getInstance();
    }

    public static ImageLoader getInstance() {
        if (sInstance == null) {
            synchronized (ImageLoader.class) {
                // The second check under the lock stops two threads from each building their own
                // cache.
                if (sInstance == null) {
                    sInstance = new ImageLoader();
                }
            }
        }
        return sInstance;
    }

    public Bitmap get(String url) {
        return url == null ? null : cache.get(url);
    }

    public void put(String url, Bitmap bitmap) {
        if (url != null && bitmap != null) cache.put(url, bitmap);
    }

    public void clear() {
        cache.evictAll();
    }
}
