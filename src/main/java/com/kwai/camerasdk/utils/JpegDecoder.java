/*
 * Wraps a native JPEG decoder that reads the image size at construction and decodes into direct
 * buffers, either 4 bytes per pixel (type 3) or YUV 4:2:0 (type 0). toVideoFrame() turns the image
 * into a VideoFrame with rotation and mirroring. It tries the native YUV decode first while the
 * static hardwareDecodeEnabled flag is set, and otherwise decodes through BitmapFactory. The
 * native object lives until release() is called.
 */
package com.kwai.camerasdk.utils;

import app.camera.proto.ColorRange;
import app.camera.proto.FrameTransform;
import app.camera.support.NativeLibLoader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.nio.ByteBuffer;

public class JpegDecoder {
    static {
        NativeLibLoader.loadNativeLibs();
    }

    /**
     * Static and shared by all decoders. toVideoFrame() sets it to false whenever the native path
     * gives no frame, after which every instance uses BitmapFactory; this class never sets it to
     * true.
     */
    public static boolean hardwareDecodeEnabled;
    /**
     * Zero when nativeInit failed or after release(). When init fails, width and height stay 0, so
     * decode() returns null.
     */
    public long nativePtr;
    public ByteBuffer buffer;
    public byte[] data;
    public int width;
    public int height;

    public JpegDecoder(ByteBuffer jpegByteBuffer) {
        boolean isDirect = jpegByteBuffer.isDirect();
        Object array = null;
        if (!isDirect) {
            array = jpegByteBuffer.array();
        } else {
            array = jpegByteBuffer;
        }
        // The size passed is the buffer's capacity, so the whole buffer counts as JPEG data
        // whatever its position and limit.
        nativePtr = nativeInit(array, jpegByteBuffer.isDirect(), jpegByteBuffer.capacity());
        if (nativePtr != 0) {
            width = nativeGetWidth(nativePtr);
            height = nativeGetHeight(nativePtr);
        }
        this.buffer = jpegByteBuffer;
    }

    public JpegDecoder(byte[] jpegData) {
        nativePtr = nativeInit(jpegData, false, jpegData.length);
        if (nativePtr != 0) {
            width = nativeGetWidth(nativePtr);
            height = nativeGetHeight(nativePtr);
        }
        data = jpegData;
    }

    /**
     * A second call does nothing because nativePtr has been zeroed.
     */
    public void release() {
        if (nativePtr != 0) {
            nativeDestroy(nativePtr);
            nativePtr = 0;
        }
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * For a decoder built from a buffer, the first call copies capacity bytes. That needs the
     * buffer's position at 0, or buffer.get throws BufferUnderflowException, and it leaves the
     * position at the end. Later calls return the cached array.
     */
    public byte[] getData() {
        if (data == null && buffer != null) {
            data = new byte[buffer.capacity()];
            buffer.get(data);
        }
        return data;
    }

    /**
     * Output size comes from the header dimensions: for 640x480, type 3 allocates 640*480*4 =
     * 1,228,800 bytes and type 0 allocates 640*480*3/2 = 460,800 bytes. Any other type, a
     * non-positive size or a failed native decode gives null.
     */
    public ByteBuffer decode(int type) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        if (type == 3) {
            // 4 bytes per pixel
            ByteBuffer argbByteBuffer = ByteBuffer.allocateDirect(width * height * 4);
            if (nativeDecode(nativePtr, argbByteBuffer, type)) {
                return argbByteBuffer;
            }
        } else if (type == 0) {
            // YUV 4:2:0 layout needs even dimensions
            if (width % 2 != 0 || height % 2 != 0) {
                return null;
            }
            ByteBuffer yuv420ByteBuffer = ByteBuffer.allocateDirect(width * height * 3 / 2);
            if (nativeDecode(nativePtr, yuv420ByteBuffer, type)) {
                return yuv420ByteBuffer;
            }
        }
        return null;
    }

    public VideoFrame toVideoFrame(long timeUs, int rotation, boolean mirror) {
        VideoFrame videoFrame = null;
        if (hardwareDecodeEnabled) {
            ByteBuffer byteBuffer = decode(0);
            if (byteBuffer != null) {
                FrameBuffer frameBuffer = new FrameBuffer(byteBuffer);
                // Uses the header width and height; rotation and mirroring go into a
                // FrameTransform rather than moving pixels.
                videoFrame = VideoFrame.fromCpuFrame(frameBuffer, getWidth(), getHeight(), 0, timeUs);
                FrameTransform.Builder transformBuilder = FrameTransform.newBuilder();
                transformBuilder.setRotationValue(rotation);
                transformBuilder.setMirror(mirror);
                videoFrame = videoFrame.withTransform(transformBuilder.build());
                // Full-range BT.601 is set only on this native path; the Bitmap path keeps the
                // frame's default.
                videoFrame.attributes.setColorRange(ColorRange.kBt601FullRange);
            }
        }
        if (videoFrame == null) {
            // Reached when the native path is off or has failed; clearing the flag here makes the
            // fallback apply to every later call on every instance.
            hardwareDecodeEnabled = false;
            // getData() runs twice but copies only once, because the first call caches the array;
            // BitmapFactory returns null for bytes it cannot decode.
            Bitmap bitmap = BitmapFactory.decodeByteArray(getData(), 0, getData().length);
            if (bitmap == null) {
                return null;
            }
            videoFrame = VideoFrame.fromBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), timeUs);
            FrameTransform.Builder transformBuilder = FrameTransform.newBuilder();
            transformBuilder.setRotationValue(rotation);
            transformBuilder.setMirror(mirror);
            videoFrame = videoFrame.withTransform(transformBuilder.build());
        }
        return videoFrame;
    }

    private native long nativeInit(Object jpegBuffer, boolean isJpegBufferDirect, int jpegBufferSize);

    private native int nativeGetWidth(long nativePtr);

    private native int nativeGetHeight(long nativePtr);

    private native boolean nativeDecode(long nativePtr, ByteBuffer decodeBuffer, int type);

    private native void nativeDestroy(long nativePtr);
}
