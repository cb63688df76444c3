/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.camera.capture.event;

public interface CaptureTarget {
}
