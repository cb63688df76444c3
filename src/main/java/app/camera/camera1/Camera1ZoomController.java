/*
 * Zoom control for a legacy camera session. It works on the driver's zoom ratio list, where each
 * entry is a percentage, so 100 means 1x. reset reads support and the maximum ratio. The float
 * setter maps a ratio to the nearest list index at or below it, and the int setter takes a 1-based
 * index. After each apply, updateZoomIndex refreshes the cached index and float zoom.
 */
package app.camera.camera1;

import app.camera.preview.ZoomControl;

import android.hardware.Camera;

import androidx.annotation.NonNull;

import com.kwai.camerasdk.log.Log;

import java.util.List;

public final class Camera1ZoomController implements ZoomControl {
  public final Camera1Session session;

  public boolean zoomSupported = true;
  public int maxZoomSteps = 0;
  public float maxZoom = 0.0f;
  public float zoom = 0.0f;
  public int zoomIndex = 0;
  /**
   * Loaded once from the driver and reused. It stays null while parameters are unavailable.
   */
  public List<Integer> zoomRatios;

  public Camera1ZoomController(@NonNull Camera1Session session) {
    this.session = session;
  }

  @Override
  public boolean isZoomSupported() {
    return zoomSupported;
  }

  @Override
  public float getMaxZoom() {
    return maxZoom;
  }

  @Override
  public float getMinZoom() {
    return 1.0f;
  }

  @Override
  public int getMaxZoomSteps() {
    return maxZoomSteps;
  }

  @Override
  public float getZoom() {
    return zoom;
  }

  @Override
  public void setOnZoomListener(@NonNull OnZoomListener listener) {}

  public final void updateZoomIndex(Camera.Parameters params) {
    if (params == null) {
      return;
    }
    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios == null || zoomRatios.size() <= 0) {
      return;
    }
    // The index comes from the parameters just applied. A ratio of 150 at that index gives zoom
    // 1.5, and an index outside the list gives 1.0.
    zoomIndex = params.getZoom();
    if (0 <= zoomIndex && zoomIndex < zoomRatios.size()) {
      zoom = zoomRatios.get(zoomIndex) / 100.0f;
    } else {
      zoom = 1.0f;
    }
  }

  @Override
  public void reset() {
    try {
      Camera.Parameters params = session.getCameraParameters();
      if (params == null) {
        return;
      }
      zoomSupported = params.isZoomSupported();
      // Zoom ratio values are zoom * 100.
      maxZoomSteps = params.getMaxZoom();
      List<Integer> zoomRatios = getZoomRatios();
      // maxZoomSteps indexes the ratio list, so a max of 3 with ratios [100, 150, 200, 300] gives
      // maxZoom 3.0. An index outside the list falls back to 1.
      if (0 <= maxZoomSteps && zoomRatios != null && maxZoomSteps < zoomRatios.size()) {
        maxZoom = zoomRatios.get(maxZoomSteps) / 100.0f;
      } else {
        maxZoom = 1;
      }
    }  catch (RuntimeException e) {
      e.printStackTrace();
      zoomSupported = false;
      maxZoomSteps = 0;
      maxZoom = 1;
    }

  }

  @Override
  public void setZoom(float ratio) {
    Log.d("Camera1ZoomController","setZoom ration = " +ratio);
    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios == null || zoomRatios.size() <= 0) {
      return;
    }
    // A ratio of 2.5 becomes a target of 250 in the list's percentage units.
    int targetRatio = (int) (ratio * 100);

    // binary search
    int index = -1;
    int left = 0;
    int right = zoomRatios.size() - 1;
    // The search assumes ascending ratios and moves left or right to mid, not past it, so it stops
    // once the bounds are adjacent. With [100, 150, 200, 300] and a target of 250, left becomes 2
    // and right stays 3.
    while (left < right) {
      int mid = (left + right) / 2;
      int value = zoomRatios.get(mid);
      if (value == targetRatio) {
        index = mid;
        break;
      } else if (value < targetRatio) {
        if (left == mid) {
          index = -1;
          break;
        }
        left = mid;
      } else {
        if (right == mid) {
          index = -1;
          break;
        }
        right = mid;
      }
    }
    // With no exact match, right is taken if its ratio does not exceed the target, and left
    // otherwise. For target 250, 300 > 250, so index 2 (200) is chosen. Targets beyond either end
    // of the list clamp to the last or the first entry.
    if (index == -1) {
      if (zoomRatios.get(right) <= targetRatio) {
        index = right;
      } else {
        index = left;
      }
    }
    // An index already in effect skips the parameter write.
    if (index == zoomIndex) {
      Log.d("Camera1ZoomController", "setZoom index == zoomIndex == " + zoomIndex);
      return;
    }

    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return;
    }
    params.setZoom(index);
    try {
      session.applyParameters(params);
      updateZoomIndex(params);
    } catch (RuntimeException e) {
      e.printStackTrace();
      Log.e("Camera1ZoomController", "setZoom: setParameters failed");
    }
  }

  @Override
  public void setZoom(int index) {
    // The index is 1-based: values below 1 are ignored, and 3 selects list entry 2.
    if (index < 1) {
      return;
    }
    index -= 1;
    Log.d("Camera1ZoomController","setZoom index = " +index);
    if (index == zoomIndex) {
      Log.d("Camera1ZoomController", "setZoom index == zoomIndex == " + zoomIndex);
      return;
    }

    Camera.Parameters params = session.getCameraParameters();
    if (params == null) {
      return;
    }
    List<Integer> zoomRatios = getZoomRatios();
    if (zoomRatios == null || zoomRatios.size() <= 0) {
      return;
    }
    // The repeat check above runs before this clamp, so an oversized index is compared unclamped
    // and then written as the last entry.
    if (index >= zoomRatios.size()) {
      index = zoomRatios.size() - 1;
    }
    params.setZoom(index);
    try {
      session.applyParameters(params);
      updateZoomIndex(params);
    } catch (RuntimeException e) {
      e.printStackTrace();
      Log.e("Camera1ZoomController", "setZoom: setParameters failed");
    }
  }

  public final List<Integer> getZoomRatios() {
    if (zoomRatios == null) {
      Camera.Parameters params = session.getCameraParameters();
      if (params != null) {
        zoomRatios = params.getZoomRatios();
      }
    }
    return zoomRatios;
  }
}
