/*
 * Copies bytes between ByteBuffers, either whole or as strided planes, with native code loaded by
 * the static block. Both methods leave the buffers as a relative put would: the source drained to
 * its limit and the destination moved past what was written.
 */
package com.kwai.camerasdk.utils;

import app.camera.support.NativeLibLoader;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferUtils {

    static {
        NativeLibLoader.loadNativeLibs();
    }

    /**
     * The native copy is used only when both buffers are direct; it moves src.remaining() bytes
     * starting at each buffer's position. If either buffer is on the heap, ByteBuffer.put is used
     * instead, which throws BufferOverflowException when dst has too little room.
     */
    public static void copy(ByteBuffer dst, ByteBuffer src) {
        if (dst.isDirect() && src.isDirect()) {
            int size = src.remaining();
            nativeCopy(dst, dst.position(), src, src.position(), size);
            src.position(src.limit());
            dst.position(dst.position() + size);
        } else {
            dst.put(src);
        }
    }

    public static void copyPlane(ByteBuffer dst, int dstStride, ByteBuffer src, int srcStride, int lineSize) {
        Object dstObj;
        boolean isDstDirect;
        Object srcObj;
        boolean isSrcDirect;

        if (dst.isDirect()) {
            dstObj = dst;
            isDstDirect = true;
        } else {
            // A heap buffer is passed as its backing array, with its position as the offset.
            dstObj = dst.array();
            isDstDirect = false;
        }

        if (src.isDirect()) {
            srcObj = src;
            isSrcDirect = true;
        } else {
            srcObj = src.array();
            isSrcDirect = false;
        }

        nativeCopyPlane(dstObj, isDstDirect, dstStride, dst.position(), srcObj, isSrcDirect, srcStride, src.position(), lineSize);

        src.position(src.limit());
        // The destination moves by lineSize * dstStride; for example, lineSize 4 and dstStride 640
        // move it 2560 bytes.
        dst.position(dst.position() + lineSize * dstStride);
    }

    public static native void nativeCopy(ByteBuffer dst, int dstPos, ByteBuffer src, int srcPos, int size);

    public static native void nativeCopyPlane(Object dstObj,
                                              boolean dstIsDirect,
                                              int dstStride,
                                              int dstOffset,
                                              Object srcObj,
                                              boolean srcIsDirect,
                                              int srcStride,
                                              int srcOffset,
                                              int lineSize);
}
