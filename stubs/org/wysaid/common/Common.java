// Stand-in for the CGE engine's GL helpers (org.wysaid.common.Common, a vendor-bundled GL library
// not on Maven Central): only the blank-texture and texture-parameter calls the app makes, done with
// plain GLES20.
package org.wysaid.common;

import android.opengl.GLES20;

public class Common {
    private Common() {
    }

    /** A new RGBA texture of the given size with no pixels, linear filtering and edge clamping. */
    public static int genBlankTextureID(int width, int height) {
        int[] ids = new int[1];
        GLES20.glGenTextures(1, ids, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return ids[0];
    }

    /** Sets min/mag filtering and s/t wrapping of the texture bound to the target. */
    public static void texParamHelper(int type, int filter, int wrap) {
        GLES20.glTexParameterf(type, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameterf(type, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_S, wrap);
        GLES20.glTexParameteri(type, GLES20.GL_TEXTURE_WRAP_T, wrap);
    }
}
