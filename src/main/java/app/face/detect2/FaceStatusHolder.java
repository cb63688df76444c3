package app.face.detect2;

public interface FaceStatusHolder {

    // face detect status
    enum FaceStatus {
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


}
