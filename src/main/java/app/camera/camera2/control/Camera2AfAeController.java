/*
 * Controls Camera2 autofocus, auto-exposure, exposure compensation and face detection by writing
 * keys into the shared session's request builder and then calling session.startPreview(). The
 * compensation range and step are read lazily from the camera characteristics and cached in
 * fields. The afAeMode field records whether the controller is in Auto or Tap mode, and both mode
 * setters end in applyAfAeMode, which picks a continuous or a single-shot AF mode. Tap metering
 * maps view rectangles into sensor coordinates, sends one request carrying an AF start trigger,
 * then resets the trigger to idle before restarting preview.
 */
package app.camera.camera2.control;

import app.camera.compat.CompatHelper;
import app.camera.preview.AutoExposureControl;
import app.camera.proto.LayoutMode;
import app.camera.support.CameraSize;
import app.camera.capture.CameraSdkException;
import app.util6.CommonUtils;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;
import android.os.Build;
import android.util.Range;

import com.kwai.camerasdk.log.Log;

import androidx.annotation.NonNull;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2AfAeController implements AutoExposureControl {

    /**
     * Holds the last face-detection state that was actually applied, so repeated calls with the
     * same value do nothing.
     */
    public boolean faceDetectEnabled = false;
    /**
     * Zero means the step has not been read yet.
     */
    public float exposureValueStep = 0f;
    /**
     * Zero doubles as "not cached", so a device whose upper bound really is 0 re-reads the
     * characteristics on every call.
     */
    public int maxAeCompensation = 0;
    public int minAeCompensation = 0;
    /**
     * MIN_VALUE is a sentinel that can never equal a clamped index, so the first setAECompensation
     * call always writes the key.
     */
    public int aeCompensationIndex = Integer.MIN_VALUE;

    public AfAeMode afAeMode = AutoExposureControl.AfAeMode.Auto;

    // reference to current session
    public final Camera2Session session;

    public Camera2AfAeController(@NonNull Camera2Session session) {
        this.session = session;
    }

    /**
     * The flag is updated only after the request builder has been changed, so an enable attempt
     * rejected by the capability checks leaves it false and a later call tries again.
     */
    public final void setFaceDetectionEnabled(boolean enabled) {
        if (faceDetectEnabled == enabled) {
            return;
        }

        int[] modes = session.characteristics.get(CameraCharacteristics.STATISTICS_INFO_AVAILABLE_FACE_DETECT_MODES);
        Integer maxFaceCount = session.characteristics.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT);

        if (enabled) {
            if (!CommonUtils.containsInt(modes, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE)) {
                return;
            }
            // A missing max-face-count entry does not block enabling; only an explicit count of
            // zero or less does.
            if (maxFaceCount != null && maxFaceCount <= 0) {
                return;
            }
            session.requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_SIMPLE);

            int[] modes2 = session.characteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
            if (CommonUtils.containsInt(modes2, CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY)) {
                session.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, CaptureRequest.CONTROL_SCENE_MODE_FACE_PRIORITY);
            }
        } else {
            session.requestBuilder.set(CaptureRequest.STATISTICS_FACE_DETECT_MODE, CaptureRequest.STATISTICS_FACE_DETECT_MODE_OFF);
            // Setting null removes the face-priority scene mode instead of choosing another scene.
            session.requestBuilder.set(CaptureRequest.CONTROL_SCENE_MODE, null);
        }
        session.startPreview();

        faceDetectEnabled = enabled;
    }

    @Override
    public float getAECompensation() {
        if (!isSessionReady()) {
            return 0f;
        }

        // Converts the stored index back to the signed unit scale used by setAECompensation, as
        // index divided by half the range: with range -12..12, total is 24, and an index of 6
        // gives 6/24*2 = 0.5.
        int total = getMaxAECompensation() - getMinAECompensation();
        if (total == 0) {
            return 0f;
        }
        int step = session.requestBuilder.get(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION);

        return (step * 1.0f) / total * 2.0f;
    }

    @Override
    public AfAeMode getAFAEMode() {
        return afAeMode;
    }

    @Override
    public float getExposureValueStep() {
        if (!isSessionReady()) {
            return 0f;
        }

        // Caches the step after the first read; zero marks the cache as empty.
        if (exposureValueStep == 0f) {
            exposureValueStep = session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP).floatValue();
        }
        return exposureValueStep;
    }

    @Override
    public int getMaxAECompensation() {
        if (!isSessionReady()) {
            return 0;
        }

        if (maxAeCompensation == 0) {
            Range<Integer> range = session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if (range == null) {
                return 0;
            }
            maxAeCompensation = range.getUpper();
        }
        return maxAeCompensation;
    }

    @Override
    public int getMinAECompensation() {
        if (!isSessionReady()) {
            return 0;
        }

        if (minAeCompensation == 0) {
            Range<Integer> range = session.characteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE);
            if (range == null) {
                return 0;
            }
            minAeCompensation = range.getLower();
        }
        return minAeCompensation;
    }

    /**
     * Clears only the mode and face-detection flag; the request builder and cached compensation
     * values are left as they are.
     */
    @Override
    public void reset() {
        this.afAeMode = AutoExposureControl.AfAeMode.Auto;
        this.faceDetectEnabled = false;
    }

    @Override
    public void setAECompensation(float COMPESATATION) {
        if (!isSessionReady()) {
            return;
        }

        int max = getMaxAECompensation();
        int min = getMinAECompensation();

        if (max <= min) {
            return;
        }
        // Integer half-width of the range, for example 12 for -12..12, used to scale the unit
        // input.
        int halfRange = (max - min) / 2;

        // The cast truncates toward zero: 0.55 * 12 = 6.6 becomes 6, and inputs beyond ±1 are
        // clamped to the range edges just below.
        int index = (int) (COMPESATATION * halfRange);
        index = Math.max(min, index);
        index = Math.min(max, index);

        // Skips the preview restart when the rounded index has not changed.
        if (aeCompensationIndex == index) {
            return;
        }

        aeCompensationIndex = index;
        session.requestBuilder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION, index);
        session.startPreview();
    }


    /**
     * Set the metering rectangle, and control mode to auto
     *
     * @param isAutoFaceMode enable face mode
     */
    @Override
    public void setAFAEAutoMode(boolean isAutoFaceMode) {
        if (!isSessionReady()) {
            return;
        }

        Log.d("Camera2AFAEController", "setAFAEAutoMode enableAutoFace = " + isAutoFaceMode);

        // Already in Auto mode: only face detection is updated, and the regions and AF mode are
        // left untouched.
        if (this.afAeMode == AfAeMode.Auto) {
            setFaceDetectionEnabled(isAutoFaceMode);
            return;
        }

        this.afAeMode = AfAeMode.Auto;

        // A zero-size rectangle with the don't-care weight, which Camera2 ignores, replaces any
        // regions set earlier by a tap.
        MeteringRectangle[] meteringRectangle = new MeteringRectangle[]{
                new MeteringRectangle(0, 0, 0, 0, MeteringRectangle.METERING_WEIGHT_DONT_CARE)
        };

        session.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangle);
        session.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRectangle);
        session.startPreview();

        // Runs after the regions are cleared; it may call startPreview a second time if the AF
        // mode has to change.
        applyAfAeMode(afAeMode);
        setFaceDetectionEnabled(isAutoFaceMode);
    }

    @Override
    public void setAFAEMeteringRegions(android.graphics.Rect[] meteringRegion, int[] weights, int imageWidth, int imageHeight, LayoutMode layoutMode) {
        if (!isSessionReady()) {
            return;
        }

        MeteringRectangle[] meteringRectangle = new MeteringRectangle[meteringRegion.length];

        for (int i = 0; i < meteringRegion.length; i++) {
            RectF map2SensorRect = new RectF();

            {
                CameraSize viewSize = new CameraSize(imageWidth, imageHeight);
                CameraCharacteristics characteristics = session.characteristics;
                boolean isFrontCamera = session.sessionOptions.frontCamera;
                int displayRotation = CommonUtils.getDisplayRotation(session.context);
                int sensorOrientation = session.getSensorOrientation();
                CameraSize previewSize = session.previewSize;
                CameraSize pictureSize = session.previewCropSize;
                // fall back to the full sensor area when no crop region is set
                Rect cropRegion = session.getZoomControl().cropRegion;
                if (cropRegion == null) {
                    cropRegion = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
                }
                // Builds the view-to-sensor transform from lens facing, display and sensor
                // rotation, preview and crop sizes, layout mode and zoom crop.
                Matrix drawMatrix = CommonUtils.computePreviewMatrix(isFrontCamera, displayRotation, sensorOrientation,
                        viewSize, previewSize, pictureSize, layoutMode, cropRegion);
                // Maps the view-space region into sensor coordinates; rectFToRect then turns it
                // into the integer Rect that MeteringRectangle needs.
                drawMatrix.mapRect(map2SensorRect, CommonUtils.rectToRectF(meteringRegion[i]));
                Rect rect = CommonUtils.rectFToRect(map2SensorRect);

                // If any region fails the clamp to the active array, the whole call returns before
                // the request builder is touched.
                if (!CommonUtils.clampRect(rect, session.characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE)))
                    return;

                Log.d("Camera2AFAEController", new StringBuilder("setFocusRegions rect = ")
                        .append(meteringRegion[0].left).append(" x ").append(meteringRegion[0].top).append(" : ")
                        .append(meteringRegion[0].right).append(" x ").append(meteringRegion[0].bottom)
                        .append(" viewWidth = ").append(imageWidth)
                        .append(" viewHeight = ").append(imageHeight)
                        .toString());
                meteringRectangle[i] = new MeteringRectangle(rect, weights[i]);
            }
        }
        Log.d("Camera2AFAEController", new StringBuilder("metering rect: ")
                .append(meteringRectangle[0].getRect())
                .toString());

        Log.d("Camera2AFAEController", "max ae regions: " + session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE));

        // AE and AF regions are checked on their own, so a device that supports only one of them
        // still receives that one.
        boolean supportAeRegion = session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AE) > 0;
        boolean supportAfRegion = session.characteristics.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF) > 0;

        if (!supportAeRegion && !supportAfRegion) {
            return;
        }

        if (supportAeRegion) {
            CompatHelper.setMeteringMode(session.requestBuilder);
            session.requestBuilder.set(CaptureRequest.CONTROL_AE_REGIONS, meteringRectangle);
        }

        if (supportAfRegion) {
            CompatHelper.setMeteringMode(session.requestBuilder);
            session.requestBuilder.set(CaptureRequest.CONTROL_AF_REGIONS, meteringRectangle);
            // AUTO mode with a START trigger runs a single focus sweep on the new region instead
            // of continuous focusing.
            session.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_AUTO);
            session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START);
        }

        try {
            // Sends one request that carries the START trigger; a failure is logged, and the
            // trigger reset and preview restart still run.
            session.setCaptureRequest(false);
        } catch (CameraSdkException e) {
            e.printStackTrace();
            Log.e("Camera2AFAEController", e.getMessage());
        }

        // The trigger goes back to IDLE before the repeating preview restarts, so the AF sweep is
        // not started again on every frame.
        session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);

        session.startPreview();
    }


    /**
     * Set the control mode to tap mode
     */
    @Override
    public void setAFAETapMode() {
        if (!isSessionReady()) {
            return;
        }

        // Entering Tap mode turns face detection off, so face-priority metering does not compete
        // with tapped regions.
        if (afAeMode == AfAeMode.Tap) {
            return;
        }

        this.afAeMode = AfAeMode.Tap;
        setFaceDetectionEnabled(false);
        applyAfAeMode(afAeMode);
    }

    /**
     * The parameter shadows the field of the same name; callers pass the field itself.
     */
    public final void applyAfAeMode(AfAeMode afAeMode) {
        Integer curAfMode = session.requestBuilder.get(CaptureRequest.CONTROL_AF_MODE);

        int newAfMode = -1;
        switch (afAeMode) {
            case Auto:
                // Recording sessions use continuous-video AF, while other sessions use
                // continuous-picture AF.
                if (session instanceof RecordCaptureControl) {
                    newAfMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_VIDEO;
                } else {
                    newAfMode = CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE;
                }
                break;
            case Tap:
                newAfMode = CaptureRequest.CONTROL_AF_MODE_AUTO;
                break;
        }

        int[] modes = session.characteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        // When the device does not list the wanted mode, the current AF mode stays as it is.
        if (!CommonUtils.containsInt(modes, newAfMode)) {
            return;
        }

        // Skips the preview restart when the builder already holds the wanted AF mode.
        if (curAfMode != null && curAfMode == newAfMode) {
            return;
        }

        session.requestBuilder.set(CaptureRequest.CONTROL_AF_MODE, newAfMode);
        session.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE);
        session.startPreview();
    }

    public final boolean isSessionReady() {
        return session != null && session.requestBuilder != null;
    }
}
