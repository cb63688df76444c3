package app.camera.recorder;

import app.camera.proto.Stats;

/**
 * AndroidMediaRecorder calls onStopRecordingVideo before completing its recording callback.
 */
@SuppressWarnings("all")
public interface RecorderStatesListener {

    void updateCaptureImageStats(Stats state);

    boolean onStartCapturePreview();

    void onStopCapturePreview();

    boolean onStartRecordingVideo();

    void onStopRecordingVideo();

}
