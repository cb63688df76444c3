/*
 * Events a recorder reports: capture-image stats and the start and stop of preview capture and
 * video recording.
 */
package app.camera.recorder;

import app.camera.proto.CaptureImageStats;

@SuppressWarnings("all")
public interface RecorderStatesListener {

    void updateCaptureImageStats(CaptureImageStats state);

    boolean onStartCapturePreview();

    void onStopCapturePreview();

    boolean onStartRecordingVideo();

    void onStopRecordingVideo();

}
