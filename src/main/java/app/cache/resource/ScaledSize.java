/*
 * Pairs a width with a scale factor; the width-only constructor leaves scale at 0.
 */
package app.cache.resource;

public class ScaledSize {

    public int width;
    public float scale;

    public ScaledSize(int width, float scale) {
        this.width = 0;
        this.scale = 0.0F;
        this.width = width;
        this.scale = scale;
    }

    public ScaledSize(int width) {
        this.width = 0;
        this.scale = 0.0F;
        this.width = width;
    }
}
