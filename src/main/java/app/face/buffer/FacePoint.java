/*
 * Mutable holder for one face point: id, x and y position, score, size and state.
 */
package app.face.buffer;

public class FacePoint {
    public int id;
    public float x, y, score, size;
    public int state;
}
