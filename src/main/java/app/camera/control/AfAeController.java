/*
 * Auto-focus and exposure control for a CameraKitSession, passing focus modes and regions to
 * session.mode.setFocus. afaeMode tracks Auto or Tap, and switching re-applies the mode. Metering
 * regions map the highest-weighted rectangle into a -1000..1000 space and send it with focus mode
 * 2. The exposure compensation methods do nothing and report zero. The AF/AE setters return early
 * unless the session and its mode exist.
 */
package app.camera.control;

import app.camera.preview.AutoExposureControl;
import app.camera.proto.LayoutMode;
import app.util6.CommonUtils;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.kwai.camerasdk.log.Log;

import app.camera.support.CameraSize;

@TargetApi(28)
public class AfAeController implements AutoExposureControl {
    public final CameraKitSession session;
    public AfAeMode afaeMode = AfAeMode.Auto;

    public AfAeController(CameraKitSession session) {
        this.session = session;
    }

    public final void cancelFocus() {
        session.mode.setFocus(1, null);
    }

    public final void applyFocusMode(AfAeMode afAeMode) {
        // The mode with ordinal 1 uses focus mode 2, all others focus mode 1
        int focusMode = afAeMode.ordinal() == 1 ? 2 : 1;
        session.mode.setFocus(focusMode, null);
    }

    @Override
    public AfAeMode getAFAEMode() {
        return afaeMode;
    }

    @Override
    public void reset() {
        afaeMode = AfAeMode.Auto;
    }

    @Override
    public void setAFAEAutoMode(boolean enableAutoFace) {
        if (!isSessionReady()) return;
        Log.d("CameraKitAFAEController", "setAFAEAutoMode enableAutoFace = " + enableAutoFace);
        // Selecting Auto while already in Auto sends nothing, so focus is not reset a second time.
        if (afaeMode == AfAeMode.Auto) return;
        afaeMode = AfAeMode.Auto;
        // Focus is first set to mode 1 with no region, then the mode for Auto is applied.
        cancelFocus();
        applyFocusMode(afaeMode);
    }

    @Override
    public void setAFAEMeteringRegions(Rect[] rects, int[] weight, int width, int height, LayoutMode layoutMode) {
        if (!isSessionReady()) return;

        int max = -1;
        int index = -1;
        Rect region = null;
        // rects and weight are read by the same index, so weight must be at least as long as
        // rects. With no rects the region stays null and setFocus(2, null) is still sent.
        for(int i = 0; i < rects.length; i++){
            // The matrix maps a rectangle given in the width by height view into the -1000..1000
            // box. It accounts for front camera mirroring, display rotation, sensor orientation
            // and the preview and crop sizes.
            Matrix matrix = CommonUtils.computePreviewMatrix(session.sessionConfig.frontCamera, CommonUtils.getDisplayRotation(session.context),  session.getSensorOrientation(), new CameraSize(width, height), session.previewSize, session.previewCropSize, layoutMode, new Rect(-1000, -1000, 1000, 1000));
            RectF rectF = new RectF();
            matrix.mapRect(rectF, CommonUtils.rectToRectF(rects[i]));
            Rect reRect = CommonUtils.rectFToRect(rectF);
            // Keep the mapped region with the highest weight
            if(index < 0 || weight[i] > max) {
                index = i;
                max = weight[i];
                region = reRect;
            }
        }
        // Sending a region does not change afaeMode.
        session.mode.setFocus(2, region);
    }

    @Override
    public void setAFAETapMode() {
        if (!isSessionReady()) return;
        if (afaeMode == AfAeMode.Tap) return;
        afaeMode = AfAeMode.Tap;
        applyFocusMode(afaeMode);
    }

    @Override
    public void setAECompensation(float compensation) {
    }

    @Override
    public float getAECompensation() {
        return 0;
    }

    @Override
    public float getExposureValueStep() {
        return 0;
    }

    @Override
    public int getMaxAECompensation() {
        return 0;
    }

    @Override
    public int getMinAECompensation() {
        return 0;
    }

    public final boolean isSessionReady() {
        return session != null && session.mode != null;
    }

}
