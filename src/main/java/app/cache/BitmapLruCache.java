/*
 * String-keyed bitmap cache with a caller-set size limit, usable wherever a
 * BitmapLoader.MemoryCacheCallback is expected.
 */
package app.cache;

import android.graphics.Bitmap;

import app.image.BitmapLoader.MemoryCacheCallback;

public class BitmapLruCache extends LruCache2<String, Bitmap> implements MemoryCacheCallback {
   public BitmapLruCache(int maxSize) {
      super(maxSize);
   }
}
