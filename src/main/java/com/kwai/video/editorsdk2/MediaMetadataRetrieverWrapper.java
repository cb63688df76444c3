/*
 * Grabs a single frame from a video file as a Bitmap through the platform MediaMetadataRetriever,
 * optionally shrinking it so its longer side fits a limit. One retriever is reused across calls,
 * and the path last loaded into it is remembered so repeated frames from the same file skip
 * setDataSource. Successful results are ARGB_8888; a missing file or any exception gives null.
 */
package com.kwai.video.editorsdk2;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

import java.io.File;

public final class MediaMetadataRetrieverWrapper {
  public MediaMetadataRetriever retriever;
  /**
   * Path last loaded into retriever, compared with each request so the same file is not reloaded.
   */
  public String dataSource;

  public MediaMetadataRetrieverWrapper() {
    retriever = new MediaMetadataRetriever();
  }

  @Override
  public void finalize() {
    release();
  }

  public Bitmap getScaledFrameAtTime(String filePath, double position) {
    return getScaledFrameAtTime(filePath, position, -1);
  }

  public Bitmap getScaledFrameAtTime(String filePath, double position, int maxSideLength) {
    if (filePath == null || !new File(filePath).isFile()) {
      EditorSdkLogger.e("MetadataRetriever", "Not exist file for getFrameAtTime()");
      return null;
    }

    Bitmap bmp = null;

    try {
      if (!filePath.equals(dataSource)) {
        retriever.setDataSource(filePath);
        dataSource = filePath;
      }

      // Position is in seconds and becomes microseconds, e.g. 1.5 gives 1500000; CLOSEST_SYNC
      // returns the sync frame nearest that time, not the exact frame.
      bmp = retriever.getFrameAtTime((long) (position * 1E6), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
      if (bmp == null) {
        return null;
      }

      boolean shouldScale = false;

      double scaleFactor = 1.0;

      if (maxSideLength > 0) {
        // For example, a 1280x720 frame with limit 320 gives 320/1280 = 0.25, so the target is
        // 320x180; a limit at or above the longer side keeps the factor at 1.0.
        scaleFactor = (double) maxSideLength / Math.max(bmp.getWidth(), bmp.getHeight());

        shouldScale = scaleFactor < 1.0;
        if (!shouldScale) {
          scaleFactor = 1.0;
        }
      }

      // should scale or config not match, do recreate
      if (bmp.getConfig() == Bitmap.Config.ARGB_8888 && shouldScale == false) {

      } else {
        int targetWidth = (int) (scaleFactor * bmp.getWidth());
        int targetHeight = (int) (scaleFactor * bmp.getHeight());
        bmp = EditorSdk2Utils.resizeBitmap(bmp, targetWidth, targetHeight,
                Bitmap.Config.ARGB_8888);
      }
    } catch (Exception e) {
      EditorSdkLogger.e("MetadataRetriever", "Call MediaMetadataRetriever got Exception: " + e);
      return null;
    }

    return bmp;
  }

  public void release() {
    try {
      retriever.release();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows the original throwable unwrapped; release() may declare a checked exception depending on the SDK.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
