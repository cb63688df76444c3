/*
 * Builds and owns an EGL10 setup for drawing to a SurfaceTexture: a display, a config, a context
 * that shares objects with whatever context is current on the calling thread, and a window
 * surface. init must run first. It releases any earlier setup, creates everything, leaves the
 * context current and throws if a step fails. createWindowSurface can later swap the surface,
 * makeCurrent rebinds on demand, and release tears the setup down and frees the native context
 * taken from the PreviewPlayer.
 */
package com.kwai.video.editorsdk2;

import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

public final class EglContextManager {
    public EGL10 egl;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public EGLDisplay display;
    public GL gl;
    /**
     * Handle from PreviewPlayer.createNativeContext; zero means none is held, and release frees
     * it.
     */
    public long nativeContext = 0;
    public EGLSurface surface;

    private void destroySurface() {
        EGLSurface eGLSurface;
        if (this.surface != null && (eGLSurface = this.surface) != EGL10.EGL_NO_SURFACE) {
            // Unbinds first so the surface is not current while it is destroyed.
            this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.egl.eglDestroySurface(this.display, eGLSurface);
            this.surface = null;
        }
    }

    private EGLConfig chooseConfig() {
        int[] iArr = new int[1];
        EGLConfig[] eGLConfigArr = new EGLConfig[1];
        // Asks for at most one matching config; the number found lands in iArr[0].
        if (!this.egl.eglChooseConfig(this.display, createConfigAttribs(), eGLConfigArr, 1, iArr)) {
            throw new IllegalArgumentException("eglChooseConfig failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
        }
        // A successful call can still match nothing; the null result makes init throw.
        if (iArr[0] > 0) {
            return eGLConfigArr[0];
        }
        return null;
    }

    private int[] createConfigAttribs() {
        // Attribute key and value pairs closed by a single terminating key, the layout
        // eglChooseConfig reads.
        return new int[]{12352, 4, 12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12326, 0, 12344};
    }

    public boolean isInitialized() {
        // Display and surface are not checked; after release this is false because egl and
        // eglContext are cleared.
        return (this.egl == null || this.gl == null || this.eglConfig == null || this.eglContext == null) ? false : true;
    }

    public GL getGL() {
        return this.gl;
    }

    public EGL10 getEgl() {
        return this.egl;
    }

    public EGLContext getContext() {
        return this.eglContext;
    }

    public EGLDisplay getDisplay() {
        return this.display;
    }

    public EGLSurface getSurface() {
        return this.surface;
    }

    public EGLConfig getConfig() {
        return this.eglConfig;
    }

    public boolean makeCurrent() {
        // Skips the rebind when this context and surface are already current, so repeated calls
        // cost only the two queries.
        if (!this.eglContext.equals(this.egl.eglGetCurrentContext()) || !this.surface.equals(this.egl.eglGetCurrentSurface(12377))) {
            // eglGetError also clears the pending error, so calling it first leaves the later
            // check to reflect eglMakeCurrent.
            checkEglError();
            if (!this.egl.eglMakeCurrent(this.display, this.surface, this.surface, this.eglContext)) {
                return false;
            }
            checkEglError();
        }
        return true;
    }

    public void checkEglError() {
        int eglGetError = this.egl.eglGetError();
        // Any code other than this success value is logged in hex and otherwise ignored.
        if (eglGetError != 12288) {
            EditorSdkLogger.e("PreviewPlayerContext", "EGL error = 0x" + Integer.toHexString(eglGetError));
        }
    }

    public void release() {
        // A null egl means the setup was never initialized or is already released, so a second
        // release does nothing.
        if (this.egl != null) {
            this.egl.eglMakeCurrent(this.display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            this.egl.eglDestroySurface(this.display, this.surface);
            this.egl.eglDestroyContext(this.display, this.eglContext);
            this.egl.eglTerminate(this.display);
            // The native context is freed with the EGL objects; display, config and gl keep their
            // old references.
            if (this.nativeContext != 0) {
                EditorSdk2Utils.deleteNativeContext(this.nativeContext);
                this.nativeContext = 0L;
            }
            this.eglContext = null;
            this.surface = null;
            this.egl = null;
        }
    }

    public void init(PreviewPlayer previewPlayer, SurfaceTexture surfaceTexture) {
        // Running init again tears down the previous setup first.
        if (this.egl != null) {
            release();
        }
        this.egl = (EGL10) EGLContext.getEGL();
        this.display = this.egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (this.display != EGL10.EGL_NO_DISPLAY) {
            // The two-slot array receives the EGL version numbers, which are not used.
            if (!this.egl.eglInitialize(this.display, new int[2])) {
                throw new RuntimeException("eglInitialize failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
            }
            this.eglConfig = chooseConfig();
            if (this.eglConfig == null) {
                throw new RuntimeException("eglConfig not initialized");
            }
            // With a null previewPlayer nativeContext stays zero, and release then skips freeing
            // it.
            if (this.nativeContext == 0 && previewPlayer != null) {
                this.nativeContext = previewPlayer.createNativeContext();
            }
            // Sharing with eglGetCurrentContext lets objects from the caller's context be used
            // here; with no current context nothing is shared.
            this.eglContext = this.egl.eglCreateContext(this.display, this.eglConfig, this.egl.eglGetCurrentContext(), new int[]{12440, 2, 12344});
            if (createWindowSurface(surfaceTexture)) {
                if (this.egl.eglMakeCurrent(this.display, this.surface, this.surface, this.eglContext)) {
                    // gl is taken only once the context is current; setting it completes what
                    // isInitialized checks.
                    this.gl = this.eglContext.getGL();
                    return;
                }
                throw new RuntimeException("eglMakeCurrent failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
            }
            throw new RuntimeException("createSurface failed");
        }
        throw new RuntimeException("eglGetDisplay failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
    }

    public boolean createWindowSurface(SurfaceTexture surfaceTexture) {
        if (this.egl == null) {
            throw new RuntimeException("egl not initialized");
        } else if (this.display == null) {
            throw new RuntimeException("eglDisplay not initialized");
        } else if (this.eglConfig != null) {
            // Any earlier surface is unbound and destroyed before the new one replaces it.
            destroySurface();
            try {
                this.surface = this.egl.eglCreateWindowSurface(this.display, this.eglConfig, surfaceTexture, null);
            } catch (IllegalArgumentException e) {
                // The exception is logged and turned into false, so init throws its own
                // createSurface failure.
                EditorSdkLogger.e("PreviewPlayerContext", "eglCreateWindowSurface", e);
                return false;
            }
            // On success the new surface is made current with this context; a failure there also
            // returns false.
            if (this.surface != null && this.surface != EGL10.EGL_NO_SURFACE) {
                if (!this.egl.eglMakeCurrent(this.display, this.surface, this.surface, this.eglContext)) {
                    EditorSdkLogger.e("PreviewPlayerContext", "eglMakeCurrent failed " + GLUtils.getEGLErrorString(this.egl.eglGetError()));
                    return false;
                }
                return true;
            }
            // Only this one error code gets a specific log line; every failure path returns false.
            if (this.egl.eglGetError() == 12299) {
                EditorSdkLogger.e("PreviewPlayerContext", "createWindowSurface returned EGL_BAD_NATIVE_WINDOW.");
            }
            return false;
        } else {
            throw new RuntimeException("eglConfig not initialized");
        }
    }
}
