package app.face.detect2;

import android.graphics.Bitmap;

/**
 * Feeds the camera view with sensor data: the face orientation the effect and detector read, and
 * the sensor angles and frames it hands back.
 */
public interface FaceCallback {

    void getSensorData(int[] angle);

    void getBitMapData(Bitmap bm);

    /** Device rotation the face is seen at. */
    float getFaceOrientation();
}
