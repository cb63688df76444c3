package app.camera.sdk.face;

import app.camera.capture.event.CaptureTarget;
import app.camera.proto.Face;

import com.kwai.camerasdk.video.VideoFrame;

import java.util.List;

/**
 * Finds the faces in frames of the camera stream.
 */
public interface VideoFaceDetector extends CaptureTarget {
    List<Face> detectFaces(VideoFrame frame);
}
