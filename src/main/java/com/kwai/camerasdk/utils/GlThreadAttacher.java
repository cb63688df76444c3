/*
 * Gives the calling thread an EGL context, shared with a supplied EglBase.Context, bound to a
 * window surface made from a SurfaceTexture or Surface, or to a dummy surface when neither is
 * usable. attach() creates and binds the EglBase lazily, and the update methods replace the
 * surface on that EglBase and bind it again. swapBuffers() presents frames, optionally with a
 * presentation timestamp, and detach() tears everything down. A null eglBase marks the detached
 * state: every other method does nothing or returns false until attach() succeeds. Most EGL
 * failures are caught, logged and reported as false rather than thrown.
 */
package com.kwai.camerasdk.utils;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.Keep;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.render.OpengGL.EglBase;
import com.kwai.camerasdk.render.OpengGL.EglBase14;

@Keep
public class GlThreadAttacher {
    public static final String TAG = "GlThreadAttacher";
    public Surface surface;
    public SurfaceTexture surfaceTexture;

    public EglBase.Context context = null;
    public EglBase eglBase = null;
    /**
     * Chooses CONFIG_RECORDABLE over CONFIG_PLAIN when attach() creates the context; changing it
     * afterwards has no effect until a detach() and a new attach().
     */
    public boolean recordable = false;

    public GlThreadAttacher(EglBase.Context context) {
        this.context = context;
    }

    /**
     * An argument of any other type, null included, is logged and leaves both fields null, so
     * attach() will bind a dummy surface.
     */
    public GlThreadAttacher(EglBase.Context context, Object surfaceOrTexture) {
        this.context = context;
        if (surfaceOrTexture instanceof  SurfaceTexture) {
            surfaceTexture = (SurfaceTexture) surfaceOrTexture;
        } else if (surfaceOrTexture instanceof Surface) {
            surface = (Surface) surfaceOrTexture;
        } else {
            Log.e(TAG, "GlThreadAttacher error : param is neither SurfaceTexture nor Surface ");
        }
    }

    public GlThreadAttacher(EglBase.Context context, Object surfaceOrTexture, boolean recordable) {
        this(context, surfaceOrTexture);
        this.recordable = recordable;
    }

    /**
     * With an eglBase already present, this returns true without creating or binding anything, so
     * repeated calls are harmless.
     */
    private boolean attach() {
        if (eglBase == null) {
            int[] attributes;
            if (recordable) {
                attributes = EglBase.CONFIG_RECORDABLE;
            } else {
                attributes = EglBase.CONFIG_PLAIN;
            }
            try {
                eglBase = EglBase.create(context, attributes);
            } catch (RuntimeException e) {
                Log.e(TAG, "Create egl context failed.");
                eglBase = null;
                return false;
            }

            if (surfaceTexture != null) {
                // SurfaceTexture.isReleased() exists only from API 26; on older releases this
                // check is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && surfaceTexture.isReleased()) {
                    Log.e(TAG, "create surface failed, surfaceTexture is released");
                    // detach() discards the context just created, so a later attach() starts again
                    // from the beginning.
                    detach();
                    return false;
                }
                try {
                    eglBase.createSurface(surfaceTexture);
                } catch (RuntimeException e) {
                    Log.e(TAG, "create surface failed, fallback to create dummy surface.");
                    detach();
                    return false;
                }
            } else if (surface != null && surface.isValid()) {
                eglBase.createSurface(surface);
            } else {
                eglBase.createDummySurface();
            }

            return makeCurrent();
        }
        return true;
    }

    /**
     * Steps run in order: unbind, drop the surface, release the context. An exception skips the
     * remaining steps, yet eglBase is still cleared.
     */
    private void detach() {
        if (eglBase != null) {
            try {
                eglBase.detachCurrent();
                eglBase.releaseSurface();
                eglBase.release();
            } catch (RuntimeException e) {
                Log.e(TAG, "detach current failed.");
            }
            eglBase = null;
        }
    }

    /**
     * Returns false when there is no eglBase or when EglBase.makeCurrent() throws.
     */
    private boolean makeCurrent() {
        if (eglBase != null) {
            try {
                eglBase.makeCurrent();
                return true;
            } catch (RuntimeException e) {
                Log.e(TAG, "make current failed.");
            }
        }
        return false;
    }

    private void swapBuffers() {
        if (eglBase != null) {
            try {
                eglBase.swapBuffers();
            } catch (RuntimeException e) {
                Log.e(TAG, "swap buffers failed.");
            }
        }
    }

    /**
     * Only an EglBase14 can carry the timestamp, which is set in nanoseconds with
     * eglPresentationTimeANDROID just before the swap. Any other EglBase gets a plain swap, and
     * the timestamp is ignored.
     */
    private void swapBuffers(long timestampNs) {
        if (eglBase != null) {
            if (!(eglBase instanceof EglBase14)) {
                swapBuffers();
                return;
            }
            EglBase14 egl14 = (EglBase14)eglBase;
            try {
                egl14.checkIsNotReleased();
                if (egl14.eglSurface == EGL14.EGL_NO_SURFACE) {
                    // The missing-surface case is thrown here so it goes to the catch below, where
                    // it is only logged.
                    throw new RuntimeException("No EGLSurface - can't swap buffers");
                } else {
                    EGLExt.eglPresentationTimeANDROID(egl14.eglDisplay, egl14.eglSurface, timestampNs);
                    EGL14.eglSwapBuffers(egl14.eglDisplay, egl14.eglSurface);
                }
            } catch (RuntimeException e) {
                Log.e(TAG, "swap buffers failed.");
            }
        }
    }

    /**
     * The old surface is released first, so when creating the new one fails, the context is left
     * with no surface and false is returned. An invalid or null Surface gets a dummy surface
     * instead.
     */
    private boolean updateSurface(Surface surface) {
        if (eglBase != null) {
            eglBase.releaseSurface();
            if (surface != null && surface.isValid()) {
                try {
                    eglBase.createSurface(surface);
                } catch (RuntimeException e) {
                    Log.e(TAG, "create surface failed, fallback to create dummy surface.");
                    return false;
                }
            } else {
                eglBase.createDummySurface();
            }
            return makeCurrent();
        }
        return false;
    }

    private boolean updateNullSurface() {
        if (eglBase != null) {
            eglBase.releaseSurface();
            eglBase.createDummySurface();
            return makeCurrent();
        }
        return false;
    }

    /**
     * Works like updateSurface(): a texture already released (checked on API 26 and up) or a
     * failed createSurface leaves no surface bound and returns false.
     */
    private boolean updateSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (eglBase != null) {
            eglBase.releaseSurface();
            if (surfaceTexture != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        && surfaceTexture.isReleased()) {
                    Log.e(TAG, "create surface failed, surfaceTexture is released");
                    return false;
                }
                try {
                    eglBase.createSurface(surfaceTexture);
                } catch (RuntimeException e) {
                    Log.e(TAG, "create surface failed, fallback to create dummy surface.");
                    return false;
                }
            } else {
                eglBase.createDummySurface();
            }
            return makeCurrent();
        }
        return false;
    }

    /**
     * Dispatches by type: null binds a dummy surface, and an unknown type returns false without
     * touching the current surface.
     */
    private boolean updateSurfaceOrSurfaceTexture(Object surfaceOrTexture) {
        if (surfaceOrTexture == null) {
            return updateNullSurface();
        } else if (surfaceOrTexture instanceof SurfaceTexture) {
            return updateSurfaceTexture((SurfaceTexture) surfaceOrTexture);
        } else if (surfaceOrTexture instanceof Surface) {
            return updateSurface((Surface) surfaceOrTexture);
        }
        Log.e(TAG, "updateSurface error : param is neither SurfaceTexture nor Surface ");
        return false;
    }

}
