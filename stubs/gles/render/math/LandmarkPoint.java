// Stand-in for the GL kit's landmark point of another version (gles.render.math, not served by any
// registry): one face landmark in frame pixels.
package gles.render.math;

public class LandmarkPoint {
    public float x;
    public float y;

    public LandmarkPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
