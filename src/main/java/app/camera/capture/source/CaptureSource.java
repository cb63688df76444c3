/*
 * Abstract capture source that publishes frames to sinks through MediaFramePublisher and adds
 * start, stop and dispose calls for subclasses to implement; outcomes reach a StateCallback as an
 * ErrorCode.
 */
package app.camera.capture.source;

import app.camera.media.MediaFramePublisher;
import app.camera.proto.ErrorCode;

import androidx.annotation.NonNull;

@SuppressWarnings("all")
public abstract class CaptureSource extends MediaFramePublisher {

  public interface StateCallback {
    void onResult(ErrorCode mrss);
  }

  public enum CaptureState {
    IdleState,
    CapturingState;

    private CaptureState() {
    }
  }

  public abstract void startCapture();
  public abstract void stopCapture();
  public abstract void dispose();
  public abstract void setStateCallback(@NonNull StateCallback stateCallback);
}
