/*
 * Preview frame callback for a legacy camera session. It wraps each delivered byte buffer into a
 * VideoFrame with rotation, mirroring, crop scale and view-angle attributes, and passes it to the
 * session's mode listener. The array is then handed back to the camera so it can be reused for a
 * later frame.
 */
package app.camera.camera1;

import app.camera.proto.ColorRange;
import app.camera.proto.FrameSource;
import app.camera.proto.FrameTransform;
import app.util6.CommonUtils;

import android.hardware.Camera;
import android.os.SystemClock;

import com.kwai.camerasdk.log.Log;
import com.kwai.camerasdk.video.VideoFrame;
import com.kwai.camerasdk.videoCapture.FrameBuffer;

public class Camera1PreviewCallback implements Camera.PreviewCallback {

  public final Camera1Session session;
  public Camera1PreviewCallback(Camera1Session session) {
    this.session = session;
  }

  @Override
  public void onPreviewFrame(byte[] bytes, Camera camera) {

    Log.e("Camera1Session", "setPreviewCallbackWithBuffer");
    // bytes may be null.
    if (session.firstFrameRequestTime != 0) {
      session.focusListener.onReceivedFirstFrame(
          session.firstFrameRequestTime, SystemClock.uptimeMillis());
      session.firstFrameRequestTime = 0;
    }

    session.checkIsOnCameraThread();

    // Frames from a camera other than the session's current one are dropped, and their buffer is
    // not returned.
    if (camera != session.camera) {
      Log.e("Camera1Session", "callback from a different camera.");
      return;
    }
    if (bytes == null) {
      Log.e("Camera1Session", "onPreviewFrame provide null bytes");
      return;
    }

    byte[] data = bytes;

    // The bytes go into a buffer from the session's pool, and the preview dimensions define the
    // frame's layout.
    FrameBuffer frameBuffer = session.frameBufferPool.obtain().put(data);
    VideoFrame videoFrame = VideoFrame.fromCpuFrame(frameBuffer,
        session.previewSize.width, session.previewSize.height, 2, CommonUtils.nanoTimeMillis());
    videoFrame = videoFrame.withTransform(
        FrameTransform.newBuilder()
            .setRotation(session.getFrameRotation())
            .setMirror(session.params.fastMode)
            .build());
    CommonUtils.applyFrameAttributes(videoFrame, session.previewScaleRatio, session.previewCropSize, 0);

    videoFrame.attributes.setColorRange(ColorRange.kBt601FullRange);
    videoFrame.attributes.setMirror(session.params.fastMode);
    videoFrame.attributes.setHorizontalViewAngle(session.getHorizontalViewAngle());
    videoFrame.attributes.setFrameSource(FrameSource.kFrameSourcePreview);

    // The first frame whose time is at or after the pending capture timestamp is marked as
    // captured, and the pending timing is cleared so later frames stay unmarked.
    if (session.captureTimings != null) {
      long diff = CommonUtils.nanoTimeMillis() - session.captureTimings.timestamp;
      if (diff >= 0) {
        videoFrame.attributes.setIsCaptured(true);
        session.captureTimings = null;
      }
    }
    session.modeListener.onVideoFrame(session, videoFrame);
    // Returning the array after delivery keeps the camera's callback buffer queue supplied.
    // Without it, preview frames would stop once the queue empties.
    session.camera.addCallbackBuffer(bytes);
  }
}
