/*
 * The shadow records the context passed to each eglMakeCurrent. After init, the wrapper must hold
 * a context while the last make-current call released it, leaving its thread with no current
 * context.
 */
package com.kwai.video.editorsdk2.mediacodec;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEGL14;

/** The decoder's EGL wrapper: init leaves its context free, so a rendering thread can take it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceTextureEglWrapperTest.CurrentContextEgl14.class)
public class SurfaceTextureEglWrapperTest {

    /** EGL14 as Robolectric gives it, remembering the context last made current. */
    @Implements(EGL14.class)
    public static class CurrentContextEgl14 extends ShadowEGL14 {
        /**
         * Static, so it keeps the argument of the latest call from any thread or wrapper.
         */
        static EGLContext current;

        @Implementation
        protected static boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read,
                                                EGLContext context) {
            // Returning true keeps init from failing on make-current calls that the Robolectric
            // EGL would not support.
            current = context;
            return true;
        }
    }

    @Test
    public void initLeavesNoContextCurrentOnItsThread() {
        SurfaceTextureEglWrapper wrapper = new SurfaceTextureEglWrapper();

        assertTrue(wrapper.init());

        assertNotNull(wrapper.eglContext);
        // The last make-current call passed EGL_NO_CONTEXT, so init ended by releasing its
        // context.
        assertSame(EGL14.EGL_NO_CONTEXT, CurrentContextEgl14.current);
    }
}
