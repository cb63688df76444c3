/*
 * Reports a failed camera open. When the host is set, it records the ErrorCode number with the
 * stats holder if one exists, then passes the code and exception to the state listener. Being both
 * a Runnable and a RetryCallback, it can be stored as the pending callback that
 * RetryStartPreviewHelper.notifyCameraUnused runs once the camera is released.
 */
package app.camera.support;

import app.camera.core.CameraDevice2;
import app.camera.proto.ErrorCode;

import com.kwai.camerasdk.stats.StatsHolder;
import com.kwai.camerasdk.videoCapture.CameraControllerImpl;

public class OpenFailedNotifier implements Runnable, RetryStartPreviewHelper.RetryCallback {
  public final RetryStartPreviewHelper owner;
  public final ErrorCode result;
  public final Exception error;

  public OpenFailedNotifier(RetryStartPreviewHelper owner, ErrorCode result, Exception error) {
    this.owner = owner;
    this.result = result;
    this.error = error;
  }

  @Override
  public void run() {
    RetryStartPreviewHelper.PreviewHost host = owner.host;
    if (host != null) {
      final ErrorCode resultCode = this.result;
      final Exception errorCopy = this.error;

        // The host must be a CameraControllerImpl.PreviewHostImpl, or this cast throws.
        CameraControllerImpl.PreviewHostImpl inner = (CameraControllerImpl.PreviewHostImpl) host;
        StatsHolder statsHolder = inner.outer.stats.get();
        if (statsHolder != null)
        {
          statsHolder.onOpenCameraFailed(resultCode.getNumber());
        }
        CameraDevice2.CameraStateListener cameraStateListener = inner.stateListener;
        if (cameraStateListener != null) {
          cameraStateListener.onCameraError(resultCode, errorCopy);
        }
    }
  }
}
