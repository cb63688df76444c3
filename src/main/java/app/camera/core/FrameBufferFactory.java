/*
 * Holds the byte size that ObjectPool.obtain gives each FrameBuffer it newly creates.
 */
package app.camera.core;

import app.camera.support.ObjectPool;

import com.kwai.camerasdk.videoCapture.FrameBuffer;

public class FrameBufferFactory implements ObjectPool.PoolAllocator<FrameBuffer> {
    public int capacity;

    public FrameBufferFactory(int capacity) {
        this.capacity = capacity;
    }
}
