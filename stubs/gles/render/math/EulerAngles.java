// Stand-in for the GL kit's Euler angles of another version (gles.render.math, not served by any
// registry): a head pose in radians.
package gles.render.math;

public class EulerAngles {
    public float yaw;
    public float roll;
    public float pitch;

    public EulerAngles(float yaw, float roll, float pitch) {
        this.yaw = yaw;
        this.roll = roll;
        this.pitch = pitch;
    }
}
