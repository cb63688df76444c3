/*
 * Adapts a native render thread, given by its handle, to the RenderTarget interface. The
 * constructor binds this object to that handle and creates a separate native display context.
 * Surface, layout, drawing, callback and capture calls are forwarded to the handle or to the
 * display context. Every method holds handleLock and returns early when nativeHandle is 0, so
 * calls made during or after release do nothing. release tears down in this order: it clears the
 * listener, unbinds the display context with release set to true, destroys the display context and
 * then zeroes the handle.
 */
package com.kwai.camerasdk.render;

import app.camera.proto.LayoutMode;
import camera.render.RenderTarget;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.annotation.Keep;

import com.kwai.camerasdk.mediarecorder.CaptureOneVideoFrameListener;
import com.kwai.camerasdk.video.VideoFrame;

@Keep
public class NativeRenderThread implements RenderTarget {
    public static final String TAG = "NativeRenderThread";

    /**
     * Guards nativeHandle and every native call made with it, so release cannot run between
     * another thread's zero check and its forwarded call.
     */
    public final Object handleLock = new Object();
    public long nativeHandle;
    /**
     * Created once per instance and never reassigned. release destroys it but the field keeps its
     * value, so the nativeHandle check is what blocks later use.
     */
    public final long nativeDisplayContext;

    public NativeRenderThread(long nativeHandle) {
        this.nativeHandle = nativeHandle;
        nativeBindRenderThread(this.nativeHandle);
        // The display context starts apart from any drawable and is attached to one later by
        // createEglSurface or createEglSurfaceTexture.
        nativeDisplayContext = nativeCreateDisplayContext();
    }

    @Override public void  onFrameAvailable(VideoFrame videoFrame) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            nativeDrawFrame(nativeHandle,  videoFrame);
        }
    }

    @Override public void  resize(int width, int height) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            // Resizing targets the display context, not the render thread handle.
            nativeResizeView(nativeDisplayContext, width, height);
        }
    }

    @Override public void  createEglSurface(Surface surface) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            // Surface and SurfaceTexture share one native bind call that takes the drawable as an
            // Object.
            nativeBindDisplayContext(nativeHandle, nativeDisplayContext, surface);
        }
    }

    @Override public void  createEglSurfaceTexture(SurfaceTexture surfaceTexture) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            nativeBindDisplayContext(nativeHandle, nativeDisplayContext, surfaceTexture);
        }
    }

    @Override public void  releaseEglSurface() {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            // Passes release as false, whereas release() passes true for the same native call.
            nativeUnbindDisplayContext(nativeHandle, false);
        }
    }

    @Override public void  setDisplayLayout(LayoutMode layoutType) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            nativeSetDisplayLayout(nativeHandle, layoutType.getNumber());
        }
    }

    @Override public void  drawLastFrame() {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            nativeDrawLastFrame(nativeHandle);
        }
    }

    @Override public void  enableSaveLastFrame() {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            nativeEnableSaveLastFrame(nativeHandle);
        }
    }

    @Override public void  setDisplayEnabled(boolean enable) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            nativeSetDisplayEnabled(nativeHandle, enable);
        }
    }

    @Override public void  setOnNextFrameRenderedCallback(Runnable callback) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            nativeSetOnNextFrameRenderedCallback(nativeHandle, callback);
        }
    }

    @Override
    public void setRenderThreadListener(RenderThreadListener listener) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            nativeSetRenderThreadListener(nativeHandle, listener);
        }
    }

    public void captureVideoFrame(CaptureOneVideoFrameListener listener) {
        synchronized (handleLock) {
            // A null listener is dropped here and never reaches native code.
            if (nativeHandle == 0 || null == listener) {
                return;
            }
            nativeCaptureVideoFrame(nativeHandle, listener);
        }
    }

    public void setBackgroundColor(float r, float g, float b, float a) {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            // Color components go to the display context as given; their range is not checked
            // here.
            nativeSetBackgroundColor(nativeDisplayContext, r, g, b, a);
        }
    }

    public void release() {
        synchronized (handleLock) {
            if (nativeHandle == 0) {
                return;
            }
            // The listener is detached before the display context is unbound and destroyed, so it
            // is no longer registered while teardown runs.
            nativeSetRenderThreadListener(nativeHandle, null);
            nativeUnbindDisplayContext(nativeHandle, true);
            nativeDestroyDisplayContext(nativeDisplayContext);
            // The handle is zeroed last and under the lock, so every later call, including a
            // second release, returns early.
            nativeHandle = 0;
        }
    }

    private native void nativeBindRenderThread(long nativeHandle);

    private native void nativeDrawFrame(long nativeHandle, VideoFrame videoFrame);

    private native void nativeResizeView(long nativeDisplayContext, int width, int height);

    private native void nativeUnbindDisplayContext(long nativeHandle, boolean release);

    private native void nativeSetDisplayLayout(long nativeHandle, int layoutType);

    private native void nativeDrawLastFrame(long nativeHandle);

    private native void nativeEnableSaveLastFrame(long nativeHandle);

    private native void nativeSetDisplayEnabled(long nativeHandle, boolean enable);

    private native long nativeCreateDisplayContext();

    private native void nativeDestroyDisplayContext(long nativeDisplayContext);

    private native void nativeBindDisplayContext(long nativeHandle, long nativeDisplayContext, Object drawable);

    private native void nativeSetOnNextFrameRenderedCallback(long nativeHandle, Runnable callback);

    private native void nativeSetRenderThreadListener(long nativeHandle, RenderThreadListener listener);

    private native void nativeCaptureVideoFrame(long nativeHandle, CaptureOneVideoFrameListener listener);

    private native void nativeSetBackgroundColor(long nativeDisplayContext, float r, float g, float b, float a);
}
