/*
 * Contract for listing a camera's vendor feature ids and switching them on or off.
 */
package app.camera.compat;

import app.camera.support.CameraSize;

import java.util.ArrayList;

public interface FeatureSupport {
    ArrayList<Integer> getSupportedFeatures(String cameraId, CameraSize previewSize);
    boolean enableFeatures(ArrayList<Integer> features, boolean enable);
}
