// Stand-in for the CGE engine's frame buffer wrapper (org.wysaid.common.FrameBufferObject, a
// vendor-bundled GL library not on Maven Central): one GL frame buffer that a texture is attached
// to, done with plain GLES20. The buffer is generated on first use, on the GL thread.
package org.wysaid.common;

import android.opengl.GLES20;

public class FrameBufferObject {
    private int framebufferId;

    public int getID() {
        return framebufferId;
    }

    public void bind() {
        if (framebufferId == 0) {
            int[] ids = new int[1];
            GLES20.glGenFramebuffers(1, ids, 0);
            framebufferId = ids[0];
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId);
    }

    /** Binds the buffer and makes the texture its colour attachment. */
    public void bindTexture(int textureId) {
        bind();
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
    }

    public void release() {
        if (framebufferId != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{framebufferId}, 0);
            framebufferId = 0;
        }
    }
}
