/*
 * Reuses PooledObject instances instead of allocating new ones for each frame. obtain takes the
 * most recently returned item or makes a new FrameBuffer bound to this pool. release on an item
 * resets it and gives it back through a weak reference, so if the pool has been collected the item
 * is simply dropped.
 */
package app.camera.support;

import app.camera.core.FrameBufferFactory;

import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.lang.ref.WeakReference;

/**
 * 对象池。通过items实现对象复用，提高内存利用率
 */
public class ObjectPool<P extends ObjectPool.PooledObject> {
    public interface PoolAllocator<P extends ObjectPool.PooledObject> {
    }

    /**
     * 对象池内部使用的数据类型
     */
    public static abstract class PooledObject {
        public abstract void reset();

        public WeakReference<ObjectPool> poolRef = null;

        public void setObjectPool(ObjectPool pool) {
            this.poolRef = new WeakReference<>(pool);
        }

        public void release() {
            reset();
            WeakReference<ObjectPool> poolRef = this.poolRef;
            if (poolRef != null) {
                ObjectPool pool = poolRef.get();
                if (pool != null) {
                    pool.recycle(this);
                }
            }
        }
    }

    public PoolAllocator<P> factory;
    public int freeCount = 0;
    public Object[] items;
    /**
     * items is sized from capacity in the constructor, so changing capacity later does not resize
     * the array.
     */
    public int capacity = 100;

    public ObjectPool(PoolAllocator factory) {
        this.factory = factory;
        items = new Object[capacity];
    }

    public synchronized P obtain() {
        PooledObject object;
        if (freeCount == 0) {
            // New items are always FrameBuffers sized by the factory's capacity, so the factory
            // must be a FrameBufferFactory or this cast throws.
            FrameBufferFactory factory = (FrameBufferFactory) this.factory;
            object = new FrameBuffer(factory.capacity);
            object.setObjectPool(this);
        } else {
            object = (PooledObject) items[--freeCount];
        }
        // reset runs on both new and reused items, so obtain hands out reset objects either way.
        object.reset();
        return (P) object;
    }

    public synchronized void recycle(P item) {
        if (item == null) {
            return;
        }
        // Once 100 items are held, further returns are dropped and left for garbage collection.
        if (freeCount < capacity) {
            items[freeCount++] = item;
        }
    }
}
