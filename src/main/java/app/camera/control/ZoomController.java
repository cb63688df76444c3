/*
 * Maps zoom requests onto the session mode's supported zoom range and sends clamped ratios to
 * session.mode. It keeps the ratio and a 0 to 51 step value in step with each other. reset reloads
 * the range; until it runs, maxZoom stays 0 and minZoom stays 1.
 */
package app.camera.control;

import androidx.annotation.NonNull;
import app.camera.preview.ZoomControl;

import android.annotation.TargetApi;

@TargetApi(28)
public class ZoomController implements ZoomControl {
	public final CameraKitSession session;
    public boolean zoomSupported = true;

    public float maxZoom = 0;
    public float minZoom = 1.0f;

    public float zoom = 0;
    /**
     * Position on the 0 to 51 step scale that matches zoom; updated by setZoom(float).
     */
    public int zoomStep = 0;

    public ZoomController(CameraKitSession session) {
	    this.session = session;
	}

	@Override
	public void reset() {
		Float max = findMaxZoom();
		zoomSupported = max != null && max > 1.0f;

		Float zoom = findMaxZoom();
		if (zoom == null || zoom <= 1.0f) {
			maxZoom = 1.0f;
		} else {
			maxZoom = zoom;
		}

		zoom = findMinZoom();
		if (zoom == null || zoom <= 0.0f) {
			minZoom = 1.0f;
		} else {
			minZoom = zoom;
		}

		this.zoom = 1.0f;
		zoomStep = 0;
	}

	/**
	 * Takes the last entry of the supported zoom array as the maximum; returns null when the
	 * session, characteristics or array is missing or empty.
	 */
	public final Float findMaxZoom() {
		if (session != null && session.characteristics != null) {
			float[] zoomRatios = session.characteristics.getSupportedZoom();

			if (zoomRatios != null && zoomRatios.length > 0) {
				return zoomRatios[zoomRatios.length - 1];
			}
		}
		return null;
	}

	/**
	 * Takes the first entry, with the same null cases.
	 */
	public final Float findMinZoom() {
		if (session != null && session.characteristics != null) {
			float[] zoomRatios = session.characteristics.getSupportedZoom();

			if (zoomRatios != null && zoomRatios.length > 0) {
				return zoomRatios[0];
			}
		}
		return null;
	}

	@Override
	public void setOnZoomListener(@NonNull OnZoomListener listener) {}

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
        return minZoom;
    }

    @Override
	public void setZoom(float zoom) {
        if (session.characteristics == null) {
			return;
		}

		Float maxZoom = findMaxZoom();
		if (maxZoom == null || maxZoom < 1.0f) {
			return;
		}

		if (zoom > maxZoom) {
            zoom = maxZoom;
        } else if (zoom < minZoom) {
            zoom = minZoom;
        }

        this.zoom = zoom;
        session.mode.setZoom(this.zoom);

        zoomStep = (int) ((this.zoom - 1.0f) * 51.0f / (maxZoom - 1.0f));
        zoomStep = Math.max(Math.min(51, zoomStep), 0);
	}

    @Override
    public void setZoom(int zoom) {
		if (session.characteristics == null) {
			return;
		}

		Float maxZoom = findMaxZoom();
		if (maxZoom == null || maxZoom < 1.0f) {
			return;
		}

        // Step to ratio. Example: maxZoom 4.0 and step 26 give 3 * 25 / 50 + 1 = 2.5; step 1 gives
        // 1.0.
        setZoom((maxZoom.floatValue() - 1.0f) * (zoom - 1) / 50.0f + 1.0f);
    }

	@Override
	public float getZoom() {
		return zoom;
	}

	@Override
	public int getMaxZoomSteps() {
		return 51;
	}
}
