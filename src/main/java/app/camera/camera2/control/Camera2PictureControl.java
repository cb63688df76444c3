/*
 * Runs the still-capture sequence for a Camera2 session and turns each captured image into a
 * VideoFrame for the session's frame listener. lockExposure installs a repeating request with AE
 * lock on and an AeAfLockCallback, which watches each result until exposure and focus are judged
 * settled and then calls takePicture once. takePicture stops the repeating request, fires a single
 * still request at imageReader's surface and, when that completes, unlocks exposure, cancels the
 * AF trigger and restarts preview. Images reaching imageListener go through processImage, which
 * either decodes JPEG data or copies YUV planes, depending on the format chosen at construction.
 */
package app.camera.camera2.control;

import app.camera.core.YuvFrameReader;
import app.camera.proto.ColorRange;
import app.camera.proto.FrameAttributes;
import app.camera.proto.FrameMetadata;
import app.camera.proto.FrameSource;
import app.camera.proto.FrameTransform;
import app.camera.support.CameraSize;
import app.util6.CommonUtils;

import android.annotation.TargetApi;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.ExifInterface;
import android.media.Image;
import android.media.ImageReader;
import android.os.SystemClock;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.utils.JpegDecoder;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

import java.nio.ByteBuffer;

//负责处理拍照逻辑的类
@TargetApi(21)
public class Camera2PictureControl {

    private static final String TAG = "Camera2PictureControl";

    /**
     * Shared flag read and written through the static accessors at the end of the class. While it
     * is true, AeAfLockCallback will not mark exposure locked, and a PRECAPTURE AE state re-runs
     * lockExposure and clears it. The still capture's completion also clears it.
     */
    public boolean capturePending = false;
    /**
     * Fixed by the constructor to YUV_420_888 or JPEG; processImage picks its branch from this
     * value.
     */
    public int imageFormat;
    /**
     * Uptime in milliseconds that processImage subtracts from the current uptime to fill
     * takeBegin, so it has to come from SystemClock.uptimeMillis and be set before the image
     * arrives.
     */
    public long startTime = 0;
    /**
     * scale and pictureSize are handed to CommonUtils.applyFrameAttributes for both formats.
     * previewSize, not the image's own size, sets the metadata width and height and the YUV buffer
     * and frame dimensions, so it must be assigned before any image is processed.
     */
    public float scale = 1.0f;
    public CameraSize pictureSize;
    public CameraSize previewSize;
    /**
     * Written into the metadata as frontFacing; when true the JPEG path skips building EXIF data.
     */
    public boolean flipped;

    /**
     * Reused for every YUV image; processImage reads its pixelLayout and width right after
     * copyPlanes, so those fields describe only the most recent copy.
     */
    public YuvFrameReader yuvConverter = new YuvFrameReader();
    /**
     * Target surface of every still request; takePicture dereferences it, so it must exist before
     * a capture starts.
     */
    public ImageReader imageReader;

    public @androidx.annotation.NonNull Camera2Session camera;
    public Camera2ZoomControl zoom;

    public Camera2PictureControl(@androidx.annotation.NonNull Camera2Session session,
                                 @androidx.annotation.NonNull Camera2ZoomControl zoomControl,
                                 boolean yuvPictureCallback,
                                 boolean flipped) {
        this.camera = session;
        this.zoom = zoomControl;
        this.imageFormat = yuvPictureCallback ? ImageFormat.YUV_420_888 : ImageFormat.JPEG;
        this.flipped = flipped;
    }

    public boolean enabled = true;

    // Process captured image
    public final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(final ImageReader reader) {
            Log.i(TAG, "ImageReader.OnImageAvailableListener");
            // With no frame listener the image is never acquired or processed, so it stays queued
            // in the reader.
            if (camera.frameListener == null) {
                return;
            }
            try {
                // acquireNextImage throws IllegalStateException when the reader already has its
                // maximum number of images acquired; that case is logged and the image is skipped.
                final Image image = reader.acquireNextImage();
                processImage(image);

            } catch (final IllegalStateException e) {
                Log.e(TAG, "ImageReader.OnImageAvailableListener error : " + e.toString());
            }
        }
    };

    /**
     * Builds the shared metadata first, then converts by imageFormat. Both branches mark the frame
     * as captured with source kFrameSourceTakePicture and pass it synchronously to
     * camera.frameListener, which must be non-null here.
     */
    public final void processImage(Image image) {
        // takeBegin is the time since startTime: startTime 5000 and a current uptime of 5350 give
        // 350.
        FrameMetadata.Builder fmBuilder = FrameMetadata.DEFAULT_INSTANCE.toBuilder()
                .setWidth(previewSize.width)
                .setHeight(previewSize.height)
                .setFrontFacing(flipped)
                .setUseFacebeauty(false)
                .setTakeBegin(SystemClock.uptimeMillis() - startTime);

        VideoFrame frame = null;
        if (imageFormat == ImageFormat.JPEG) {
            Log.i(TAG, "Process Jpeg Image width "
                    + image.getWidth() + " height " + image.getHeight());
            // Start point for processCost, also handed to the decoder as the frame timestamp.
            long timeStartNs = CommonUtils.nanoTimeMillis();
            // Plane 0 of a JPEG Image holds the whole compressed stream; if any part of it is
            // missing, the method returns before decoding.
            if (image.getPlanes() == null
                    || image.getPlanes().length == 0
                    || image.getPlanes()[0] == null
                    || image.getPlanes()[0].getBuffer() == null) {
                return;
            }
            ByteBuffer jpegBuffer = image.getPlanes()[0].getBuffer();

            // The decoder builds the VideoFrame itself, taking the session's image rotation and
            // the front-camera flag.
            JpegDecoder decoder = new JpegDecoder(jpegBuffer);
            frame = decoder.toVideoFrame(timeStartNs, camera.getImageRotation(),
                    camera.sessionOptions.useFrontCamera);
            if (frame == null) {
                // Undecodable JPEG data: nothing to deliver.
                image.close();
                decoder.release();
                return;
            }

            ExifInterface exif = null;
            if (!flipped) {
                exif = CommonUtils.createExifInterface(
                        camera.context,
                        decoder.getData());
            }

            if (exif != null) {
                int orientation = ExifInterface.ORIENTATION_NORMAL;
                exif.setAttribute(
                        ExifInterface.TAG_ORIENTATION,
                        String.valueOf(orientation));
                exif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH,
                        String.valueOf(pictureSize.width));
                exif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH,
                        String.valueOf(pictureSize.height));
            }

            fmBuilder.setIsYuv(false);
            // processCost covers decoding and EXIF setup, measured from timeStartNs to here.
            fmBuilder.setProcessCost(CommonUtils.nanoTimeMillis() - timeStartNs);
            FrameMetadata fm = fmBuilder.build();
            // JPEG frames pass 0 as the last argument, where the YUV path passes its row-alignment
            // padding.
            CommonUtils.applyFrameAttributes(frame, scale, pictureSize, 0);
            // Extra infomations:
            FrameAttributes.Builder attr = frame.attributes;
            attr.setIsFrontCamera(camera.sessionOptions.useFrontCamera);
            attr.setHorizontalViewAngle(camera.getHorizontalViewAngle());
            attr.setIsCaptured(true);
            attr.setFrameSource(FrameSource.kFrameSourceTakePicture);
            Log.i(TAG, "Process Jpeg image buffer cost "
                    + fm.processCost);

            // The listener runs before the Image is closed and the decoder released, so both are
            // still open while it handles the frame.
            camera.frameListener.onVideoFrame(camera, frame);
            image.close();
            decoder.release();
        } else if (imageFormat == ImageFormat.YUV_420_888) {
            // In the YUV path processCost is fixed at 0; the copy time is only logged.
            fmBuilder.setIsYuv(true);
            fmBuilder.setProcessCost(0L);
            FrameMetadata fm = fmBuilder.build();

            long timeStartNs = CommonUtils.nanoTimeMillis();
            Log.i(TAG, "Process YUV Image width "
                    + image.getWidth() + " height " + image.getHeight());

            // Sized for one YUV_420_888 frame: getBitsPerPixel returns 12, so a 1280x720 preview
            // needs 1280*720*12/8 = 1,382,400 bytes.
            FrameBuffer buffer = new FrameBuffer(
                    previewSize.width * previewSize.height *
                            ImageFormat.getBitsPerPixel(imageFormat) / 8);

            // copyPlanes fills the buffer and sets the converter's pixelLayout and aligned width,
            // which the next two lines read.
            yuvConverter.copyPlanes(image, previewSize, buffer);
            int pixelLayout = yuvConverter.pixelLayout; // YUV layout
            int tagWidth = yuvConverter.width; // Got aligned size
            // The frame width is the aligned width; the height is the preview height.
            frame = VideoFrame.fromCpuFrame(buffer,
                    tagWidth,
                    previewSize.height,
                    pixelLayout,
                    timeStartNs);

            // Here rotation and the front-camera flag travel as a FrameTransform, while the JPEG
            // path hands them to the decoder.
            FrameTransform.Builder defaultFrameTransformBuilder = FrameTransform.newBuilder();
            defaultFrameTransformBuilder.setRotation(camera.getImageRotation());
            defaultFrameTransformBuilder
                    .setIsFrontCamera(camera.sessionOptions.useFrontCamera);

            frame = frame.withTransform(defaultFrameTransformBuilder.build());
            frame.attributes.setCaptureMetadata(camera.metadataBuilder.build());
            frame.attributes.setHorizontalViewAngle(camera.getHorizontalViewAngle());
            frame.attributes.setIsCaptured(true);
            // The last argument is the gap between aligned and real width: an aligned width of
            // 1088 for a 1080-wide preview passes 8.
            CommonUtils.applyFrameAttributes(frame, scale, pictureSize, tagWidth - previewSize.width);

            frame.attributes.setColorRange(ColorRange.kBt601FullRange);
            frame.attributes.setIsFrontCamera(camera.sessionOptions.useFrontCamera);
            frame.attributes.setFrameSource(FrameSource.kFrameSourceTakePicture);
            Log.i(TAG, "Process YUV image buffer cost "
                    + (CommonUtils.nanoTimeMillis() - timeStartNs));
            camera.frameListener.onVideoFrame(camera, frame);
        }
    }

    /**
     * Called from AeAfLockCallback once exposure and focus count as settled; aeConverged goes to
     * the flash controller's torch setting. Preview resumes only from the completion callback
     * below.
     */
    public final void takePicture(boolean aeConverged) {
        try {
            CaptureRequest.Builder stillRequest = camera.cameraDevice
                    .createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            // The ImageReader surface is the only target, so the still frame reaches imageListener
            // and not the preview outputs.
            stillRequest.addTarget(imageReader.getSurface());

            stillRequest.set(CaptureRequest.CONTROL_AF_MODE,
                    CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
            camera.flashController.applyFlashAeMode(stillRequest);

            camera.flashController.applyTorch(stillRequest, aeConverged);

            // JPEG_ORIENTATION is fixed at 0; rotation is applied later from
            // camera.getImageRotation in processImage.
            int orientation = 0;
            stillRequest.set(CaptureRequest.JPEG_ORIENTATION, orientation);

            final CameraCaptureSession.CaptureCallback captureListener = new CameraCaptureSession.CaptureCallback() {
                @Override
                public void onCaptureCompleted(
                        @androidx.annotation.NonNull CameraCaptureSession session,
                        @androidx.annotation.NonNull CaptureRequest request,
                        @androidx.annotation.NonNull TotalCaptureResult result) {

                    Log.d(TAG, "captured!!!");
                    // Clearing the shared flag lets a later AeAfLockCallback mark exposure locked
                    // again.
                    capturePending = false; // capture done

                    // A single request carrying AF_TRIGGER_CANCEL and AE unlock is sent before
                    // preview resumes, undoing the AE lock that lockExposure left in
                    // requestBuilder.
                    camera.requestBuilder.set(
                            CaptureRequest.CONTROL_AF_TRIGGER,
                            CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);

                    camera.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK,
                            Boolean.valueOf(false));

                    try {
                        CameraCaptureSession captureSession = camera.captureSession;
                        if (captureSession != null) {
                            captureSession.capture(camera.requestBuilder.build(),
                                    null,
                                    camera.handler);
                        }

                    } catch (CameraAccessException e) {
                        Log.e(TAG, "take picture error.");
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // The trigger is removed from requestBuilder after the one-shot request so
                    // that later requests built from it do not repeat the cancel.
                    camera.requestBuilder.set(
                            CaptureRequest.CONTROL_AF_TRIGGER, null);
                    camera.startPreview();
                }
            };

            // Copies the current digital-zoom crop so the still matches the zoomed preview; with
            // no crop region the template's default applies.
            if (zoom.cropRegion != null) {
                stillRequest.set(CaptureRequest.SCALER_CROP_REGION, zoom.cropRegion);
            }
            Log.i(TAG, "Max Images: " + imageReader.getMaxImages());
            Log.i(TAG, "captureStillPicture capture");
            // The repeating request installed by lockExposure is stopped before the still request
            // is queued.
            camera.captureSession.stopRepeating();
            camera.captureSession.capture(stillRequest.build(),
                    captureListener, camera.handler);

        } catch (CameraAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the session's repeating request with one that locks AE and reports each result to a
     * new AeAfLockCallback. AF has to lock only if CONTROL_AF_MODE_AUTO is among the device's AF
     * modes. requestBuilder is changed in place, so AE lock stays set in it until the still
     * capture completes. Exceptions are logged and no callback is installed.
     */
    public final void lockExposure() {
        Log.d(TAG, "lockExposure");
        int[] afModesNative = camera.characteristics.get(
                CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        final AeAfLockCallback captureCallback = new AeAfLockCallback(
                CommonUtils.containsInt(afModesNative, CameraMetadata.CONTROL_AF_MODE_AUTO));

        // Idle trigger keeps the repeated request from starting a precapture metering sequence on
        // every frame.
        camera.requestBuilder
                .set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                        CameraMetadata.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);

        camera.requestBuilder.set(CaptureRequest.CONTROL_AE_LOCK,
                Boolean.valueOf(true));

        try {
            camera.captureSession
                    .setRepeatingRequest(camera.requestBuilder.build(),
                            captureCallback, camera.handler);
        } catch (CameraAccessException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        } catch (IllegalStateException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "lockExposure error:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Holds the state for one lock attempt. Each lockExposure call makes a fresh instance, so the
     * flags start over. captured keeps later results from firing takePicture again.
     */
    public class AeAfLockCallback extends CameraCaptureSession.CaptureCallback {

        public boolean aeLocked = false;
        public boolean aeConverged = false;
        public boolean captured = false; // avoid multiple take shot.
        public boolean afLocked;

        /**
         * Without AUTO AF support afLocked and aeLocked both start true, so the first result whose
         * AE state is not PRECAPTURE triggers takePicture at once.
         */
        public AeAfLockCallback(boolean afSupported) {
            afLocked = !afSupported;
            aeLocked = afLocked;
        }

        @Override
        public void onCaptureCompleted(
                @androidx.annotation.NonNull CameraCaptureSession session,
                @androidx.annotation.NonNull CaptureRequest request,
                @androidx.annotation.NonNull TotalCaptureResult result) {
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);

            if (aeState != null) {
                Log.d(TAG, "aeState = " + aeState);
            }
            if (afState != null) {
                Log.d(TAG, "afState = " + afState);
            }
            // Any of these four AF states, ACTIVE_SCAN included, counts as locked; once set,
            // afLocked stays true for this callback.
            if ((afState != null) &&
                    (afState == CaptureRequest.CONTROL_AF_STATE_PASSIVE_FOCUSED
                            || afState == CaptureRequest.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED
                            || afState == CaptureRequest.CONTROL_AF_STATE_ACTIVE_SCAN
                            || afState == CaptureRequest.CONTROL_AF_STATE_FOCUSED_LOCKED)) {
                afLocked = true;
            }

            // aeConverged is set only when AE reports FLASH_REQUIRED and is never reset;
            // takePicture passes it to the torch setting.
            if ((aeState != null)
                    && aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                aeConverged = true;
            }

            // In PRECAPTURE with a capture pending, lockExposure runs again, so later results go
            // to a fresh callback. The pending flag is cleared so this happens once.
            if ((aeState != null)
                    && aeState == CaptureRequest.CONTROL_AE_STATE_PRECAPTURE) {
                if (isCapturePending(Camera2PictureControl.this)) {
                    lockExposure();
                    setCapturePending(Camera2PictureControl.this, false);
                }
            } else {
                // Exposure counts as locked on CONVERGED or LOCKED, and only while no capture is
                // pending.
                if ((aeState != null)
                        && ((aeState == CaptureRequest.CONTROL_AE_STATE_CONVERGED) ||
                        (aeState == CaptureRequest.CONTROL_AE_STATE_LOCKED))
                        && !isCapturePending(Camera2PictureControl.this)) {
                    aeLocked = true;
                }
                Log.d(TAG, "aeLocked = " + aeLocked
                        + " afLocked = " + afLocked
                        + " captured = " + captured);
                // With AF supported, a result with afState FOCUSED_LOCKED and aeState CONVERGED
                // sets both flags and fires takePicture. The next result sees captured true and
                // does nothing.
                if (aeLocked && afLocked && !captured) {
                    takePicture(aeConverged);
                    captured = true;
                }
            }
        }

        @Override
        public void onCaptureProgressed(
                @androidx.annotation.NonNull CameraCaptureSession session,
                @androidx.annotation.NonNull CaptureRequest request,
                @androidx.annotation.NonNull CaptureResult partialResult) {
        }
    }

    /**
     * Static accessors for capturePending, called from the inner callback with the outer instance;
     * setCapturePending returns the value it stored.
     */
    public static boolean isCapturePending(Camera2PictureControl control) {
        return control.capturePending;
    }

    public static boolean setCapturePending(Camera2PictureControl control, boolean capturePending) {
        return (control.capturePending = capturePending);
    }
}
