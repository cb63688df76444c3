/*
 * Holds a static method that takes an upload callback and has an empty body.
 */
package app.cache.resource;

public final class UploadCallbackUtil {

   public static void attachCallback(final UploadManager.UploadCallback callback) {
   }
}
