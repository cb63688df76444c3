/*
 * Sets up an EGL context and a window surface whose Surface feeds a SurfaceTexture bound to an
 * external OES texture. init runs initEgl and then createSurfaces; any exception makes it call
 * release and return false. After a successful init, makeCurrent binds the window surface on the
 * calling thread, swapBuffers posts a frame, and releaseContext unbinds again. These three return
 * false until init succeeds and again after release, because all of them check the initialized
 * flag.
 */
package com.kwai.video.editorsdk2.mediacodec;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.Keep;

import com.kwai.video.editorsdk2.logger.EditorSdkLogger;

@TargetApi(18)
public class SurfaceTextureEglWrapper {
    public EGLDisplay eglDisplay = null;
    public EGLContext eglContext = null;
    public EGLConfig[] eglConfigs = null;
    public EGLSurface pbufferSurface = null;
    public EGLSurface windowSurface = null;
    public SurfaceTexture surfaceTexture = null;
    public Surface surface = null;
    public boolean initialized = false;

    /**
     * Throws on any failed step; the caller init catches it and calls release.
     */
    private void initEgl() {
        this.eglDisplay = EGL14.eglGetDisplay(0);
        if (this.eglDisplay == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        // The major version is written to index 0 and the minor version to index 1 of the same
        // array.
        int[] version = new int[2];
        if (EGL14.eglInitialize(this.eglDisplay, version, 0, version, 1)) {
            // RGB888, ES2 renderable, recordable
            int[] configAttribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            // Asks for at most one matching config; createSurfaces later reuses eglConfigs[0] for
            // both of its surfaces.
            this.eglConfigs = new EGLConfig[1];
            int[] numConfigs = new int[1];
            if (EGL14.eglChooseConfig(this.eglDisplay, configAttribs, 0, this.eglConfigs, 0, 1, numConfigs, 0)) {
                // Shares with the current context, client version 2
                this.eglContext = EGL14.eglCreateContext(this.eglDisplay, this.eglConfigs[0], EGL14.eglGetCurrentContext(), new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
                checkEglError("eglCreateContext");
                if (this.eglContext == null) {
                    release();
                    throw new RuntimeException("null context");
                }
                return;
            }
            throw new RuntimeException("unable to find RGB888+recordable ES2 EGL config");
        }
        // With the display cleared, release skips every EGL call that needs it, including
        // eglTerminate.
        this.eglDisplay = null;
        throw new RuntimeException("unable to initialize EGL14");
    }

    /**
     * Needs initEgl to have set the display, the config and the context. A small pbuffer is made
     * current because GL calls need a bound context and the window surface does not exist yet. The
     * pbuffer is kept until release destroys it.
     */
    private void createSurfaces() {
        // 16x16 pbuffer
        int[] pbufferAttribs = {EGL14.EGL_WIDTH, 16, EGL14.EGL_HEIGHT, 16, EGL14.EGL_NONE};
        this.pbufferSurface = EGL14.eglCreatePbufferSurface(this.eglDisplay, this.eglConfigs[0], pbufferAttribs, 0);
        EGLSurface pbuffer = this.pbufferSurface;
        if (pbuffer != null) {
            if (EGL14.eglMakeCurrent(this.eglDisplay, pbuffer, pbuffer, this.eglContext)) {
                int[] textures = new int[1];
                checkGlError("create OES Texture");
                GLES20.glGenTextures(1, textures, 0);
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
                // External OES textures accept only clamp-to-edge wrapping; minification uses
                // nearest and magnification uses linear filtering.
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
                GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
                GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
                checkGlError("glTexParameter");
                // Frames that are swapped on windowSurface arrive through this Surface into the
                // SurfaceTexture that backs texture textures[0].
                this.surfaceTexture = new SurfaceTexture(textures[0]);
                this.surface = new Surface(this.surfaceTexture);
                this.windowSurface = EGL14.eglCreateWindowSurface(this.eglDisplay, this.eglConfigs[0], this.surface, new int[]{EGL14.EGL_NONE}, 0);
                checkEglError("eglCreateWindowSurface");
                if (this.windowSurface == null) {
                    throw new RuntimeException("surface was null");
                }
                // initialized is still false at this point, so this call returns false without
                // unbinding; the unbind really happens in init once the flag is set.
                releaseContext();
                return;
            }
            throw new RuntimeException("eglMakeContext failed");
        }
        release();
        throw new RuntimeException("surface was null");
    }

    @Keep
    public boolean init() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            initEgl();
            try {
                createSurfaces();
                this.initialized = true;
                releaseContext();
                return true;
            } catch (Exception e) {
                release();
                return false;
            }
        } catch (Exception e) {
            release();
            return false;
        }
    }

    @Keep
    public boolean makeCurrent() {
        if (!this.initialized) {
            return false;
        }
        return EGL14.eglMakeCurrent(this.eglDisplay, this.windowSurface, this.windowSurface, this.eglContext);
    }

    @Keep
    public void release() {
        EGLDisplay display = this.eglDisplay;
        if (display != null) {
            EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
            EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
        }
        if (!(this.pbufferSurface == null || this.eglDisplay == null)) {
            EGL14.eglDestroySurface(this.eglDisplay, this.pbufferSurface);
            this.pbufferSurface = null;
        }
        if (!(this.windowSurface == null || this.eglDisplay == null)) {
            EGL14.eglDestroySurface(this.eglDisplay, this.windowSurface);
            this.windowSurface = null;
        }
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        if (surfaceTexture != null) {
            surfaceTexture.release();
            this.surfaceTexture = null;
        }
        Surface surface = this.surface;
        if (surface != null) {
            surface.release();
            this.surface = null;
        }
        if (!(this.eglDisplay == null || this.eglContext == null)) {
            EGL14.eglDestroyContext(this.eglDisplay, this.eglContext);
            this.eglContext = null;
        }
        if (this.eglDisplay != null) {
            // Clears the calling thread's EGL state before the display is terminated.
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(this.eglDisplay);
            this.eglDisplay = null;
        }
        this.initialized = false;
    }

    @Keep
    public boolean releaseContext() {
        if (!this.initialized) {
            return false;
        }
        EGLDisplay display = this.eglDisplay;
        EGLSurface noSurface = EGL14.EGL_NO_SURFACE;
        return EGL14.eglMakeCurrent(display, noSurface, noSurface, EGL14.EGL_NO_CONTEXT);
    }

    @Keep
    public boolean swapBuffers() {
        if (!this.initialized) {
            return false;
        }
        return EGL14.eglSwapBuffers(this.eglDisplay, this.windowSurface);
    }

    /**
     * Reads one pending GL error; 0 means no error. For example, an error of 1282 would be logged
     * as "glTexParameter: glGetError: 0x502" before the exception is thrown.
     */
    private void checkGlError(String label) {
        int glGetError = GLES20.glGetError();
        if (glGetError != 0) {
            StringBuilder builder = new StringBuilder().append(label).append(": glGetError: 0x");
            builder.append(Integer.toHexString(glGetError));
            EditorSdkLogger.e("SurfaceTextureEglWrapper", builder.toString());
            throw new RuntimeException("glGetError encountered (see log)");
        }
    }

    /**
     * Same as checkGlError but for EGL, where anything other than EGL_SUCCESS is logged in hex and
     * then thrown.
     */
    private void checkEglError(String label) {
        int eglGetError = EGL14.eglGetError();
        if (eglGetError != EGL14.EGL_SUCCESS) {
            StringBuilder builder = new StringBuilder().append(label).append(": eglGetError: 0x");
            builder.append(Integer.toHexString(eglGetError));
            EditorSdkLogger.e("SurfaceTextureEglWrapper", builder.toString());
            throw new RuntimeException("eglGetError encountered (see log)");
        }
    }
}
