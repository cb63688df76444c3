/*
 * Maps zoom requests onto the Camera2 crop region in a session's request builder. reset reads the
 * device's maximum digital zoom and active array size and restores a full-frame crop at zoom 1.
 * setZoom(float) clamps the level, centers a crop of the scaled size, writes it to the builder and
 * restarts preview. setZoom(int) turns a step into a level and delegates. The picture control
 * reads cropRegion so stills use the same crop.
 */
package app.camera.camera2.control;

import app.camera.preview.ZoomControl;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;

//负责处理 zoom 逻辑的类
@TargetApi(21)
public class Camera2ZoomControl implements ZoomControl {
    public boolean zoomSupported = true;
    public float maxZoom = 0;
    public float zoomLevel = 0;
    public int zoomStep = 0;
    /**
     * Last crop written to the request builder; null until reset or a first successful setZoom.
     */
    public Rect cropRegion;

    public final Camera2Session controller;


    public Camera2ZoomControl(@androidx.annotation.NonNull Camera2Session session) {
        this.controller = session;
    }

    @Override
    public final boolean isZoomSupported() {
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
    public float getZoom() {
        return zoomLevel;
    }

    @Override
    public void setOnZoomListener(@androidx.annotation.NonNull OnZoomListener zoomListener) {

    }

    @Override
    public int getMaxZoomSteps() {
        // Steps run from 0 to 51, matching the clamp in setZoom(float).
        return 51;
    }

    @Override
    public void setZoom(final float zoom) {
        if (controller.requestBuilder == null) {
            return;
        }
        if (controller.characteristics == null) {
            return;
        }

        Float maxzoom = controller.characteristics
                .get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

        if (maxzoom == null) {
            return;
        }
        if (maxzoom < 1.0f) {
            return;
        }
        // The level is clamped to [1, maxzoom]: 6 on a device with maximum 4 becomes 4.
        float newzoom = zoom;

        if (newzoom > maxzoom) {
            newzoom = maxzoom;
        }
        if (newzoom < 1.0f) {
            newzoom = 1.0f;
        }

        Rect activeRect = controller.characteristics
                .get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);

        Rect calculatedRect = null;
        if (activeRect != null) {
            // Centered rectangle of the active size divided by the level. For a 4000x3000 array at
            // 2x the crop is 2000x1500, giving (1000, 750, 3000, 2250). Left and top are rounded;
            // right and bottom are truncated.
            float cropWidth = activeRect.width() / newzoom;
            float cropHeight = activeRect.height() / newzoom;
            calculatedRect = new Rect(Math.round((activeRect
                    .width() - cropWidth) / 2), Math.round((activeRect
                    .height() - cropHeight) / 2), (int) ((activeRect
                    .width() + cropWidth) / 2), (int) ((activeRect
                    .height() + cropHeight) / 2));
        }
        if (calculatedRect == null)
            return;
        // An unchanged crop returns without restarting preview and leaves zoomLevel and zoomStep
        // as they were.
        if (cropRegion != null && cropRegion.equals(calculatedRect))
            return;
        cropRegion = calculatedRect;
        zoomLevel = newzoom;

        controller.requestBuilder.set(CaptureRequest.SCALER_CROP_REGION, cropRegion);
        controller.startPreview();

        // Level back to a step, scaled by 51 and truncated. With maximum 4, level 2.5 gives 25.5,
        // stored as 25, so setZoom(26) records step 25. If maxzoom is 1 the quotient is NaN and
        // the int cast gives 0.
        int step = (int) ((zoomLevel - 1.0f) * 51.0f / (maxzoom - 1.0f));
        step = Math.max(Math.min(51, step), 0);
        zoomStep = step;
    }

    @Override
    public void setZoom(int zoomStep) {
        if (controller.requestBuilder == null) {
            return;
        }
        if (controller.characteristics == null) {
            return;
        }

        Float maxZoom = controller.characteristics.get(
                CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        if (maxZoom == null) {
            return;
        }
        if (maxZoom < 1.0f) {
            return;
        }
        // With maxZoom 4, step 1 gives 1.0 and step 26 gives 1 + 3*25/50 = 2.5. Step 51 gives 4.0
        // and step 0 gives 0.94, which setZoom clamps to 1.
        float setZoomLevel = 1.0f + ((maxZoom - 1.0f) * (zoomStep - 1) / 50.0f);
        setZoom(setZoomLevel);
    }

    @Override
    public void reset() {
        // characteristics and its active array size must be available, since both are used
        // directly. maxZoom stays 1 unless the device reports more than 1.
        Float maxAvailableZoom = controller.characteristics.get(
                CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

        zoomSupported = (maxAvailableZoom != null) && (maxAvailableZoom > 1.0F);

        CameraCharacteristics characteristics = controller.characteristics;

        maxZoom = 1.0f;

        Float maxZoomLevel = characteristics.get(
                CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);

        if (maxZoomLevel != null && !(maxZoomLevel <= 1.0f)) {
            maxZoom = maxZoomLevel;
        }

        zoomLevel = 1.0f;
        zoomStep = 0;
        Rect activeRect = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        cropRegion = new Rect(0, 0, activeRect.width(), activeRect.height());
    }
}
