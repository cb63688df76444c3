/*
 * A TextureView that draws into its own surface through an EGL display, config and context
 * supplied by the caller. The SurfaceTextureListener callbacks record the current SurfaceTexture
 * and its size, then raise surfaceChanged and pendingDraw under one shared ReentrantLock.
 * drawFrameAt and drawFrame take the same lock, destroy and lazily recreate the EGL window surface
 * when surfaceChanged is set, make it current, draw through an AnimatedDrawer and swap buffers.
 * releaseSurface destroys the EGL surface, while the caller's EGL context is left alone.
 */
package com.kwai.video.editorsdk2;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EditorSdk2AnimatedRenderView extends TextureView {
    /**
     * Guards every field below between the listener callbacks and the drawing methods; each return
     * path of the locking methods unlocks before leaving.
     */
    public ReentrantLock lock;
    /**
     * Raised by every listener callback; the next draw call destroys the stale EGL surface and
     * clears it.
     */
    public boolean surfaceChanged;
    /**
     * Set to zero when the texture is destroyed; drawFrameAt refuses to draw while either
     * dimension is zero or negative.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Created lazily from texture on the first draw after a change, and destroyed by the draw
     * calls or by releaseSurface.
     */
    public EGLSurface eglSurface;
    public SurfaceTexture texture;
    public long assetId;
    public boolean keepLastFrame;
    /**
     * Raised by the listener callbacks and by drawFrameAt, and cleared only by a drawFrame that
     * reaches its swap; drawFrame does nothing while it is false.
     */
    public boolean pendingDraw;

    public EditorSdk2AnimatedRenderView(Context context) {
        super(context);
        initView();
    }

    public EditorSdk2AnimatedRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EditorSdk2AnimatedRenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public long getAssetId() {
        return assetId;
    }

    public boolean isKeepLastFrame() {
        return keepLastFrame;
    }

    public boolean isPendingDraw() {
        return pendingDraw;
    }

    public void setAssetId(long assetId) {
        this.assetId = assetId;
    }

    public void setKeepLastFrame(boolean keepLastFrame) {
        this.keepLastFrame = keepLastFrame;
    }

    /**
     * Shared by all three constructors. The listener field is already set when this runs, because
     * field initialisers run right after super(). Non-opaque lets uncovered pixels show what lies
     * behind the view.
     */
    private void initView() {
        setOpaque(false);
        lock = new ReentrantLock();
        setSurfaceTextureListener(surfaceTextureListener);
    }

    public SurfaceTextureListener surfaceTextureListener = new SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            // The available and size-changed callbacks do the same work, so a resize also forces
            // the EGL surface to be rebuilt at the next draw.
            lock.lock();
            surfaceWidth = width;
            surfaceHeight = height;
            texture = surface;
            surfaceChanged = true;
            pendingDraw = true;
            lock.unlock();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            lock.lock();
            surfaceWidth = width;
            surfaceHeight = height;
            texture = surface;
            surfaceChanged = true;
            pendingDraw = true;
            lock.unlock();
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Clearing texture makes both draw methods destroy the old EGL surface, because
            // surfaceChanged is still raised, and then return before drawing.
            lock.lock();
            surfaceWidth = 0;
            surfaceHeight = 0;
            texture = null;
            surfaceChanged = true;
            pendingDraw = true;
            lock.unlock();
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };


    /**
     * Draws textureId at the current surface size and presents it. Each failure (no texture, no
     * EGL surface, a failed make-current, a non-positive size) logs, unlocks and returns without
     * drawing. Example: after a resize to 720x1280, the old surface is destroyed, a new one is
     * created from texture, and the drawer receives 720 and 1280.
     */
    public void drawFrameAt(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig, EGLContext eglContext,
                            AnimatedDrawer drawer, int textureId) {
        lock.lock();
        if (surfaceChanged) {
            EditorSdkLogger.d("EditorSdk2AnimatedRenderView", "surface texture changed!");
            if (eglSurface != null) {
                egl.eglDestroySurface(eglDisplay, eglSurface);
                eglSurface = null;
            }
            surfaceChanged = false;
        }
        if (texture == null) {
            lock.unlock();
            EditorSdkLogger.d("EditorSdk2AnimatedRenderView", "no surface texture in animated render view!");
            return;
        }
        if (eglSurface == null) {
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, texture, null);
        }
        // Checked again because the creation step above may itself have produced null.
        if (eglSurface == null) {
            lock.unlock();
            EditorSdkLogger.e("EditorSdk2AnimatedRenderView", "Error create egl surface in animated render view!");
            return;
        }
        boolean success = egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        if (!success) {
            lock.unlock();
            EditorSdkLogger.e("EditorSdk2AnimatedRenderView", "Error make egl surface current in animated render view!");
            return;
        }

        // The size is checked only after make-current, so a zero-size surface is still made
        // current but nothing is drawn to it.
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            lock.unlock();
            EditorSdkLogger.e("EditorSdk2AnimatedRenderView", "Error surface texture size in animated render view!");
            return;
        }

        drawer.drawTexture(textureId, surfaceWidth, surfaceHeight);
        egl.eglSwapBuffers(eglDisplay, eglSurface);
        // Left set after a real frame, so a later drawFrame call runs and covers this frame with a
        // solid fill.
        pendingDraw = true;
        lock.unlock();
    }

    // Clears the view only when a draw is pending.
    public void drawFrame(EGL10 egl, EGLDisplay eglDisplay, EGLConfig eglConfig, EGLContext eglContext,
                          AnimatedDrawer drawer) {
        lock.lock();
        // False means no surface event or texture frame has happened since the last completed
        // clear, so repeated calls do no EGL work.
        if (!pendingDraw) {
            lock.unlock();
            return;
        }
        if (surfaceChanged) {
            EditorSdkLogger.d("EditorSdk2AnimatedRenderView", "surface texture changed!");
            if (eglSurface != null) {
                egl.eglDestroySurface(eglDisplay, eglSurface);
                eglSurface = null;
            }
            surfaceChanged = false;
        }
        if (texture == null) {
            lock.unlock();
            EditorSdkLogger.d("EditorSdk2AnimatedRenderView", "no surface texture in animated render view!");
            return;
        }
        if (eglSurface == null) {
            eglSurface = egl.eglCreateWindowSurface(eglDisplay, eglConfig, texture, null);
        }
        if (eglSurface == null) {
            lock.unlock();
            EditorSdkLogger.e("EditorSdk2AnimatedRenderView", "Error create egl surface in animated render view!");
            return;
        }
        boolean success = egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        if (!success) {
            EditorSdkLogger.e("EditorSdk2AnimatedRenderView", "Clear make current fail!");
            lock.unlock();
            return;
        }
        // There is no size check here: after a destroy, texture is null and this line is not
        // reached, so the sizes come from the last available or resize callback.
        drawer.drawSolid(surfaceWidth, surfaceHeight);
        egl.eglSwapBuffers(eglDisplay, eglSurface);
        // Cleared only here, so a failure above leaves it set and the clear is tried again on the
        // next call.
        pendingDraw = false;
        lock.unlock();
    }

    /**
     * Only the EGL surface is dropped; texture and the flags stay, so a later draw call recreates
     * the surface from the same texture.
     */
    public void releaseSurface(EGL10 egl10, EGLDisplay eglDisplay) {
        lock.lock();
        if (eglSurface != null) {
            egl10.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
        lock.unlock();
    }
}
