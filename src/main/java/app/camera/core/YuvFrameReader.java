/*
 * Copies a YUV_420_888 Image's planes into a pooled FrameBuffer. readFrame builds the pool on
 * first use and rebuilds it when a buffer's size no longer fits width*height*12/8 bytes, then
 * hands off to copyPlanes. copyPlanes picks one of three plane layouts by pixel stride, records
 * the choice in pixelLayout, and closes the image, so the image must not be used after readFrame
 * returns.
 */
package app.camera.core;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.media.Image;

import app.camera.support.CameraSize;
import app.camera.support.ObjectPool;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.utils.ByteBufferUtils;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

/**
 * Yuv帧读取器：将 Image 的 YUV 平面数据拷贝到 FrameBuffer
 */
@TargetApi(21)
public class YuvFrameReader {
  public ObjectPool<FrameBuffer> pool;
  public int width = 0;
  /**
   * Set on each copy: 2 when plane 2's pixel stride is 2, which is checked first; 1 when only
   * plane 1's is; 0 otherwise.
   */
  public int pixelLayout = 0;

  public FrameBuffer readFrame(Image image, CameraSize captureSize) {
    // 缓冲池
    if (pool == null) {
      // captureSize must be non-null here and below, because its fields are read directly.
      allocatePool(captureSize.width, captureSize.height);
    }

    FrameBuffer buffer = pool.obtain();
    int size = buffer.byteBuffer.remaining();
    // For example, 1280x720 needs 1280*720*12/8 = 1,382,400 bytes.
    int expectedSize = captureSize.width * captureSize.height * ImageFormat
        .getBitsPerPixel(ImageFormat.YUV_420_888) / 8;
    // A mismatch means the capture size changed after the pool was built. A fresh pool sized for
    // the new frame replaces it, and the buffer is taken from that pool.
    if (size != expectedSize) {
      Log.w("YUVFrameBufferReader",
          "frame buffer size is not equal to rowStride * height!!! Try to recreate frameBufferPool");
      allocatePool(captureSize.width, captureSize.height);
      buffer = pool.obtain();
    }

    copyPlanes(image, captureSize, buffer);
    return buffer;
  }

  public void copyPlanes(Image image, CameraSize captureSize, FrameBuffer buffer) {
    // The luma plane's row stride is also used for the chroma copies in the two interleaved
    // branches.
    int rowStride = image.getPlanes()[0].getRowStride();
    if (image.getPlanes()[2].getPixelStride() == 2) {
      pixelLayout = 2;
      // When the width equals the row stride, the whole plane buffers are copied. Otherwise
      // copyPlane is given the width, the source row stride and the number of rows.
      if (captureSize.width == rowStride) {
        ByteBufferUtils
            .copy(buffer.byteBuffer, image.getPlanes()[0].getBuffer());
        ByteBufferUtils
            .copy(buffer.byteBuffer, image.getPlanes()[2].getBuffer());
      } else {
        ByteBufferUtils
            .copyPlane(buffer.byteBuffer,
                captureSize.width, image.getPlanes()[0].getBuffer(), rowStride,
                captureSize.height);
        // Interleaved chroma keeps the full width but half the rows, for example 360 rows for a
        // 720-row frame. Only plane 2 is copied because its stride of 2 shows it is interleaved.
        ByteBufferUtils
            .copyPlane(buffer.byteBuffer,
                captureSize.width, image.getPlanes()[2].getBuffer(), rowStride,
                captureSize.height / 2);
      }
    } else if (image.getPlanes()[1].getPixelStride() == 2) {
      pixelLayout = 1;
      if (captureSize.width == rowStride) {
        ByteBufferUtils
            .copy(buffer.byteBuffer, image.getPlanes()[0].getBuffer());
        ByteBufferUtils
            .copy(buffer.byteBuffer, image.getPlanes()[1].getBuffer());
      } else {
        ByteBufferUtils
            .copyPlane(buffer.byteBuffer, captureSize.width, image.getPlanes()[0].getBuffer(), rowStride,
                captureSize.height);
        ByteBufferUtils
            .copyPlane(buffer.byteBuffer, captureSize.width, image.getPlanes()[1].getBuffer(), rowStride,
                captureSize.height / 2);
      }
    } else {
      pixelLayout = 0;
      if (captureSize.width == rowStride) {
        ByteBufferUtils
            .copy(buffer.byteBuffer, image.getPlanes()[0].getBuffer());
        ByteBufferUtils
            .copy(buffer.byteBuffer, image.getPlanes()[1].getBuffer());
        ByteBufferUtils
            .copy(buffer.byteBuffer, image.getPlanes()[2].getBuffer());
      } else {
        ByteBufferUtils
            .copyPlane(buffer.byteBuffer, captureSize.width, image.getPlanes()[0].getBuffer(), rowStride,
                captureSize.height);
        // In planar data each chroma plane has half the width and half the rows, and uses its own
        // row stride instead of the luma stride.
        ByteBufferUtils
            .copyPlane(buffer.byteBuffer, captureSize.width / 2, image.getPlanes()[1].getBuffer(),
                image.getPlanes()[1].getRowStride(),
                captureSize.height / 2);
        ByteBufferUtils
            .copyPlane(buffer.byteBuffer, captureSize.width / 2, image.getPlanes()[2].getBuffer(),
                image.getPlanes()[2].getRowStride(),
                captureSize.height / 2);
      }
    }
    width = captureSize.width;
    // Closing here returns the image to its source. The caller gets only the copied buffer.
    image.close();
  }

  /**
   * Replaces the pool outright. Buffers already handed out still point at the old pool through
   * their weak reference.
   */
  public final void allocatePool(int width, int height) {
    int requiredFrameMemory =
        width * height * ImageFormat.getBitsPerPixel(ImageFormat.YUV_420_888) / 8;
    FrameBufferFactory factory = new FrameBufferFactory(requiredFrameMemory);
    pool = new ObjectPool<FrameBuffer>(factory);
  }
}
