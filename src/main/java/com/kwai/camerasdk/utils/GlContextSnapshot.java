/*
 * Records which EGL10 display, context and read and draw surfaces are current on the calling
 * thread, and later makes them current again. save() fills the four fields from EGL's
 * current-state queries, and restore() rebinds them and then clears them, so a restore() without a
 * fresh save() does nothing.
 */
package com.kwai.camerasdk.utils;

import androidx.annotation.Keep;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

@Keep
public class GlContextSnapshot {
    public javax.microedition.khronos.egl.EGL10 egl;
    public EGLContext currentContext;
    public EGLSurface currentReadSurface;
    public EGLSurface currentDrawSurface;
    public EGLDisplay currentDisplay;

    public GlContextSnapshot() {
        egl = (javax.microedition.khronos.egl.EGL10) EGLContext.getEGL();
    }

    private void save() {
        currentContext = egl.eglGetCurrentContext();
        currentReadSurface = egl.eglGetCurrentSurface(EGL10.EGL_READ);
        currentDrawSurface = egl.eglGetCurrentSurface(EGL10.EGL_DRAW);
        currentDisplay = egl.eglGetCurrentDisplay();
    }

    private void restore() {
        if (currentDisplay != null) {
            // With a display but a missing context or surface, the thread is unbound instead (no
            // surface, no context); without a display nothing changes.
            if (currentContext != null && currentReadSurface != null && currentDrawSurface != null) {
                // eglMakeCurrent takes the draw surface before the read surface.
                egl.eglMakeCurrent(currentDisplay, currentDrawSurface, currentReadSurface, currentContext);
            } else {
                egl.eglMakeCurrent(currentDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            }
        }
        currentDisplay = null;
        currentDrawSurface = null;
        currentReadSurface = null;
        currentContext = null;
    }
}
