/*
 * Video variant of the legacy camera session that inherits all setup. When params.torch is set, it
 * also writes the preview size as the driver's video-size parameter after attach.
 */
package app.camera.camera1;

import app.camera.core.CameraApi;
import app.camera.core.CameraParams;
import app.camera.preview.ViewportConfig;

import android.content.Context;
import android.hardware.Camera;

public class Camera1VideoSession extends Camera1Session {
  public Camera1VideoSession(Camera1Session parent,
                             Context context,
                             CameraApi.FocusListener captureListener,
                             CameraApi.ModeListener modeListener,
                             ViewportConfig viewportConfig,
                             CameraParams params) {
    super(parent, context, captureListener, modeListener,  viewportConfig, params);
  }

  @Override
  public void onCameraAttached(Camera camera) {
    super.onCameraAttached(camera);
    if (params.torch) {
      Camera.Parameters parameters = getCameraParameters();
      if (parameters == null) {
        return;
      }
      // Formatted as width x height, so a 1280 by 720 preview gives "1280x720".
      String videoSize = previewSize.width + "x" + previewSize.height;
      parameters.set("video-size", videoSize);
      applyParameters(parameters);
    }
  }
}
