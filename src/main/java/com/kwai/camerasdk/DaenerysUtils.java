/*
 * Static helpers that load the native libraries first, then turn video frames into bitmaps and
 * error codes into text.
 */
package com.kwai.camerasdk;

import app.camera.proto.ErrorCode;
import app.camera.support.NativeLibLoader;

import android.graphics.Bitmap;

import com.kwai.camerasdk.video.VideoFrame;

public class DaenerysUtils {
  static {
    NativeLibLoader.loadNativeLibs();
  }

  public static native VideoFrame nativeConvertToFormat(VideoFrame src, int fmt);

  public static native String nativeGetErrorMessage(int code);

  /**
   * An ARGB_8888 bitmap needs width * height * 4 bytes from the frame buffer, for example 640 *
   * 360 * 4 = 921600.
   */
  static public Bitmap convertToBitmap(VideoFrame src) {
    // frames of type 1 are converted to format 3 before copying into an ARGB bitmap
    if (src.type == 1) {
      src = nativeConvertToFormat(src, 3);
    }

    Bitmap bitmap = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888);
    bitmap.copyPixelsFromBuffer(src.data.byteBuffer);
    return bitmap;
  }

  /**
   * Known ErrorCode values return their enum name; native lookup is used only for codes the enum
   * does not define.
   */
  static public String getErrorMessage(int code) {
    ErrorCode errorCode = ErrorCode.forNumber(code);
    if (errorCode != null) {
      return errorCode.name();
    } else {
      return nativeGetErrorMessage(code);
    }
  }
}
