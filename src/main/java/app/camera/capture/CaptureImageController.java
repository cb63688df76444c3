/*
 * Takes a still image from the camera preview. captureImage checks that a recorder and a live
 * camera exist, asks the recorder's MediaRecorderImpl to capture a preview frame, and then tells
 * the camera which upcoming frames to capture. A CaptureState built on each call carries the
 * controller, callback, flash state and start time to the recorder. Each failure is reported
 * twice: first as CaptureImageStats pushed to the camera through sendStats, then as onError on the
 * callback. setCamera must be called before any capture, since cameraRef is dereferenced without a
 * null check.
 */
package app.camera.capture;

import app.camera.core.CameraStatus;
import app.camera.core.CaptureRequest2;
import app.camera.preview.FlashControl;
import app.camera.proto.ErrorCode;
import app.camera.proto.FrameMetadata;
import app.camera.proto.CaptureImageStats;
import app.camera.recorder.RecorderWrapper;
import app.camera.sdk.proto.CaptureImageMode;
import camera.render.RenderThreadAware;
import app.ui.state.ImageCaptureListener;

import android.os.SystemClock;

import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

import java.lang.ref.WeakReference;

import androidx.annotation.NonNull;

@SuppressWarnings("all")
public class CaptureImageController {
  /**
   * Weak, so the controller does not keep the camera alive; once the reference is cleared,
   * captureImage fails with CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR.
   */
  public WeakReference<CameraControllerImpl> cameraRef;
  /**
   * Optional frame metadata; when it is non-null, sendStats attaches it to the stats it builds.
   */
  public volatile FrameMetadata captureStats;
  public final RecorderWrapper recorder;

  public interface CaptureCallback {
  }

  /**
   * What the recorder needs once the frame is there: the controller (for stats and the camera),
   * the caller's callback, whether the flash must go back on, and when the capture began.
   */
  public static class CaptureState implements CameraStatus {
    public final CaptureImageController owner;
    public final CaptureCallback listener;
    public final boolean flashOn;
    public final long startTime;

    public CaptureState(CaptureImageController owner, CaptureCallback listener, boolean flashOn, long startTime) {
      this.owner = owner;
      this.listener = listener;
      this.flashOn = flashOn;
      this.startTime = startTime;
    }
  }

  public CaptureImageController(RecorderWrapper recorder) {
    this.recorder = recorder;
  }

  /**
   * Static form of sendStats for callers holding a controller reference.
   */
  public static void sendStats(
      CaptureImageController captureImageController,
      ErrorCode allMediaRecorderResultStruct,
      long timestamp,
      boolean flag,
      int count,
      int index) {
    captureImageController.sendStats(allMediaRecorderResultStruct, timestamp, flag, count, index);
  }

  public static WeakReference getCameraRef(CaptureImageController controller) {
    return controller.cameraRef;
  }

  public void setCamera(CameraControllerImpl camera) {
    this.cameraRef = new WeakReference<>(camera);
  }

  public synchronized void setFrameListener(RenderThreadAware captureimageListener) {
    if (captureimageListener != null) {
      new WeakReference<>(captureimageListener);
    }
  }

  /**
   * Builds a CaptureImageStats from the default instance and hands it to the camera, or sends
   * nothing if the camera has been collected. copyOnWrite runs before each field write so that the
   * builder's own instance changes, not the shared default.
   */
  public final void sendStats(
          ErrorCode allMediaRecorderResultStruct, long timestamp, boolean flag, int count,
          int index) {
    CameraControllerImpl camera = this.cameraRef.get();
    if (camera != null) {
      CaptureImageStats.Builder statsBuilder = CaptureImageStats.DEFAULT_INSTANCE.toBuilder();
      statsBuilder.copyOnWrite();
      CaptureImageStats.setErrorCode(statsBuilder.instance, allMediaRecorderResultStruct);
      statsBuilder.copyOnWrite();
      statsBuilder.instance.count = count;
      statsBuilder.copyOnWrite();
      statsBuilder.instance.index = index;
      statsBuilder.copyOnWrite();
      statsBuilder.instance.flag = flag;
      statsBuilder.copyOnWrite();
      statsBuilder.instance.timestamp = timestamp;
      if (this.captureStats != null) {
        FrameMetadata frameMetadata = this.captureStats;
        statsBuilder.copyOnWrite();
        CaptureImageStats.setFrameMetadata(statsBuilder.instance, frameMetadata);
      }

      camera.updateCaptureImageStats(statsBuilder.build());
    }

  }

  public void captureImage(@NonNull CaptureRequest2 reqStruct,
                           @NonNull CaptureCallback callback) {
    // Taken before the checks so the recorded start includes them; uptimeMillis is monotonic and
    // unaffected by wall-clock changes.
    long startTime = SystemClock.uptimeMillis();
    // A null callback makes each failure path silent: no stats and no error are sent.
    if (this.recorder == null) {
      if (callback != null) {
        this.sendStats(ErrorCode.CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR, 0L, false, 0,
                0);
        ((ImageCaptureListener) callback).onError(ErrorCode.CAMERA_CAPTURE_IMAGE_MEDIA_RECORDER_NULL_ERROR);
      }

    } else {
      CameraControllerImpl camera = cameraRef.get();
      if (camera == null) {
        if (callback != null) {
          sendStats(ErrorCode.CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR, 0L, false, 0, 0);
          ((ImageCaptureListener) callback).onError(ErrorCode.CAMERA_CAPTURE_IMAGE_CAMERA_NULL_ERROR);

        }

      } else {
        boolean flashOn = camera.getFlashMode() == ((FlashControl.FlashMode) null).FLASH_MODE_ON;
        CameraStatus previewListener = new CaptureState(this, callback, flashOn, startTime);
        // The CaptureState is passed in as the status listener; a false return is reported as
        // CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR.
        boolean captured = this.recorder.mediaRecorderImpl.capturePreview(
                previewListener,
                reqStruct.width,
                reqStruct.height,
                reqStruct.format,
                CaptureImageMode.kCaptureSpecificFrame,
                false);
        if (!captured) {
          if (callback != null) {
            sendStats(ErrorCode.CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR, 0L, false, 0, 0);
            ((ImageCaptureListener) callback).onError(ErrorCode.CAMERA_CAPTURE_IMAGE_NATIVE_CAPTURE_ONE_VIDEO_FRAME_ERROR);
          }
        } else {
          // With the flash on, switch to torch and wait before capturing.
          if (flashOn) {
            camera.setFlashMode(((FlashControl.FlashMode) null).FLASH_MODE_TORCH);
          }
          // The first argument is a wait of 1000 with the flash on and 0 otherwise; for example, a
          // request with frameCount 3 and the flash on calls markNextFramesToCapture(1000, 3).
          camera.markNextFramesToCapture(flashOn ? 1000 : 0, reqStruct.frameCount);
        }
      }
    }
  }
}
