// Stand-in for the face-magic effect engine's image processor (native, not served by any
// registry). It applies no effect: render copies the input texture into the target framebuffer
// unchanged, so the preview shows the frame as it came.
package com.kwai.FaceMagic.nativePort;

import android.opengl.GLES20;

import org.wysaid.common.TextureDrawer;

public class FMImageProcess {
    private final int width;
    private final int height;
    private String effectPath;
    private boolean preMultiplied;
    private TextureDrawer copier;

    private FMImageProcess(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** A processor for frames of the given size (on the GL thread). */
    public static FMImageProcess initWithSize(int width, int height, boolean useFence) {
        return new FMImageProcess(width, height);
    }

    public void setEffectWithPath(String path) {
        effectPath = path;
    }

    public void setPreMultiplyState(boolean preMultiplied) {
        this.preMultiplied = preMultiplied;
    }

    /** Draws the texture (width x height) into framebuffer fbo; false when nothing was drawn. */
    public boolean render(int texture, int width, int height, int fbo) {
        if (copier == null) {
            copier = TextureDrawer.create();
            if (copier == null) {
                return false;
            }
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo);
        GLES20.glViewport(0, 0, width, height);
        copier.drawTexture(texture);
        return true;
    }

    /**
     * Renders width x height RGBA pixels from in into out. No effect is applied: the pixels are
     * copied unchanged.
     */
    public void renderWithBuffer(java.nio.ByteBuffer in, java.nio.ByteBuffer out, int width, int height) {
        java.nio.ByteBuffer src = in.duplicate();
        src.rewind();
        src.limit(Math.min(src.capacity(), width * height * 4));
        out.clear();
        out.put(src);
        out.rewind();
    }

    public void release() {
        if (copier != null) {
            copier.release();
            copier = null;
        }
    }
}
