/*
 * Shows a camera preview with native face effects and, while not paused, runs a liveness check
 * after each drawn frame that can end in a snapped face photo. onDrawFrame draws the camera frame
 * into an offscreen target, lets the effect handler render on it and composites the result to the
 * screen. It then hands the same camera data, under frameLock, to the nested LiveDetector.
 * LiveDetector waits out a frame count, then chains face-count, head-pose and position, blink,
 * eyes-open and stillness checks, reporting each step to the listener as a FaceStatus. On success
 * it turns the NV21 frame into a rotated, mirrored Bitmap and passes it to the listener.
 */
package com.kwai.FaceMagic.view;

import app.face.buffer.FacePoint;
import app.face.detect2.FaceStatusHolder;
import app.face.status.FaceDetectCallbackImpl;
import effect.view.EffectSurfaceView;
import gles.render.math.EulerAngles;
import gles.render.math.LandmarkPoint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.util.AttributeSet;

import com.kwai.FaceMagic.nativePort.FMEffectHandler;
import com.kwai.kscnnrenderlib.YCNNModelInfo;
import com.kwai.mv.facedetect.presenter.FaceDetectCameraPresenter;

import java.io.ByteArrayOutputStream;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

public class FMLiveDectionView extends EffectSurfaceView {

    /**
     * Set by startLiveDetection; while true, onDrawFrame keeps drawing the last uploaded frame and
     * skips the detector.
     */
    public boolean paused = false;
    /**
     * Cleared by onResume so that one new frame is uploaded after resuming even while paused; set
     * again once a frame has been uploaded.
     */
    public boolean initialized = false;
    public LiveDetector detector = new LiveDetector();

    public FMLiveDectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (detector != null) detector.reset();
    }

    /**
     * Restarts the camera preview directly on the calling thread and turns frame upload and
     * detection back on.
     */
    public void stopLiveDetection() {
        if (getCameraHolder().camera != null) getCameraHolder().camera.startPreview();
        paused = false;
        detector.enabled = true;
    }

    /**
     * stopPreview is queued to the GL thread, while the flags change at once on the caller's
     * thread.
     */
    public void startLiveDetection() {
        queueEvent(() -> { if (getCameraHolder().camera != null) getCameraHolder().camera.stopPreview(); });
        paused = true;
        detector.enabled = false;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Until the renderer, the effect handler and the preview are all ready, the screen is only
        // cleared to opaque black.
        if (previewRenderer == null
                || effectHandler == null
                || !this.previewActive) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }

        // Clearing isReady under the scratch lock sends each tracker result to the handler once,
        // instead of resending the same buffer on later frames.
        if (effectHandler.requireFace() && faceTracker != null && isReady) {
            synchronized (scratch) {
                effectHandler.updateFace(renderBuffers[0].buffer);
                isReady = false;
            }
        }

        /* RenderTime */
        long nowTime = System.currentTimeMillis();
        // The handler gets the time since startTime and the time since the previous frame, both in
        // milliseconds; lastFrameTime is updated only after this call so the next delta is
        // measured from this frame.
        effectHandler.update(nowTime - this.startTime, nowTime - this.lastFrameTime);
        lastFrameTime = nowTime;

        // Bind render target to fbo and clear buffer
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_BLEND);
        fboRenderer.bind();
        GLES20.glViewport(0, 0, effectConfig.width(), effectConfig.height());
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Draw camera frame to fbo
        if (hasNewFrame && (!paused || !initialized)) {
            uploadFrame();
            initialized = true;
        } else {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, yTexture);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, uvTexture);
        }

        // Draw camera frame
        previewRenderer.draw();

        // Update sensor orientation
        float orientation = 270;
        if (sensorProvider != null) {
            orientation = sensorProvider.getFaceOrientation();
        }

        // Orientation falls back to 270 when there is no sensor provider.
        effectHandler.updateSensorData(orientation);

        // Update camera data
        if (effectHandler.requireCameraData()) {
            synchronized (frameLock) {
                FMEffectHandler.CameraData frame = getCameraData();
                // Rewinding yuv lets the handler read the whole buffer; this happens under
                // frameLock so the frame can't change during the call.
                frame.yuv.position(0);
                effectHandler.updateCameraData(frame);
            }
        }

        // Render
        effectHandler.render(textureId, -1);

        // Adjust viewport and transform param and render frame to screen
        GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glViewport(viewport.x, viewport.y, viewport.width, viewport.height);
        // Example: a 1080x1920 viewport and a 720x960 preview give scaleX 1.5, scaleY 2.0 and
        // scale 2.0, so the flip scale is (0.75, 1.0); equal ratios give (1, 1). A zero preview
        // size falls back to (1, 1), which avoids dividing by zero.
        if (previewWidth > 0 && previewHeight > 0) {
            float scaleX = (float) viewport.width / previewWidth;
            float scaleY = (float) viewport.height / previewHeight;
            float scale = Math.max(scaleX, scaleY);
            resultRenderer.setFlipScale(scaleX / scale, scaleY / scale);
        } else {
            resultRenderer.setFlipScale(1f, 1f);
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // ONE and ONE_MINUS_SRC_ALPHA composite the result texture over the black clear as
        // premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        resultRenderer.drawTexture(effectHandler.getResultTexture());
        GLES20.glDisable(GLES20.GL_BLEND);

        // Detection runs only after the frame is on screen, and not at all while paused.
        if (paused) return;

        synchronized (frameLock) {
            if (sensorProvider != null) {
                detector.setOrientation(sensorProvider.getFaceOrientation());
            }
            // Refresh the sensor orientation when the active camera changes
            int cameraId = this.useSecondCamera ? 0 : 1;
            if (detector.cameraId != cameraId) {
                detector.cameraId = cameraId;
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(detector.cameraId, info);
                detector.cameraOrientation = info.orientation;
            }
            detector.onFrame(getCameraData());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detection stays off until onResume or stopLiveDetection enables it again.
        detector.enabled = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        detector.enabled = true;
        this.initialized = false;
    }

    /**
     * The listener must be a FaceDetectCallbackImpl, because LiveDetector casts it to reach the
     * presenter, the landmarks and the status calls.
     */
    public void setLiveDetectionListener(FaceStatusHolder listener) {
        detector.listener = listener;
    }

    public void setStandardFaceConfig(FacePoint config) {
        detector.setConfig(config);
    }

    /**
     * A per-frame state machine. Blink and eyes-open results are latched in faceStates across
     * frames, and a ring of landmark positions is used to require the face to hold still before a
     * snap.
     */
    public static class LiveDetector {
        /**
         * Counts enabled frames since construction or since the last success.
         */
        public int frameCount = 0;
        /**
         * Index of the face last seen by FaceTest; -1 means no face has been seen yet.
         */
        public long lastFaceIndex = -1;
        public boolean enabled = false;
        public int cameraId = -1;
        public int cameraOrientation = 0;
        /**
         * Set when pose checks pass but blink and open aren't both latched; the history is cleared
         * the next time they are.
         */
        public boolean needReset;

        public LandmarkPoint[] history;
        public int historyIndex = 0;

        /**
         * Slots: 0 one known face, 1 pose, size and position OK, 2 blink seen, 3 eyes open seen, 4
         * landmark held still.
         */
        public boolean[] faceStates = new boolean[5];

        public FacePoint config = new FacePoint();

        public FaceStatusHolder listener;

        /**
         * Defaults: id 12 is the pose limit in degrees, y 0.12 the blink threshold, x 0.12 the
         * eyes-open threshold, score 0.15 the minimum face span, and state 32 the history length.
         */
        public LiveDetector() {
            this.config.id = 12;
            this.config.y = 0.12f;
            this.config.x = 0.12f;
            this.config.score = 0.15f;
            this.config.size = 0.99f;
            this.config.state = 32;
            this.history = new LandmarkPoint[this.config.state];
            this.historyIndex = 0;
        }

        /**
         * A null config keeps the current one. onFrame picks slots with & (state - 1), which
         * reaches every slot only when state is a power of two, as the default 32 is.
         */
        public void setConfig(FacePoint config) {
            if (config == null) return;
            this.config = config;
            this.history = new LandmarkPoint[this.config.state];
            this.historyIndex = 0;
        }

        public void onFrame(FMEffectHandler.CameraData frameData) {
            if (!enabled) return;

            // Pre-increment means calls 1 to 119 return early, and the checks run from the 120th
            // call on.
            if (++this.frameCount < 120) return;

            if (this.listener == null) return;

            ((FaceDetectCallbackImpl) listener).presenter.onCameraFrame(frameData);

            // face tests
            faceStates[0] = FaceTest(0, frameData);
            // focus tests
            faceStates[1] = faceStates[0] && FocusTest(0, frameData);

            boolean activeSnap = false;
            // Blink and open are tested only until each first passes, so a blink followed later by
            // open eyes satisfies both.
            if (faceStates[1]) {
                // blink tests
                if (!faceStates[2]) {
                    faceStates[2] = BlinkTest(0, frameData);
                }
                // eyes open tests
                if (!faceStates[3]) {
                    faceStates[3] = OpenTest(frameData);
                }

                activeSnap = faceStates[3] && faceStates[2];
                if (activeSnap) {
                    if (this.needReset) {
                        for (int i = 0; i < this.history.length; ++i) {
                            this.history[i] = null;
                        }
                        this.needReset = false;
                    }
                    ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.READY_SNAP);
                    LandmarkPoint point = ((FaceDetectCallbackImpl) this.listener).getFacePoint(0, 97);
                    // Example with state 32: historyIndex 5 gives (5+32)&31 = 5, and 33 gives
                    // 65&31 = 1, so slots repeat every 32 calls.
                    int index = (this.historyIndex + this.config.state) & (this.config.state - 1);
                    this.historyIndex = ++this.historyIndex;
                    // Slots fill in order, so reaching a non-null slot means the whole ring is
                    // full; after a clear this takes 32 fill-only frames before the first
                    // stillness check.
                    if (this.history[index] != null) {
                        this.history[index] = point;
                        // compute max errors
                        float xmin = frameData.width;
                        float xmax = 0;
                        float ymin = frameData.height;
                        float ymax = 0;
                        for (int i = 0; i < this.history.length; ++i) {
                            xmin = xmin > this.history[i].x ? this.history[i].x : xmin;
                            xmax = xmax < this.history[i].x ? this.history[i].x : xmax;
                            ymin = ymin > this.history[i].y ? this.history[i].y : ymin;
                            ymax = ymax < this.history[i].y ? this.history[i].y : ymax;
                        }
                        // Fails if the landmark's spread over the ring exceeds 5% of the frame on
                        // either axis (36 px on a 720-wide frame) or if the eyes are no longer
                        // open.
                        faceStates[4] = !((xmax - xmin) / frameData.width > 0.05f ||
                                (ymax - ymin) / frameData.height > 0.05f ||
                                !OpenTest(frameData));
                    } else {
                        // An empty slot is filled, and stillness counts as failed for this frame.
                        faceStates[4] = false;
                        this.history[index] = point;
                    }
                    activeSnap = faceStates[4];
                } else {
                    this.needReset = true;
                }
            } else {
                // A face or pose failure drops both latches, so the user must blink and open their
                // eyes again.
                faceStates[2] = false;
                faceStates[3] = false;
            }

            // Success restarts the 120-frame wait and clears the latches; the history ring is
            // kept.
            if (activeSnap) {
                this.frameCount = 0;
                this.faceStates[2] = false;
                this.faceStates[3] = false;
                ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.SUCCESS);
                Bitmap bitmap, rotateBitmap = null;
                // array() needs yuv to be backed by an accessible array; the bytes are read as
                // NV21 at the full frame size.
                YuvImage image = new YuvImage(frameData.yuv.array(),
                        ImageFormat.NV21,
                        frameData.width,
                        frameData.height,
                        null);

                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                image.compressToJpeg(new Rect(0, 0, frameData.width, frameData.height), 100, stream);
                bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);

                float picRotate = cameraOrientation;
                if (null != bitmap) {

                    int bmpWidth = bitmap.getWidth();
                    int bmpHeight = bitmap.getHeight();

                    Matrix matrix = new Matrix();
                    // The image is rotated by the camera's sensor orientation first, then
                    // mirrored, since postScale applies after the rotation.
                    matrix.postRotate(picRotate);
                    // mirror horizontally
                    matrix.postScale(-1, 1);
                    rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bmpWidth, bmpHeight, matrix, false);
                    // createBitmap can return its source, so the source is recycled only when a
                    // new bitmap was made.
                    if (!rotateBitmap.equals(bitmap)) {
                        bitmap.recycle();
                    }
                }
                // A failed decode gives no image (the callback takes a non-null bitmap); detection
                // goes on and snaps again.
                if (rotateBitmap != null) {
                    ((FaceDetectCallbackImpl) this.listener).onFaceImage(rotateBitmap);
                }
            }
        }

        public void setOrientation(float orientation) {
        }

        /**
         * config.id is taken as degrees and turned into radians: 12 gives about 0.2094. Yaw,
         * adjusted roll and pitch must all lie strictly inside (-max, max).
         */
        private boolean FocusTest(int index, FMEffectHandler.CameraData frameData) {
            boolean result = false;
            float maxAngle = this.config.id / 180.0f * 3.1415927f;
            EulerAngles angles;
            YCNNModelInfo.KSFaceDetectOut detectOut = ((FaceDetectCallbackImpl) this.listener).presenter.faceDetectOut;
            // With no detector output, all angles count as zero, so only the roll offset decides.
            if (detectOut == null) {
                angles = new EulerAngles(0.0f, 0.0f, 0.0f);
            } else {
                float yaw = detectOut.faces.get(index).yaw;
                float roll = ((FaceDetectCallbackImpl) this.listener).presenter.faceDetectOut.faces.get(index).roll;
                float pitch = ((FaceDetectCallbackImpl) this.listener).presenter.faceDetectOut.faces.get(index).pitch;
                angles = new EulerAngles(yaw, roll, pitch);
            }
            float minAngle = -maxAngle;
            // head pose must stay within the configured angle
            if (minAngle < angles.yaw && angles.yaw < maxAngle) {
                // Adds |180 - orientation| degrees as radians: an orientation of 90 or 270 adds
                // about 1.571, and 180 adds 0.
                float adjustedRoll = Math.abs(180 - this.cameraOrientation) / 180.0f * 3.1415927f + angles.roll;
                if (minAngle < adjustedRoll && adjustedRoll < maxAngle
                        && minAngle < angles.pitch && angles.pitch < maxAngle) {
                    // face is too small
                    if (landmarkDistance(frameData, 0, 18) < this.config.score) {
                        ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_DISTANTLY);
                        return false;
                    }
                    // face runs out of the frame
                    if (isLandmarkInFrame(1, frameData) && isLandmarkInFrame(17, frameData) && isLandmarkInFrame(9, frameData)) {
                        return true;
                    }
                    ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.FACE_POSITION_TOO_CLOSE);
                    return false;
                }
            }
            ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.REQUIRE_FACE_CENTER);
            return result;
        }

        /**
         * Counts as a blink only when both landmark-distance ratios fall below config.y; either
         * ratio at or above it reports REQUIRE_BLINK.
         */
        private boolean BlinkTest(int index, FMEffectHandler.CameraData frameData) {
            float rhs = this.config.y;
            float leye = (landmarkDistance(frameData, 54, 60) /
                    landmarkDistance(frameData, 51, 57));
            float reye = (landmarkDistance(frameData, 42, 48) /
                    landmarkDistance(frameData, 39, 45));
            if (leye < rhs && reye < rhs) {
                return true;
            }
            ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.REQUIRE_BLINK);
            return false;
        }

        /**
         * Passes only with exactly one face whose index matches the previous call. A new index
         * reports FACE_POSITION_MOVED and is stored, so the same face passes on the next frame.
         * The static faceCount is written on every call.
         */
        private boolean FaceTest(int index, FMEffectHandler.CameraData frameData) {
            boolean result = true;
            YCNNModelInfo.KSFaceDetectOut detectOut = ((FaceDetectCallbackImpl) this.listener).presenter.faceDetectOut;
            LinkedList<YCNNModelInfo.KSFaceInfo> faces;
            int faceNum = 0;
            if (detectOut != null && (faces = detectOut.faces) != null) {
                faceNum = faces.size();
            }
            FaceStatusHolder.faceCount = faceNum;
            if (faceNum > 1) {
                ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.FACE_COUNT_TOO_MUCH);
                result = false;
            } else if (faceNum > 0) {
                YCNNModelInfo.KSFaceDetectOut currentOut = ((FaceDetectCallbackImpl) this.listener).presenter.faceDetectOut;
                long faceIndex = currentOut == null ? 0L : currentOut.faces.get(index).index;
                if (faceIndex == this.lastFaceIndex) {
                    result = true;
                } else {
                    ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.FACE_POSITION_MOVED);
                    this.lastFaceIndex = faceIndex;
                    result = false;
                }
            } else {
                ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.FACE_NOT_FOUND);
                result = false;
            }

            return result;
        }

        /**
         * The opposite of BlinkTest, with strict greater-than against config.x; with both
         * thresholds at 0.12, a ratio of exactly 0.12 passes neither test.
         */
        public final boolean OpenTest(FMEffectHandler.CameraData frameData) {
            float rhs = this.config.x;
            float leye = (landmarkDistance(frameData, 54, 60) /
                    landmarkDistance(frameData, 51, 57));
            float reye = (landmarkDistance(frameData, 42, 48) /
                    landmarkDistance(frameData, 39, 45));

            if (leye > rhs && reye > rhs) {
                return true;
            }
            ((FaceDetectCallbackImpl) this.listener).onStatusChanged(FaceStatusHolder.FaceStatus.REQUIRE_BLINK);
            return false;
        }

        /**
         * Each coordinate is divided by the frame size on its own axis. Example: (360,640) and
         * (360,832) on a 720x1280 frame are 192/1280 = 0.15 apart, which is not below the 0.15
         * size threshold.
         */
        public final float landmarkDistance(FMEffectHandler.CameraData frameData, int pointStart, int pointEnd) {
            float fX = 0, fY = 0;
            float offX = 0, offY = 0;

            LandmarkPoint tmp;

            tmp = ((FaceDetectCallbackImpl) this.listener).getFacePoint(0, pointStart);
            fX = tmp.x / frameData.width;
            fY = tmp.y / frameData.height;

            tmp = ((FaceDetectCallbackImpl) this.listener).getFacePoint(0, pointEnd);
            offX = tmp.x / frameData.width;
            offY = tmp.y / frameData.height;

            return (float) Math.sqrt((fX - offX) * (fX - offX) + (fY - offY) * (fY - offY));
        }

        /**
         * The bounds are strict, so a point exactly on an edge counts as outside.
         */
        public final boolean isLandmarkInFrame(int pointId, FMEffectHandler.CameraData frameData) {
            LandmarkPoint point = ((FaceDetectCallbackImpl) this.listener).getFacePoint(0, pointId);
            float px = point.x;
            return (0.0f < px && px < (float) frameData.width) &&
                    (0.0f < point.y && point.y < (float) frameData.height);
        }

        public void reset() {
        }
    }
}
