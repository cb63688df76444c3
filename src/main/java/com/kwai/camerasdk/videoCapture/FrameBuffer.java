package com.kwai.camerasdk.videoCapture;

import app.camera.support.ObjectPool;

import java.nio.ByteBuffer;

/**
 * The pixels of one CPU frame (YUV or RGBA) in a direct byte buffer. Buffers made by an
 * ObjectPool go back to it on release(), ready for the next frame.
 */
public class FrameBuffer extends ObjectPool.PooledObject {
    public ByteBuffer byteBuffer;

    /** A new direct buffer of capacity bytes, as the pool makes them. */
    public FrameBuffer(int capacity) {
        this.byteBuffer = ByteBuffer.allocateDirect(capacity);
    }

    /** Wraps a buffer that already holds a frame. */
    public FrameBuffer(ByteBuffer byteBuffer) {
        this.byteBuffer = byteBuffer;
    }

    /**
     * Copies data to the start of the buffer and leaves it ready to be read: position 0, limit
     * at the end of the data.
     */
    public FrameBuffer put(byte[] data) {
        byteBuffer.clear();
        byteBuffer.put(data);
        byteBuffer.flip();
        return this;
    }

    /** Makes the whole buffer writable again from the start. */
    @Override
    public void reset() {
        byteBuffer.clear();
    }
}
