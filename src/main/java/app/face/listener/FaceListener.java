/*
 * Declares no methods, so implementing it only marks a type.
 */
package app.face.listener;

public interface FaceListener {
}
