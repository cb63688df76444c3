// Stand-in for the CGE engine's two-input blend drawer (a vendor CGE class whose real name is not
// known; org.wysaid.common is its library): it keeps the blend mode, both inputs' flip scales and
// the second texture, and, like the TextureDrawer stand-in, draws nothing, as there is no GL
// engine here.
package org.wysaid.common;

public class TextureDrawerWithBlend {
    public final int blendMode;
    /** The second (blend) input's texture id. */
    public int blendTextureId;
    private float flipScaleX = 1f;
    private float flipScaleY = 1f;
    private float blendFlipScaleX = 1f;
    private float blendFlipScaleY = 1f;
    private boolean released;

    protected TextureDrawerWithBlend(int blendMode) {
        this.blendMode = blendMode;
    }

    public static TextureDrawerWithBlend create(int blendMode) {
        return new TextureDrawerWithBlend(blendMode);
    }

    /** Flip scale of the first input, the texture passed to drawTexture. */
    public void setFlipScale(float x, float y) {
        flipScaleX = x;
        flipScaleY = y;
    }

    /** Flip scale of the second input, blendTextureId. */
    public void setBlendFlipScale(float x, float y) {
        blendFlipScaleX = x;
        blendFlipScaleY = y;
    }

    public void drawTexture(int texture, int target) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
