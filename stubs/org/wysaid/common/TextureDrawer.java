// Stand-in for the CGE engine's texture drawer (org.wysaid.common, a vendor-bundled GL library
// not on Maven Central): keeps its flip scale; drawing does nothing visible, as there is no GL
// engine here.
package org.wysaid.common;

public class TextureDrawer {
    private float flipScaleX = 1f;
    private float flipScaleY = 1f;
    private boolean released;

    protected TextureDrawer() {
    }

    public static TextureDrawer create() {
        return new TextureDrawer();
    }

    public void setFlipScale(float x, float y) {
        flipScaleX = x;
        flipScaleY = y;
    }

    public float getFlipScaleX() {
        return flipScaleX;
    }

    public float getFlipScaleY() {
        return flipScaleY;
    }

    public void drawTexture(int texture) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
