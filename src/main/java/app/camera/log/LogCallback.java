/*
 * Marker type for the delegate that Logger stores, which Logger casts to LogBridge.Adapter before
 * calling.
 */
package app.camera.log;

public interface LogCallback {
}
