/*
 * Declares an empty interface that has no methods or fields.
 */
package app.camera.core;

public interface CameraStatus {
}
