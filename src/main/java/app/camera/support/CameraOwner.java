/*
 * Declares an empty interface that has no methods or fields.
 */
package app.camera.support;

public interface CameraOwner {
}
