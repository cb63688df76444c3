/*
 * Sets up an EGL display, picks the first config that matches the attribute list and creates an
 * OpenGL ES 2 context (optionally sharing objects with another context), all in the constructor. A
 * caller then attaches one window or pbuffer surface, calls makeCurrent to bind surface and
 * context to its thread, swapBuffers after each frame, and release to tear everything down. The
 * static lock is shared by every instance, so the context creation, destruction, binding and swap
 * calls made under it never run at the same time on different render threads. checkIsNotReleased
 * guards most methods by testing the fields that release resets.
 */
package com.kwai.camerasdk.render.OpengGL;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * EglBase over android.opengl.EGL14 with an OpenGL ES 2 context.
 */
public class EglBase14 extends EglBase {
    /** Wraps an EGL14 context so another EglBase14 can share it. */
    public static class Context extends EglBase.Context {
        /**
         * The raw EGL handle; createEglContext refuses one equal to EGL_NO_CONTEXT.
         */
        public final EGLContext egl14Context;

        public Context(EGLContext eglContext) {
            this.egl14Context = eglContext;
        }
    }

    /** Serializes eglMakeCurrent and eglSwapBuffers across threads, as EGL needs. */
    public static final Object lock = new Object();

    public EGLDisplay eglDisplay;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    /**
     * EGL_NO_SURFACE marks "no surface", and hasSurface, makeCurrent, swapBuffers and both create
     * paths test for it, so an instance holds at most one surface at a time.
     */
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public EglBase14(Context sharedContext, int[] configAttributes) {
        // Each step needs the one before: a display to choose a config, and both to create the
        // context. Any failure throws RuntimeException, so no half-built object is returned.
        eglDisplay = getEglDisplay();
        eglConfig = getEglConfig(eglDisplay, configAttributes);
        eglContext = createEglContext(sharedContext, eglDisplay, eglConfig);
    }

    private static EGLDisplay getEglDisplay() {
        EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("Unable to get EGL14 display: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        int[] version = new int[2];
        // eglInitialize writes the major version into version[0] and the minor into version[1];
        // the display must be initialized before a config can be chosen.
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("Unable to initialize EGL14: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        return display;
    }

    private static EGLConfig getEglConfig(EGLDisplay display, int[] configAttributes) {
        EGLConfig[] configs = new EGLConfig[1];
        int[] numConfigs = new int[1];
        // Only one slot is offered, so the first match EGL returns is taken. A successful call
        // that matches nothing leaves numConfigs at 0, which is why the next check exists.
        if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, configs.length, numConfigs, 0)) {
            throw new RuntimeException("eglChooseConfig failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        if (numConfigs[0] <= 0 || configs[0] == null) {
            throw new RuntimeException("Unable to find any matching EGL config");
        }
        return configs[0];
    }

    private static EGLContext createEglContext(Context sharedContext, EGLDisplay display, EGLConfig config) {
        // null means no sharing, but a wrapper around EGL_NO_CONTEXT is rejected rather than
        // quietly giving an unshared context.
        if (sharedContext != null && sharedContext.egl14Context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("Invalid sharedContext");
        }
        // Client version 2 asks for an OpenGL ES 2 context, matching the ES2 renderable bit in
        // EglBase's config lists.
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        EGLContext rootContext = sharedContext == null ? EGL14.EGL_NO_CONTEXT : sharedContext.egl14Context;
        EGLContext context;
        synchronized (lock) {
            context = EGL14.eglCreateContext(display, config, rootContext, contextAttributes, 0);
        }
        if (context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("Failed to create EGL context: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
        return context;
    }

    /**
     * release sets these three fields to exactly these values, so after release every guarded
     * method throws instead of passing stale handles to EGL.
     */
    public void checkIsNotReleased() {
        if (eglDisplay == EGL14.EGL_NO_DISPLAY || eglContext == EGL14.EGL_NO_CONTEXT || eglConfig == null) {
            throw new RuntimeException("This object has been released");
        }
    }

    @Override
    public void createSurface(Surface surface) {
        createWindowSurface(surface);
    }

    @Override
    public void createSurface(SurfaceTexture surfaceTexture) {
        createWindowSurface(surfaceTexture);
    }

    /**
     * Surface and SurfaceTexture both arrive here as Object because eglCreateWindowSurface accepts
     * either. A second surface is refused until releaseSurface clears the first.
     */
    private void createWindowSurface(Object surface) {
        checkIsNotReleased();
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        int[] surfaceAttribs = {EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, surface, surfaceAttribs, 0);
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Failed to create window surface: 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    @Override
    public void createDummySurface() {
        createPbufferSurface(1, 1);
    }

    @Override
    public void createPbufferSurface(int width, int height) {
        checkIsNotReleased();
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Already has an EGLSurface");
        }
        // The pbuffer is sized by these attributes; createDummySurface passes 1 and 1, giving a
        // one-pixel surface whose only job is to let the context be made current.
        int[] surfaceAttribs = {EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE};
        eglSurface = EGL14.eglCreatePbufferSurface(eglDisplay, eglConfig, surfaceAttribs, 0);
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("Failed to create pixel buffer surface with size " + width + "x" + height
                    + ": 0x" + Integer.toHexString(EGL14.eglGetError()));
        }
    }

    @Override
    public Context getEglContext() {
        // Each call builds a new wrapper around the same handle, ready to pass to EglBase.create
        // as sharedContext.
        return new Context(eglContext);
    }

    @Override
    public boolean hasSurface() {
        return eglSurface != EGL14.EGL_NO_SURFACE;
    }

    @Override
    public int surfaceWidth() {
        int[] widthArray = new int[1];
        // Queried from EGL on every call rather than cached, so a resized window reports its
        // current size.
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_WIDTH, widthArray, 0);
        return widthArray[0];
    }

    @Override
    public int surfaceHeight() {
        int[] heightArray = new int[1];
        EGL14.eglQuerySurface(eglDisplay, eglSurface, EGL14.EGL_HEIGHT, heightArray, 0);
        return heightArray[0];
    }

    @Override
    public void releaseSurface() {
        // Does nothing when there is no surface, so release can call it in every case.
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    @Override
    public void release() {
        // The order is: destroy the surface, unbind the context from this thread, destroy the
        // context, free this thread's EGL state, terminate the display. The fields are reset last,
        // so a second release throws from checkIsNotReleased.
        checkIsNotReleased();
        releaseSurface();
        detachCurrent();
        synchronized (lock) {
            EGL14.eglDestroyContext(eglDisplay, eglContext);
        }
        EGL14.eglReleaseThread();
        EGL14.eglTerminate(eglDisplay);
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglConfig = null;
    }

    @Override
    public void makeCurrent() {
        checkIsNotReleased();
        // A context without a surface cannot be bound here; off-screen users call
        // createDummySurface first.
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("No EGLSurface - can't make current");
        }
        synchronized (lock) {
            if (!EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }
    }

    @Override
    public void detachCurrent() {
        synchronized (lock) {
            // Passing EGL_NO_CONTEXT unbinds whatever context is current on the calling thread.
            // There is no released-check here, so release can call it before resetting its fields.
            if (!EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)) {
                throw new RuntimeException("eglDetachCurrent failed: 0x" + Integer.toHexString(EGL14.eglGetError()));
            }
        }
    }

    @Override
    public void swapBuffers() {
        checkIsNotReleased();
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            throw new RuntimeException("No EGLSurface - can't swap buffers");
        }
        synchronized (lock) {
            // Runs under the lock so that presenting a frame never overlaps another thread
            // binding, creating or destroying a context.
            EGL14.eglSwapBuffers(eglDisplay, eglSurface);
        }
    }
}
