package com.kwai.camerasdk.render.OpengGL;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.view.Surface;

/**
 * An EGL display, config and context, plus at most one EGL surface (window or pbuffer) to draw
 * on. Render threads create one, make it current and swap buffers after each frame.
 */
public abstract class EglBase {
    /** An EGL context that another EglBase can share. */
    public static class Context {
    }

    public static final int EGL_OPENGL_ES2_BIT = 4;
    /** EGL_RECORDABLE_ANDROID: the surface can feed a video encoder. */
    public static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public static final int[] CONFIG_PLAIN = {
        EGL14.EGL_RED_SIZE, 8,
        EGL14.EGL_GREEN_SIZE, 8,
        EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
        EGL14.EGL_NONE
    };
    public static final int[] CONFIG_RGBA = {
        EGL14.EGL_RED_SIZE, 8,
        EGL14.EGL_GREEN_SIZE, 8,
        EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_ALPHA_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
        EGL14.EGL_NONE
    };
    public static final int[] CONFIG_PIXEL_BUFFER = {
        EGL14.EGL_RED_SIZE, 8,
        EGL14.EGL_GREEN_SIZE, 8,
        EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
        EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
        EGL14.EGL_NONE
    };
    public static final int[] CONFIG_RECORDABLE = {
        EGL14.EGL_RED_SIZE, 8,
        EGL14.EGL_GREEN_SIZE, 8,
        EGL14.EGL_BLUE_SIZE, 8,
        EGL14.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
        EGL_RECORDABLE_ANDROID, 1,
        EGL14.EGL_NONE
    };
    /** What the engine uses unless told otherwise: RGBA, window and pbuffer surfaces. */
    public static final int[] DEFAULT_CONFIG = CONFIG_RGBA;

    /** A new EGL14 context sharing sharedContext (null for none), with the given config. */
    public static EglBase create(Context sharedContext, int[] configAttributes) {
        return new EglBase14((EglBase14.Context) sharedContext, configAttributes);
    }

    public static EglBase create() {
        return create(null, CONFIG_PLAIN);
    }

    public abstract void createSurface(Surface surface);

    public abstract void createSurface(SurfaceTexture surfaceTexture);

    /** A 1x1 pbuffer surface, for a context that draws only off screen. */
    public abstract void createDummySurface();

    public abstract void createPbufferSurface(int width, int height);

    public abstract Context getEglContext();

    public abstract boolean hasSurface();

    public abstract int surfaceWidth();

    public abstract int surfaceHeight();

    public abstract void releaseSurface();

    public abstract void release();

    public abstract void makeCurrent();

    public abstract void detachCurrent();

    public abstract void swapBuffers();
}
