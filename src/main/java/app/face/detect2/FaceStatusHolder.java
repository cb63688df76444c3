package app.face.detect2;

import android.graphics.Bitmap;

import gles.render.math.LandmarkPoint;

/**
 * Receives what the live detector finds on each camera frame (the face status, the snapped face
 * picture, landmark points) and keeps the last reported state for the screen.
 */
public abstract class FaceStatusHolder {

    // face detect status
    public enum FaceStatus {
        /**
         * Declaration order sets ordinal(), so inserting or reordering constants shifts those
         * values.
         */
        FACE_NOT_FOUND,
        FACE_COUNT_TOO_MUCH,
        FACE_POSITION_TOO_CLOSE,
        FACE_POSITION_TOO_DISTANTLY,
        FACE_POSITION_MOVED,
        REQUIRE_FACE_CENTER,
        REQUIRE_BLINK,
        READY_SNAP,
        SUCCESS
    }

    /** Last status a detector reported. */
    public static volatile FaceStatus currentFaceState = FaceStatus.FACE_NOT_FOUND;
    /** Faces found in the last detected frame. */
    public static volatile int faceCount;
    public static int mYawAngle;
    public static int mPitchAngle;
    public static int mRollAngle;
    private static boolean snapReady;
    private static boolean success;

    public static FaceStatus getCurrentFaceState() {
        return currentFaceState;
    }

    public static void setSnapReady(boolean ready) {
        snapReady = ready;
    }

    public static boolean isSnapReady() {
        return snapReady;
    }

    public static void setSuccess(boolean value) {
        success = value;
    }

    public static boolean isSuccess() {
        return success;
    }

    public abstract void onStatusChanged(FaceStatus faceStatus);

    public abstract void onFaceImage(Bitmap bitmap);

    /** Landmark point pointNum of face faceIndex, in frame pixels. */
    public abstract LandmarkPoint getFacePoint(int faceIndex, int pointNum);
}
