package app.face.detect2;

/**
 * Declares no callbacks for implementers to provide.
 */
public interface FaceCallback {

}
