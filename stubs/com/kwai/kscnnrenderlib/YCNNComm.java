// Stands in for the common part of the ycnn vision engine (libycnn2), which is not available: its
// data types (image, rectangle, points) and two helpers, done here in plain Java.
package com.kwai.kscnnrenderlib;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class YCNNComm {
    /** An axis-aligned rectangle in pixels. */
    public static class KSRect {
        public int left;
        public int top;
        public int width;
        public int height;
    }

    /** A 2D point. */
    public static class KSVec2f {
        public float x;
        public float y;
    }

    /** A landmark point and whether the engine trusts it. */
    public static class KSPtInfo {
        public float xPos;
        public float yPos;
        public float zPos;
        public boolean valid;
    }

    /** Pixels (channel bytes per pixel) and the part of a bigger image they were cut from. */
    public static class KSImage {
        public int width;
        public int height;
        public int channel;
        public ByteBuffer buffer;
        public KSRect range = new KSRect();

        public void setData(ByteBuffer data) {
            this.buffer = data;
        }
    }

    public static String YCNNGetMainVersion() {
        return "ycnn stand-in";
    }

    /**
     * Decodes an asset into RGBA pixels in outImage, flipped upside down when flip is set.
     * blurType is not applied by this stand-in. Returns 0, or -1 when the asset cannot be read.
     */
    public static int loadImageToRGBA(AssetManager assetManager, String assetPath, int blurType, boolean flip, KSImage outImage) {
        Bitmap bitmap;
        try (InputStream in = assetManager.open(assetPath)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return -1;
        }
        if (bitmap == null) {
            return -1;
        }
        if (flip) {
            Matrix matrix = new Matrix();
            matrix.postScale(1, -1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        ByteBuffer pixels = ByteBuffer.allocateDirect(bitmap.getWidth() * bitmap.getHeight() * 4);
        bitmap.copyPixelsToBuffer(pixels);
        pixels.rewind();
        outImage.width = bitmap.getWidth();
        outImage.height = bitmap.getHeight();
        outImage.channel = 4;
        outImage.range.left = 0;
        outImage.range.top = 0;
        outImage.range.width = outImage.width;
        outImage.range.height = outImage.height;
        outImage.setData(pixels);
        return 0;
    }
}
