// Stand-in for the native CNN render engine's common types and image helpers (libycnn): the
// data types the app exchanges with it, and asset images decoded with android.graphics.
package com.kwai.kscnnrenderlib;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Common data types exchanged with the CNN render engine (images, rectangles, points) and the
 * engine's image helpers. The native engine is not available here; the helpers do their work
 * with android.graphics.
 */
public class YCNNComm {

    /** Version string of this stand-in (no native engine is loaded). */
    public static String YCNNGetMainVersion() {
        return "ycnn2-java";
    }

    /**
     * Decodes an asset image into outImage as RGBA pixels. blurType is not applied; flip mirrors
     * the image vertically. Returns 0 on success, -1 when the asset cannot be decoded.
     */
    public static int loadImageToRGBA(AssetManager assetManager, String assetPath, int blurType,
                                      boolean flip, KSImage outImage) {
        Bitmap bitmap;
        try (InputStream in = assetManager.open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return -1;
        }
        if (bitmap == null) {
            return -1;
        }
        if (flip) {
            Matrix matrix = new Matrix();
            matrix.setScale(1f, -1f);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Bitmap rgba = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        ByteBuffer buffer = ByteBuffer.allocateDirect(rgba.getByteCount());
        rgba.copyPixelsToBuffer(buffer);
        buffer.rewind();
        outImage.width = rgba.getWidth();
        outImage.height = rgba.getHeight();
        outImage.channel = 4;
        outImage.range.left = 0;
        outImage.range.top = 0;
        outImage.range.width = rgba.getWidth();
        outImage.range.height = rgba.getHeight();
        outImage.setData(buffer);
        return 0;
    }

    /** A rectangle in pixels. */
    public static class KSRect {
        public int left;
        public int top;
        public int width;
        public int height;
    }

    /** An image: size, channel count, pixel buffer and the range it covers in its source. */
    public static class KSImage {
        public int width;
        public int height;
        public int channel;
        public ByteBuffer buffer;
        public final KSRect range = new KSRect();

        public void setData(ByteBuffer data) {
            this.buffer = data;
        }
    }

    /** A landmark point and whether the engine marked it valid. */
    public static class KSPtInfo {
        public float xPos;
        public float yPos;
        public float zPos;
        public int valid;
    }

    /** A two-component vector. */
    public static class KSVec2f {
        public float x;
        public float y;
    }
}
